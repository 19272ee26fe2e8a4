/*
 * Hosts a payment web page in a WebView and turns the page's navigations into a result for the
 * host activity. onCreateView reads the target URL from the activity's intent and either loads it
 * with GET or posts encrypted form data built from the "post_params" extra. The WebViewClient
 * inspects each navigation: URLs with "glpay" and "type" are parsed into a map and dispatched by
 * handleCallback, and payNotify URLs with a notifyToken start a payment-state request whose answer
 * finishes the activity. The processing flag, set by a type-1 callback, lets the host finish early
 * through finishIfProcessing, and onDestroy tears down the WebView and cancels any pending
 * request.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.R;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.dialog.WarningDialog;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.model.PayResultInfo;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.GetPaymentStateRequest;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.JsonUtils;
import com.fenvolin.payment.util.UrlUtils;
import com.fenvolin.payment.util.WebSettingsUtils;

import java.net.URLDecoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class H5PayFragment extends BaseFragment {
    private static final Logger2 logger = LoggerFactory.getLogger("H5PayFragment");
    WebView webView;
    private String url;
    private String uid;
    private String token;
    private String buyerId;
    private String uss;
    private String version;

    private RequestHandle paymentRequest;
    /**
     * Set true by a callback of type "1" and reset by the next navigation that is not a glpay
     * callback; finishIfProcessing reads it.
     */
    boolean processing;
    /**
     * Stays null unless the host activity implements StringCallback, in which case the page title
     * from the intent is forwarded to it.
     */
    private StringCallback activityCallback;
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String url, GeolocationPermissions.Callback callback) {

            // Denies location access to every origin without prompting; the two false flags mean
            // not granted and not remembered.
            callback.invoke(url, false, false);
        }

        // Shows the alert text in a WarningDialog instead of the default alert; returning true
        // marks the alert as handled, and only the confirm button resolves the JsResult.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            final WarningDialog dialog = WarningDialog.create(getActivity());
            dialog.setTitleText(message);
            dialog.setRightButton(R.string.pay_ensure, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    result.confirm();
                    dialog.dismiss();
                }
            });
            dialog.show();
            return true;
        }

    };
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            LoggerFactory.getDefaultLogger().debug("webview url : " + url);
            // Starts true so that "about:blank" is swallowed rather than loaded.
            boolean result = true;
            if (!"about:blank".equals(url)) {
                boolean isCallbackUrl = url.contains("glpay") && url.contains("type");
                if (isCallbackUrl) {
                    // The returned map always carries "startUrl", so handleCallback never sees it
                    // empty and returns true; every matching URL is therefore consumed here and
                    // never reaches the payNotify check.
                    boolean ret = handleUrlLoading(view, url);
                    if (ret) {
                        return true;
                    }
                } else {
                    // Any ordinary navigation means the page has moved past the in-progress state.
                    if (processing) {
                        processing = false;
                    }
                }
                // Matches any of the three payNotify suffixes anywhere in the URL; a URL without a
                // notifyToken falls through to default handling.
                isCallbackUrl = url.contains("payNotify.htm") || url.contains("payNotify.html") || url.contains("payNotify.json");
                if (isCallbackUrl) {
                    boolean  ret = handleNotifyToken(url);
                    if (ret) {
                        return true;
                    }
                }
                // The base WebViewClient returns false here, letting the WebView load the URL
                // itself.
                result = super.shouldOverrideUrlLoading(view, url);
            }

            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on every page start and dismissed in onPageFinished, so each page load gets
            // its own loading dialog.
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Re-injected after every page finishes, since each new document starts with a fresh
            // window object.
            injectJsBridge(webView);
            dismissLoadingDialog();
        }
    };

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof StringCallback) {
            activityCallback = (StringCallback) activity;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // These four values are passed unchanged to the payment-state request in
        // requestPaymentState.
        token = BundleUtils.getStringOrEmpty(bundle, "token");
        uid = BundleUtils.getStringOrEmpty(bundle, "uid");
        buyerId = BundleUtils.getStringOrEmpty(bundle, "buyerId");
        uss = BundleUtils.getStringOrEmpty(bundle, "uss");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //初始化时创建和更新WebView
        View view = createWebView(inflater, container);
        Intent intent = getActivity().getIntent();
        url = intent.getStringExtra("url");
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        logger.error("mLoadUrl " + url);

        // Must run after createWebView assigns webView and before the first load, so both clients
        // see the initial navigation.
        initWebView();
        // Extra key used as spelled; when it is absent the page is loaded by POST.
        boolean isGetRequest = intent.getBooleanExtra("isGetRequesst", false);
        if(isGetRequest){
            webView.loadUrl(url);
        }else{
            FragmentActivity activity=getActivity();
            HashMap map = null;
            if (intent.hasExtra("post_params")) {
                try {
                    // A failed cast is caught and leaves map null, which is then passed on to
                    // buildEncryptedPostData.
                    map = (HashMap)intent.getSerializableExtra("post_params");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Falls back to "1.8.0" whenever version is empty.
            if(TextUtils.isEmpty(version)){
                version="1.8.0";
            }
            String postData= UrlUtils.buildEncryptedPostData(activity,null,map,version);
            // The encoded post body is turned into bytes with the platform default charset.
            webView.postUrl(url,postData.getBytes());
        }
        String titleStr = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(titleStr) && activityCallback != null) {
            activityCallback.accept(titleStr);
        }
        return view;
    }

    private void initWebView() {
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings mWebSettings = webView.getSettings();

        WebSettingsUtils.configureWebSettings(getActivity(), mWebSettings);

        // Applied after the shared configuration, so zoom support ends up enabled.
        mWebSettings.setSupportZoom(true);
    }

    /**
     * Returns true only when the query has a notifyToken; the payment-state request is then
     * started and the navigation is swallowed.
     */
    private boolean handleNotifyToken(String url) {
        Map<String, String> queryParamMap = parseQueryParams(url);
        boolean handled = false;
        if (queryParamMap != null && queryParamMap.containsKey("notifyToken")) {
            String notifyToken = queryParamMap.get("notifyToken");
            requestPaymentState(notifyToken);
            handled = true;
        }
        return handled;
    }

    private boolean handleUrlLoading(WebView view, String url) {
        Map<String, String> map = parseBase64Params(url);
        // The raw URL is stored under "startUrl", and the "type" value picks the branch in
        // handleCallback.
        map.put("startUrl", url);
        String code = map.get("type");

        return handleCallback(view.getContext(), view, code, map);
    }

    /**
     * Takes the text after the first "?", strips "amp;" so "&amp;" separators become "&", then
     * splits pairs on "&" and "=". The "json" value is Base64-decoded without wrapping, read as
     * UTF-8 and URL-decoded; other values are only URL-decoded. Pairs without a value are dropped,
     * later duplicates overwrite earlier ones, and on any exception the pairs parsed so far are
     * returned. For example "x?type=0&amp;json=..." gives type "0" plus the decoded json.
     */
    public static Map<String, String> parseBase64Params(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(url))
            return params;
        try {
            if (url.contains("?")) {
                url = url.substring(url.indexOf("?") + 1);
            }
            url = url.replace("amp;", "");
            String[] arr = url.split("&");
            if (arr != null && arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    String[] kv = arr[i].split("=");
                    if (kv != null && kv.length > 1) {
                        if ("json".equalsIgnoreCase(kv[0])) {
                            params.put(kv[0], URLDecoder.decode(new String(Base64.decode(kv[1].getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8")));
                        } else {
                            params.put(kv[0], URLDecoder.decode(kv[1]));
                        }
                    }
                }
            }
        } catch (Exception e) {
            //ignore.
        }

        return params;
    }

    /**
     * Same splitting as parseBase64Params, but every value is only URL-decoded; used to pull
     * notifyToken out of payNotify URLs.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(url))
            return params;
        try {
            if (url.contains("?")) {
                url = url.substring(url.indexOf("?") + 1);
            }
            url = url.replace("amp;", "");
            String[] arr = url.split("&");
            if (arr != null && arr.length > 0) {
                for (int i = 0; i < arr.length; i++) {
                    String[] kv = arr[i].split("=");
                    if (kv != null && kv.length > 1) {
                        params.put(kv[0], URLDecoder.decode(kv[1]));
                    }
                }
            }
        } catch (Exception e) {
            //ignore.
        }

        return params;
    }

    /**
     * Code "0" finishes with the payResult parsed from the "json" parameter, "100" finishes with
     * an unknown-status result and an exit flag, and "1" marks the page as processing. Any other
     * code, including null, and any parsing exception still return true, so the navigation is
     * swallowed.
     */
    public boolean handleCallback(Context con, WebView view, String code, Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return false;
        }
        boolean result = false;
        try {
            if (String.valueOf(0).equals(code)) {
                logger.debug("callback params : " + params);
                JSONObject json = new JSONObject(params.get("json"));
                JSONObject payResult = JsonUtils.getJSONObject(json, "payResult");
                PayResultInfo payResultInfo = new PayResultInfo();
                payResultInfo.setPayStatusCode(JsonUtils.getString(payResult, "payStatusCode"));
                payResultInfo.errorCode = JsonUtils.getInt(payResult, "errorCode");
                payResultInfo.errorDesc = JsonUtils.getString(payResult, "errorDesc");
                // Reads the key exactly as spelled in the page's JSON.
                payResultInfo.merchantNotifyUrl = JsonUtils.getString(payResult, "merchartNotifyUrl");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Intent data = new Intent();
                    // The Parcelable cast selects that putExtra overload.
                    data.putExtra("payResult", (Parcelable) payResultInfo);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            } else if (String.valueOf(100).equals(code)) {
                Activity activity = getActivity();
                if (activity != null) {
                    Intent data = new Intent();
                    // Unlike code "0", this path stores a WDPayResult under "payResult" and adds
                    // the "exit" flag.
                    data.putExtra("exit", true);
                    WDPayResult payResult = new WDPayResult(activity, WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN);
                    data.putExtra("payResult", payResult);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }else if (String.valueOf(1).equals(code)){
                processing = true;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = true;
        }
        return result;
    }

    private void requestPaymentState(String notifyToken) {
        // Only one state request is kept in flight; an earlier one is cancelled before the new one
        // starts.
        RequestHandle r = paymentRequest;
        if (r != null) {
            r.cancel();
        }
        showLoadingDialog();
        paymentRequest = PaymentRequests.getPaymentState(uid, buyerId, uss, token, null, notifyToken, null, new Callback<GetPaymentStateRequest.GetPaymentStateBean>() {

            @Override
            public void onSuccess(GetPaymentStateRequest.GetPaymentStateBean state) {
                dismissLoadingDialog();
                // The callback can arrive after the fragment is detached, so a null activity skips
                // finishing.
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Intent data = new Intent();
                    data.putExtra("payResult", (Parcelable) state.payResult);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(RequestError failure) {
                dismissLoadingDialog();
                // When handleErrorCode does not claim the error code, the activity finishes with
                // an unknown payment status.
                if (!handleErrorCode(failure.error.getErrorCode())) {
                    finishWithResult(new WDPayResult(getActivity(), WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN));
                }
            }
        });
    }

    /**
     * Stores the result under "result", whereas the other finishing paths use "payResult".
     */
    private void finishWithResult(WDPayResult result) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Returns true only when a type-1 callback left processing set and the fragment is still
     * attached, after finishing the activity with an "isProcessing" flag.
     */
    public boolean finishIfProcessing() {
        if (processing) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("isProcessing", true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return true;
            }
        }
        return false;
    }

    /**
     * 加载布局并获取其中的WebView
     */
    private View createWebView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.pay_fragment_pay_h5, container, false);
        webView = (WebView) view.findViewById(R.id.pay_h5_webview);

        return view;
    }


    /**
     * Nulls webView after destroying it so goBackInWebView and injectJsBridge see null; a failure
     * during teardown is logged, not rethrown.
     */
    private void destroyWebView() {
        if (webView != null) {
            try {
                webView.stopLoading();
                webView.clearView();
                webView.clearHistory();
                webView.destroy();
                webView = null;
            } catch (Exception e) {

                logger.error("destroyWebView error catch " + e);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down and any pending state request cancelled before the base class
        // runs its own destruction.
        destroyWebView();
        RequestHandle r = paymentRequest;
        if (r != null) {
            r.cancel();
        }
        super.onDestroy();
    }

    /**
     * 返回到上一层页面
     *
     * @return 是否WebView里面能回退
     */
    public boolean goBackInWebView() {
        // Returns false when there is no WebView or no history, leaving back handling to the
        // caller.
        boolean canGoBack = false;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            canGoBack = true;
        }
        return canGoBack;
    }

    public static void injectJsBridge(WebView webView) {
        if (webView == null) {
            return;
        }

        // Defines KDJSBridge.support(ability), which returns true when ability equals a listed
        // code or falls in a "min-max" range. With the list ["0","100"], which match the callback
        // codes that finish the activity, support("100") is true and support("1") is false.
        String jsBridge = "window.KDJSBridge={};\n" +
                "KDJSBridge.supportType=[\"0\",\"100\"];\n" +
                "KDJSBridge.support=function(ability) {\n" +
                "  for(var i=0,length=KDJSBridge.supportType.length;i<length;i++){\n" +
                "    var min_max = KDJSBridge.supportType[i].split(\"-\");\n" +
                "    var min = Number(min_max[0]);\n" +
                "    var iAbility = Number(ability);\n" +
                "    var spt = false;\n" +
                "    if(min_max.length == 2) {\n" +
                "      spt = iAbility >= min && iAbility <= Number(min_max[1]);\n" +
                "    }else if(min_max.length ==1){\n" +
                "      spt = iAbility === Number(min_max); \n" +
                "    }\n" +
                "    if(spt){\n" +
                "      return true;\n" +
                "    }\n" +
                "  }\n" +
                "  return false;\n" +
                "}";
        webView.loadUrl("javascript:" + jsBridge);

        // A second script exposes a KDPAYSDK object on window carrying a version string.
        String js = "window.KDPAYSDK = {"
                + "verison:'1.3.1'};";
        webView.loadUrl(MessageFormat.format("javascript:{0}", js));


    }
}
