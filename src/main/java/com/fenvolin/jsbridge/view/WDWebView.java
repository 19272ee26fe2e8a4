/*
 * WebView that sets itself up in every constructor. It enables JavaScript, appends an app tag to
 * the user agent, installs an InjectedChromeClient and registers itself as the JsBridge bridge,
 * then answers bridge calls through JsInvoker. releaseWebView clears that registration and tears
 * the view down, and destroy runs it at most once. Loads and posts can be gated on UrlWhitelist,
 * and activity results are passed on to ImageChooser and the chrome client.
 */
package com.fenvolin.jsbridge.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.internal.util.Predicate;
import com.fenvolin.AppContext;
import com.fenvolin.jsbridge.InjectedChromeClient;
import com.fenvolin.jsbridge.JsInvoker;
import com.fenvolin.jsbridge.R;
import com.fenvolin.jsbridge.util.ImageChooser;
import com.fenvolin.jsbridge.util.UrlWhitelist;
import com.qualator.lib.jsbridge.callback.BridgeHandler;
import com.qualator.lib.jsbridge.core.JsBridge;
import com.qualator.lib.jsbridge.core.ResultDispatcher;

import org.json.JSONObject;

public class WDWebView extends WebView implements BridgeHandler {

    private static final String TAG = "WDWebView";
    private boolean destroyed = false;
    /**
     * Kept so handleActivityResult can forward results. setChromeClient replaces it and also
     * installs the new client.
     */
    private InjectedChromeClient chromeClient;

    public WDWebView(Context context) {
        super(context);
        initSettings();
    }

    @Override
    public boolean canHandle(String module, String method) {
        // A new JsInvoker is made for each call; dispatch does the same to run the method against
        // this view.
        return new JsInvoker().hasJsMethod(module, method);
    }

    @Override
    public void dispatch(String module, String method, JSONObject jsonObject, ResultDispatcher dispatcher) {
        new JsInvoker().invoke(this, module, method, jsonObject, dispatcher);
    }

    public void setChromeClient(InjectedChromeClient client) {
        this.chromeClient = client;
        super.setWebChromeClient(client);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    public void setMonitorWebViewClient(MonitorWebViewClient client) {
        super.setWebViewClient(client);
    }

    public WDWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public WDWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WDWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initSettings();
    }

    private void initSettings() {
        getSettings().setJavaScriptEnabled(true);
        String defUA = getSettings().getUserAgentString();
        Log.w(TAG, defUA);

        String ver = getContext().getString(R.string.jsbridge_version);
        // Drops the snapshot suffix, e.g. "1.2.0-SNAPSHOT" becomes "1.2.0"; an empty version is
        // kept as is.
        if (!TextUtils.isEmpty(ver) && ver.contains("SNAPSHOT")) {
            ver = ver.replace("-SNAPSHOT", "");
        }

        String appName = AppContext.getApplication().getPackageName();
        // A package that is not in appNameMap uses its own package name as the tag, unlike
        // getAppName, which falls back to "WDBuyer".
        String remcode = appNameMap.get(appName);
        if (TextUtils.isEmpty(remcode)) {
            remcode = appName;
        }

        String appVer = AppContext.getVersionName();
        if (TextUtils.isEmpty(appVer)) {
            appVer = "";
        }
        // The tag follows the default user agent after a space, e.g. "<default> WDAPP(KD/3.1)
        // Cambridge/1.2.0 <bridge version>" for a package mapped to "KD" at version name 3.1.
        String customUA = String.format("WDAPP(%s/%s) Cambridge/%s %s", remcode, appVer, ver, JsBridge.getVersion());
        String repackUA = defUA + " " + customUA;
        getSettings().setUserAgentString(repackUA);
        Log.w(TAG, getSettings().getUserAgentString());
        chromeClient = new InjectedChromeClient(getContext());
        // Each new view takes over as the bridge; releaseWebView sets it back to null.
        JsBridge.getInstance().setBridge(this);
        setWebChromeClient(chromeClient);
        // Hardware layers are skipped on the pre-Lollipop devices matched by isSamsungLegacy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && !isSamsungLegacy()) {
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // Remote debugging of web contents is turned on only for debuggable builds, and only from
        // KitKat, where the API exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppContext.isDebuggable()) {
            setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie acceptance is a per-WebView setting from Lollipop on; earlier
            // levels keep the default.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
    }


    public String getAppName(String appName) {
        String remcode = appNameMap.get(appName);
        if (TextUtils.isEmpty(remcode)) {
            return "WDBuyer";
        }
        return remcode;
    }

    private static ArrayMap<String, String> appNameMap = new ArrayMap<>();

    static {
        appNameMap.put("com.braravik.brand5", "BanJia");
        appNameMap.put("com.fenvolin.haidai", "HaiDai");
        appNameMap.put("com.fenvolin.qualator.buyer", "WDBuyer");
        appNameMap.put("com.geili.fenvolin", "KD");
        appNameMap.put("com.fenvolin.jsbridge.test", "WDBuyer");
        // Never runs; only keeps a reference to Predicate in this class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void destroy() {
        // The flag makes repeat destroy calls no-ops, so on this path the bridge is cleared and
        // the parent destroy runs only once.
        if (!destroyed) {
            destroyed = true;
            releaseWebView();
        }
    }

    public void releaseWebView() {
        // Any exception during teardown is printed and swallowed, and the steps after the failing
        // one are skipped.
        try {
            JsBridge.getInstance().setBridge(null);
            super.stopLoading();
            super.removeAllViews();
            super.clearCache(true);
            super.destroyDrawingCache();
            super.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean loadUrlIfSafe(String url) {
        // The decision rests on the page currently loaded (getUrl()), not on the url argument. The
        // new url loads only while the current page is on the whitelist, and the return value
        // tells whether it loaded.
        if (UrlWhitelist.isInWhiteList(getUrl())) {
            loadUrl(url);
            return true;
        } else {
            Log.w(TAG, String.format("current loaded url %s is not safe", getUrl()));
            return false;
        }
    }

    private boolean isSamsungLegacy() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                // Exact, case-sensitive comparison of Build.BRAND with the literal; this is true
                // only below Lollipop.
                return TextUtils.equals(brand, "samsung");
            }
        }
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent, Context ctx) {
        // Every result goes to both receivers: ImageChooser first, then the chrome client.
        ImageChooser.onActivityResult(requestCode, resultCode, intent, ctx);
        chromeClient.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        boolean inWhiteList = UrlWhitelist.isInWhiteList(url);
        // A url off the whitelist is still posted, but with no body, so postData is never sent
        // there.
        if (inWhiteList) {
            super.postUrl(url, postData);
        } else {
            super.postUrl(url, null);
        }
    }
}
