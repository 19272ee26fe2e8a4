/*
 * Shows a web page in a WDWebView and decides, for each navigation, whether the app handles it
 * natively or lets the page load. The start URL and HTTP method come from intent extras, which
 * getIntent can fill from Nav parameters; loadData then issues a GET, a POST with an encrypted
 * body, or a request resolved by VapCore. Each URL passes through Nav, then dealUrl, then tel:
 * handling, then UrlConverter, and only then reaches the default WebView loading. After each page
 * finishes, a KDJSBridge capability script is injected. JsBridgeManager handlers let page script
 * request native login, whose answer arrives through onActivityResult via mLoginHelper. Jump type
 * 208 sets isNeedLogin so that the next onStart reloads the page.
 */
package com.braravik.brand5.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.jsbridge.External;
import com.braravik.brand5.jsbridge.LoginSync;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.net.ApiRequestUtil;
import com.braravik.brand5.payback.PayModule;
import com.braravik.brand5.share.ShareAuth;
import com.braravik.brand5.pay.WeixinPay;
import com.braravik.brand5.ui.presenter.WebParamsPresenter;
import com.braravik.brand5.ui.view.DefaultView;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.UrlConverter;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.jsbridge.JsBridgeManager;
import com.fenvolin.jsbridge.JsCallback;
import com.fenvolin.jsbridge.bridge.JsCallbackRequest;
import com.fenvolin.jsbridge.bridge.JsLoginHandler;
import com.fenvolin.jsbridge.callback.JsonCallback;
import com.fenvolin.jsbridge.processor.JsonProcessor;
import com.fenvolin.jsbridge.view.WDWebView;
import com.fenvolin.lib.config2.AppConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.nav.Nav;
import com.fenvolin.net.request.RequestHeaders;
import com.jalnelix.vap.android.http.VapRequest;
import com.qualator.network.vap.core.VapCore;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own DefaultView for WebParamsPresenter and as the loading view's RefreshListener,
 * so a retry tap on the error view runs loadData again.
 */
public class WebViewActivity extends MvpToolbarActivity<DefaultView, WebParamsPresenter> implements DefaultView, RefreshListener {
    /**
     * Shown by loadData and onPageStarted, and hidden again by onPageFinished, onReceivedError and
     * onDestroy.
     */
    LoadingInfoView mLoadingInfoView;
    /**
     * js调用native登录的Helper
     */
    JsCallbackRequest mLoginHelper;
    /**
     * Request code passed to startActivityForResult for the login screen; onActivityResult only
     * calls handleLoginResult when it sees this code.
     */
    private static final int LOGIN_IN = 1;
    final static Logger2 logger = LogHolder.getLogger();
    WDWebView mWebView;
    /**
     * Set when dealUrl sees jump type 208 and cleared by onStart, which then reloads the page;
     * onDestroy also clears it.
     */
    private boolean isNeedLogin;
    /**
     * Assigned in loadData from the webview_url extra; processRedirectURL reads it, so it must run
     * only after that assignment.
     */
    private String mUrl;
    private Map<String, String> mHeaders;
    /**
     * Kept so its receiver can be unregistered before a new payment replaces it (jump type 70) and
     * when the activity is destroyed.
     */
    private WeixinPay mWXPayManager;
    /**
     * Computed once in initPayback, which runs before configWebView and loadData, so both the
     * injected support list and the callback call in weiPayJsInject can rely on it.
     */
    private boolean isWXAppInstalled;
    public static final String IS_FROM_JS_BRIDGE = "isFromJsBridge";
    /**
     * Static and shared by all instances; each entry is a plain substring tested against the
     * previous history URL in onKeyDown.
     */
    private static List<String> goBackBlackList = new ArrayList<String>();

    static {
        goBackBlackList.add("union.click.jd.com");
        goBackBlackList.add("s.click.taobao.com");
        goBackBlackList.add("jumpBuyer.html");
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 商品ID，可能为null
     */
    String mProductId;
    /**
     * Comes from the login_params extra and may be null; dealUrl passes it on as the only
     * extParams entry for jump type 12000.
     */
    private String mLoginParams;


    /**
     * A single client serves the whole page lifetime; callbackHandled lives on it, so a
     * share-login callback page is acted on at most once, even if onPageStarted fires again for
     * it.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        private boolean callbackHandled;

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // Cancels every SSL error, so any page with a certificate problem stops loading
            // instead of being shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            logger.debug("onPageStarted called, url=" + url);

            // The login callback pages are caught as soon as they start loading. Success is
            // handled only for the two share types matched below; the error page closes the
            // activity whatever the share type.
            if (url.startsWith("http://login.example/callback/success.html")
                    && !callbackHandled) {
                logger.debug("deal with the share url, share type="
                        + ShareAuth.currentParams.shareType);
                // Reads ShareAuth.currentParams.shareType, so these params must be set before the
                // callback page loads. Any other share type falls through to the tracking and
                // loading indicator below.
                if (ShareAuth.currentParams.shareType.equalsIgnoreCase("Qzone_type")) {
                    if (pareseQzoneCallbackUrl(url)) {
                        ShareAuth.share();
                    } else {
                        UiUtil.showToast(mContext, "登录失败");
                    }
                    finish();
                    // Set after finish() so that a repeated onPageStarted for the same callback
                    // cannot share again or show a second toast.
                    callbackHandled = true;
                    return;
                } else if (ShareAuth.currentParams.shareType
                        .equalsIgnoreCase("weibo_type")) {
                    if (pareseWeiboCallbackUrl(url)) {
                        ShareAuth.share();
                    } else {
                        UiUtil.showToast(mContext, "登录失败");
                    }
                    finish();
                    callbackHandled = true;
                    return;
                }
            } else if (url.startsWith("http://login.example/callback/error.html")
                    && !callbackHandled) {
                UiUtil.showToast(mContext, "登录失败");
                finish();
                callbackHandled = true;
                return;
            }

            // Every page start is reported as an "href"/"wap" event with the URL as its label,
            // except URLs containing taoke.do.
            if (!url.contains("taoke.do")) {
                getPresenter().sendEventWithLabel(mContext, "href", "wap", url);
            }

            // Stays visible until onPageFinished or onReceivedError hides it.
            mLoadingInfoView.showLoadingDefault();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true tells the WebView not to load the URL itself. Only the final fallback to super
            // can return anything else.
            boolean result = true;
            logger.debug("shouldOverrideUrlLoading called");

            // The order matters: a URL accepted by Nav never reaches dealUrl, and a URL taken by
            // dealUrl never reaches the tel: check or UrlConverter.
            if (Nav.from(view.getContext()).build().navigate(url)) {
                logger.debug("dealed with nav");

            } else if (!dealUrl(view, url)) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        // A tel: link is handed to whatever app handles ACTION_VIEW, and the
                        // WebView never loads it.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can dial on this device; the link is dropped.
                    }
                } else {
                    logger.info("before convert the url, url=" + url);
                    // UrlConverter may rewrite the link using mProductId. A non-empty result that
                    // differs from the input is loaded instead; an empty or unchanged result
                    // leaves the decision to the default client.
                    String newUrl = UrlConverter.convertUrl(url, mProductId);
                    logger.info("after convert the url, url=" + newUrl);

                    if (!TextUtils.isEmpty(newUrl) && !url.equals(newUrl)) {
                        view.loadUrl(newUrl);
                    } else {
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                }

            }

            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            logHistory();
            mLoadingInfoView.hide();
            // Runs on every finished page, because globals set by injected script do not survive
            // loading a new document.
            weiPayJsInject(view);

            String title = view.getTitle();
            // An empty page title keeps the current title, for example the webview_title extra or
            // the app name set in loadData.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            }
            logger.debug("onPageFinished called, title=" + title);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            logger.debug("onReceivedError called");

            mLoadingInfoView.hide();

            // dealUrl gets a second chance at the failing URL. Only when it declines is the
            // host-to-IP retry tried and the error logged.
            if (!dealUrl(view, failingUrl)) {
                tryParseHost(view, failingUrl);
                logger.error("request url error，url[" + failingUrl + "], code="
                        + errorCode + ", msg=" + description);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @SuppressLint("NewApi")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            logger.debug("shouldInterceptRequest called");

            // Both branches return the default response; a data: URL only adds a 10 ms sleep on
            // the calling thread first.
            if (url != null && url.startsWith("data:")) {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    logger.error(Log.getStackTraceString(e));
                }
                return super.shouldInterceptRequest(view, url);
            }

            return super.shouldInterceptRequest(view, url);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 三星5.0及以上开启硬件加速
        if ("samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set before super.onCreate and setContentView so the flag is already on the window
            // when its views are created.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        super.onCreate(savedInstanceState);
        // Runs before configWebView and loadData so that isWXAppInstalled and the optional
        // PayModule plugin are ready before the first page loads.
        initPayback();

        setContentView(R.layout.liba_activity_webview);
        mWebView = (WDWebView) findViewById(R.id.webView);
        mLoadingInfoView = (LoadingInfoView) findViewById(R.id.loadingInfoFlipper);

        mProductId = getIntent().getStringExtra("product_id");
        mLoginParams = getIntent().getStringExtra("login_params");

        mLoadingInfoView.setRefreshListener(this);
        // The client, settings and bridge handlers must be installed before loadData starts the
        // first request.
        configWebView();
        loadData();
    }

    @Override
    public Intent getIntent() {
        // Runs on every call, so every reader of the intent sees the Nav "url" copied into
        // webview_url and, if present, the method copied into webview_http_method. A Nav launch
        // without a url leaves the extras unchanged.
        final Intent intent = super.getIntent();
        //for nav
        if (isFromNav()) {
            String url = getStringByKey("url");
            if (!TextUtils.isEmpty(url)) {
                String method = getStringByKey("webview_http_method");
                intent.putExtra("webview_url", url);
                if (!TextUtils.isEmpty(method)) {
                    intent.putExtra("webview_http_method", method);
                }
            }
        }
        return intent;
    }

    /**
     * 初始化支付相关配置
     */
    private void initPayback() {
        isWXAppInstalled = isWeiXinInstalled(this);
        String enableSIDK = AppConfig.getConfigValue("paySDKAndroid", "paySDKAndroid");
        // The plugin is registered only when the config value parses as true; an empty value or
        // any other value leaves PayModule unregistered.
        if (!TextUtils.isEmpty(enableSIDK)
                && Boolean.parseBoolean(enableSIDK)) {
            JsBridgeManager.getInstance().registerPlugin("PayModule", PayModule.class);
        }
    }

    @Override
    protected int getCustomerActionBarView() {
        return R.layout.liba_view_customer_action_bar;
    }

    @Override
    protected void onResume() {
        // Each resume sends "buy" and each pause sends "cancel_buy", so a trip to another screen
        // and back logs both events for the same product.
        if (getIntent().getBooleanExtra("to_buy_products", false) && !TextUtils.isEmpty(mProductId)) {
            getPresenter().sendEventWithLabel(this, "buy", "product", mProductId + "");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (getIntent().getBooleanExtra("to_buy_products", false) && !TextUtils.isEmpty(mProductId)) {
            getPresenter().sendEventWithLabel(this, "cancel_buy", "product", mProductId + "");
        }
        super.onPause();
    }

    /**
     * Called from onCreate, onRefresh and onStart (after a 208 login). Paths: no network shows the
     * error view; no URL closes the activity; a redirect URL goes through VapCore; a method other
     * than "get" posts; "get" loads normally.
     */
    private void loadData() {


        if (!UiUtil.isNetworkAvailable(this)) {
            mLoadingInfoView.showError();
            return;
        }

        mLoadingInfoView.show();

        String title = getIntent().getStringExtra("webview_title");
        // Falls back to the app name when no webview_title extra is given.
        setTitle(TextUtils.isEmpty(title) ? AppUtil.getAppName(mContext) : title);

        mUrl = getIntent().getStringExtra("webview_url");
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            return;
        }

        // 解析redirect url
        if (processRedirectURL()) {
            // If VapCore resolves nothing, no request is made and the loading view stays visible.
            VapRequest vapReq = VapCore.getInstance().resolveRequest(mUrl);
            if (vapReq != null) {
                mWebView.loadUrl(vapReq.getUrl(), vapReq.getHeaders());
            }

            return;
        }

        // Only the exact string "get" uses GET. A missing extra, "GET" or any other value takes
        // the POST branch.
        if (!"get".equals(getIntent().getStringExtra("webview_http_method"))) {
            // For trusted URLs the body is buildEncryptedBody of the request headers and the post
            // params. A missing or unreadable params extra becomes an empty map, so the headers
            // are still sent.
            if (AppUtil.isUrlTrusted(getApplicationContext(), mUrl)) {
                Map<String, String> params = null;

                if (getIntent().hasExtra("webview_post_params")) {
                    try {
                        params = (HashMap<String, String>) getIntent()
                                .getSerializableExtra("webview_post_params");
                    } catch (Exception e) {
                        logger.error("get post params failed:" + e.getMessage());
                    }
                }

                if (null == params) {
                    params = new HashMap<String, String>();
                }

                //增加Header信息
                Map<String, String> headers = RequestHeaders.getRequestParams(this);
                String encodeData = ApiRequestUtil.buildEncryptedBody(headers, params);
                mWebView.postUrl(mUrl, encodeData.getBytes());

            } else {// 不信任的Url，使用明文post提交
                // Nothing from RequestHeaders or the post params is sent to an untrusted URL.
                mWebView.postUrl(mUrl, null);
            }
        } else {
            mWebView.loadUrl(mUrl);
        }

    }

    /**
     * A substring test, so the marker may appear anywhere in the URL, including the query.
     */
    private boolean processRedirectURL() {
        return mUrl.contains("commonserver/common.redirect");
    }

    private String getHttpHeader() {
        String header = RequestHeaders.toJson(RequestHeaders.getRequestParams(this)).toString();

        if (getIntent().hasExtra("webview_post_params")) {
            try {
                final HashMap<String, String> params = (HashMap<String, String>) getIntent()
                        .getSerializableExtra("webview_post_params");
                header = ApiRequestUtil.buildEncryptedBody(RequestHeaders.getRequestParams(this),
                        params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return header;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configWebView() {

        // 注册JsBridge扩展
        JsBridgeManager.getInstance().registerPlugin("external", External.class);
        JsBridgeManager.getInstance().registerPlugin("LoginSync", LoginSync.class);

        // The chrome client receives this activity twice, presumably as context and as callback
        // target.
        mWebView.setChromeClient(new TitleChromeClient(this, this));
        mWebView.setWebViewClient(mWebViewClient);
        WebSettings settings = mWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getApplicationContext().getDir("database", 0)
                .getPath());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, cached content is used whenever it exists, and the network only when
            // it does not.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Any download the page starts is handed to the external browser instead of being fetched
        // in the app.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                UiUtil.openBrowser(mContext, url);
            }
        });

        // Takes focus on every touch but returns false, so the WebView still receives and handles
        // the event.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (mWebView != null) {
                        v.requestFocus();
                    }
                } catch (Exception e) {
                    logger.error(Log.getStackTraceString(e));
                }

                return false;
            }
        });

        // 原生暴露给h5的接口
        JsBridgeManager.getInstance().setJsonProcessor(new JsonProcessor() {
            @Override
            public JSONObject process(JSONObject params) {
                // Ignores the JSON sent by the page and always answers with the presenter's
                // removeEmptyParams result.
                return getPresenter().removeEmptyParams();
            }
        });

        // h5 call 登录
        JsBridgeManager.getInstance().setLoginHandler(new JsLoginHandler() {

            @Override
            public void requestLogin(WebView view, JSONObject json, JsCallback responseCallback) {
                // Stored so onActivityResult can answer this JS callback; a second request
                // replaces a pending one.
                mLoginHelper = new JsCallbackRequest(view, json, responseCallback);
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                Bundle extras = mLoginHelper.buildBundle(json);
                extras.putBoolean(IS_FROM_JS_BRIDGE, true);
                intent.putExtras(extras);
                // LoginActivity receives the bundle built from the page's JSON plus
                // IS_FROM_JS_BRIDGE set to true.
                startActivityForResult(intent, LOGIN_IN);
            }

        });

        // setTitle
        JsBridgeManager.getInstance().setJsonCallback(new JsonCallback() {

            @Override
            public boolean handle(JSONObject json) {
                String title = json.optString("title");
                if (!TextUtils.isEmpty(title)) {
                    WebViewActivity.this.setTitle(title);
                }
                // Always reports the message as handled, even when no title was present.
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The WebView sees every result first; the login helper is answered afterwards.
        mWebView.handleActivityResult(requestCode, resultCode, data, this);

        // A pending helper gets handleLoginResult only for an OK result with LOGIN_IN. Any other
        // request code, or any non-OK result, answers it with sendResult(null).
        if (resultCode == RESULT_OK) {
            if (mLoginHelper != null) {
                if (requestCode == LOGIN_IN) {
                    mLoginHelper.handleLoginResult(data);
                } else {
                    mLoginHelper.sendResult(null);
                }
            }
        } else if (mLoginHelper != null) {
            mLoginHelper.sendResult(null);
        }
    }

    @Override
    protected void onDestroy() {

        if (mWXPayManager != null) {
            // Unregistered before the WebView is destroyed, so the pay manager holds no receiver
            // past this activity.
            mWXPayManager.unregisterReceiver(this);
            mWXPayManager = null;
        }
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
        }
        mLoadingInfoView.hide();
        isNeedLogin = false;
        super.onDestroy();
    }

    /**
     * 处理当前Url
     * 
     * @return 是否已处理
     */
    public boolean dealUrl(WebView view, String url) {
        // 处理返回的内链地址
        if (AppUtil.isKdssgtbUrl(url)) {
            logger.debug("receive the inner link, url=" + url);

            String tempKdssgtb = url.substring(url.indexOf("kdssgtb="));
            JumpExecutor executor = JumpExecutorFactory.createExecutorFromUrl(this, tempKdssgtb);
            
            // The jump type picks the branch. Types that do not return early, including unknown
            // ones, fall through to executor.execute() below.
            int type = executor.getJumpInfo().type;
            logger.debug("weipay: create jumpInfo and jumpInfo type is " + type);
            
            // Type 30 loads its callback URL through loadUrlIfSafe and returns without executing.
            // An empty callback URL falls through to execute().
            if (30 == type) {
                String callBackUrl = executor.getJumpInfo().url;
                if (!TextUtils.isEmpty(callBackUrl)) {
                    logger.info("[brand5-jump] callback url=" + callBackUrl);

                    if (view instanceof WDWebView) {
                        ((WDWebView) view).loadUrlIfSafe(callBackUrl);
                    }
                    return true;
                }

            } else if (28 == type
                    || 29 == type) {
                // Types 28 and 29 stop the page and close the activity without running the
                // executor.
                view.stopLoading();
                finish();
                return true;

            } else if (208 == type) {
                // Type 208 only marks the page for reload; the executor still runs below, and
                // onStart reloads once this activity is visible again.
                isNeedLogin = true;
            } else if (12000 == type) {
                // Type 12000 replaces any extParams with a list holding just mLoginParams, runs
                // the executor, and then closes this activity.
                JumpInfo jumpInfo = executor.getJumpInfo();
                jumpInfo.extParams = new ArrayList<>();
                jumpInfo.extParams.add(mLoginParams);
                executor.execute();

                view.stopLoading();
                finish();
                return true;
            } else if (69 == type) {
                logger.debug("weipay:enter jumptype: 69");
                String methodName = executor.getJumpInfo().func;
                // The function name must be a dotted identifier before it is put into script. For
                // "app.onPkg" the page runs app.onPkg('<package name>'); a name such as "a();b"
                // fails the pattern and nothing is injected.
                if (!TextUtils.isEmpty(methodName)
                        && methodName.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
                    view.loadUrl("javascript: " + methodName + "('" + getPackageName() + "');");
                }
            } else if (70 == type) {
                //拉起微信支付
                logger.debug("weipay:enter jumptype: 70");
                JumpInfo jumpInfo = executor.getJumpInfo();

                // Unregisters the previous manager before replacing it, so at most one receiver is
                // held.
                if (mWXPayManager != null) {
                    mWXPayManager.unregisterReceiver(this);
                }
                mWXPayManager =
                        WeixinPay.startWeixinPay(this, mWebView, jumpInfo.wxPayJson, jumpInfo.cburl);
            }
            // Types 69, 70, 208 and unlisted types all reach this point, so the executor's own
            // action runs after any branch work above.
            executor.execute();
            return true;
        } else if (AppUtil.isJinribanjiaUrl(url)) {
            JumpExecutor task = JumpExecutorFactory.createExecutorFromUrl(this, url);
            task.execute();
            return true;
        }

        // 天猫的外链全部不处理
        else if (url.toLowerCase().startsWith("tmall://")) {
            logger.debug("intercept the tmall outerlink, do nothing");
            return true;
        }

        // 校验外链，白名单中的外链用浏览器打开
        else {
            // The white list is read from config on every call. The first entry that is a prefix
            // of the URL sends it to the external browser.
            List<String> p_list = getOuterLinkeList(mContext);
            if (ListUtils.isNotEmpty(p_list)) {
                logger.debug("protocol white list: " + p_list);
                for (String s : p_list) {
                    if (url.startsWith(s)) {
                        UiUtil.openBrowser(mContext, url);
                        return true;
                    }
                }

            }
        }

        // false lets the caller go on with its own handling of the URL.
        return false;
    }

    public void onProcessJsSuccess(WebView view, String url) {
        view.loadUrl(url);
    }

    @Override
    public void onBack(View v) {
        // Both back paths set RESULT_OK, so the caller sees the same result whether the toolbar
        // back or the system back closes the page.
        setResult(RESULT_OK);
        super.onBack(v);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 处理返回键，返回上一页
        if (mWebView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            final WebBackForwardList backForwardList = mWebView.copyBackForwardList();
            int index = backForwardList.getCurrentIndex();
            // Back is handled in the page only when there is an earlier entry; at index 0 the key
            // goes to super.
            if (index > 0) {

                String url = backForwardList.getItemAtIndex(index - 1).getUrl();
                logger.debug("current history url=" + url);

                // 上一页在黑名单中时不在WebView内回退
                for (String s : goBackBlackList) {
                    // Example: if the previous entry's URL contains "jumpBuyer.html", the key goes
                    // to super instead of stepping back into that page.
                    if (url.contains(s)) {
                        return super.onKeyDown(keyCode, event);
                    }
                }

                mWebView.goBack();

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 将URL中的host替换为已知的IP后重新加载
     */
    final void tryParseHost(WebView view, String url) {
        // Does nothing without a URL or a network connection.
        if (TextUtils.isEmpty(url) || !UiUtil.isNetworkAvailable(this)) {
            return;
        }

        Map<String, String> hostMap = getTaobaoHost();
        if (null != hostMap && hostMap.size() > 0) {
            String host = Uri.parse(url).getHost();
            // Only hosts present in the map are retried; any other host gets a null IP and nothing
            // is reloaded.
            String ip = hostMap.get(host);

            if (!TextUtils.isEmpty(ip)) {
                // replaceAll treats the host as a regular expression (each dot matches any
                // character) and replaces every occurrence in the URL, not only the host part.
                String afterUrl = url.replaceAll(host, ip);
                view.clearView();
                view.loadUrl(afterUrl);
            }
        }
    }

    private Map<String, String> getTaobaoHost() {
        // Built fresh on each call, so the map always holds exactly the one entry added below.
        Map<String, String> map = new HashMap<String, String>();

        if (null == map || map.size() == 0) {
            map.put("s.click.taobao.com", "110.75.70.27");
        }

        return map;
    }

    /**
     * 从成功返回的URL中提取Token等登录信息
     */
    final boolean pareseQzoneCallbackUrl(String url) {
        try {
            // Any URL containing "error" anywhere, even inside a parameter value, counts as
            // failure.
            if (url.contains("error")) {
                return false;
            }

            if (!url.contains("?")) {
                return false;
            }

            // Only the text after the first '?' is parsed, split into key=value pairs on '&'.
            String query = url.substring(url.indexOf("?") + 1);
            String[] params = query.split("&");

            if (params != null && params.length > 0) {
                String token = "";
                String expires_in = "";
                String user_name = "";
                String head_url = "";

                for (int i = 0; i < params.length; i++) {
                    // Keys are matched with startsWith and the value is the text between the first
                    // and second '='. For example, "access_token=ab=c" yields "ab", and
                    // "access_token_x=1" is also read as the token.
                    if (params[i] != null && params[i].startsWith("access_token")) {
                        String[] token_params = params[i].split("=");
                        token = token_params.length > 1 ? token_params[1] : token;
                    } else if (params[i] != null && params[i].startsWith("expires_in")) {
                        String[] expires_params = params[i].split("=");
                        expires_in = expires_params.length > 1 ? expires_params[1] : expires_in;
                    } else if (params[i] != null && params[i].startsWith("user_name")) {
                        String[] name_params = params[i].split("=");
                        if (name_params.length > 1) {
                            user_name = name_params[1];
                            if (!TextUtils.isEmpty(user_name)) {
                                // Only user_name and head_url are URL-decoded; the token and
                                // expires_in are stored as they appear.
                                user_name = URLDecoder.decode(user_name, "UTF-8");
                            }
                        }
                    } else if (params[i] != null && params[i].startsWith("head_url")) {
                        String[] head_params = params[i].split("=");
                        if (head_params.length > 1) {
                            head_url = head_params[1];
                            if (!TextUtils.isEmpty(head_url)) {
                                head_url = URLDecoder.decode(head_url, "UTF-8");
                            }
                        }
                    }
                }

                int expires = ValueParser.parseInt(expires_in);

                // Success requires a non-empty token. The name and portrait may be stored empty,
                // and the start time is taken at save time.
                if (!TextUtils.isEmpty(token)) {
                    getPresenter().saveString(mContext, "QzoneToken", token);
                    getPresenter().saveLong(mContext, "QzoneTokenStartTime",
                            System.currentTimeMillis());
                    getPresenter().saveInt(mContext, "QzoneTokenExpire", expires);
                    getPresenter().saveString(mContext, "QzoneNickName", user_name);
                    getPresenter().saveString(mContext, "QzoneHeadPortrait", head_url);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 从成功返回的URL中提取Token等登录信息
     */
    final boolean pareseWeiboCallbackUrl(String url) {
        // Parses exactly as pareseQzoneCallbackUrl does; only the stored keys and the error
        // logging differ.
        try {
            if (url.contains("error")) {
                return false;
            }

            if (!url.contains("?")) {
                return false;
            }

            String query = url.substring(url.indexOf("?") + 1);
            String[] params = query.split("&");

            if (params != null && params.length > 0) {
                String token = "";
                String expires_in = "";
                String user_name = "";
                String head_url = "";

                for (int i = 0; i < params.length; i++) {
                    if (params[i] != null && params[i].startsWith("access_token")) {
                        String[] token_params = params[i].split("=");
                        token = token_params.length > 1 ? token_params[1] : token;
                    } else if (params[i] != null && params[i].startsWith("expires_in")) {
                        String[] expires_params = params[i].split("=");
                        expires_in = expires_params.length > 1 ? expires_params[1] : expires_in;
                    } else if (params[i] != null && params[i].startsWith("user_name")) {
                        String[] name_params = params[i].split("=");
                        if (name_params.length > 1) {
                            user_name = name_params[1];
                            if (!TextUtils.isEmpty(user_name)) {
                                user_name = URLDecoder.decode(user_name, "UTF-8");
                            }
                        }
                    } else if (params[i] != null && params[i].startsWith("head_url")) {
                        String[] head_params = params[i].split("=");
                        if (head_params.length > 1) {
                            head_url = head_params[1];
                            if (!TextUtils.isEmpty(head_url)) {
                                head_url = URLDecoder.decode(head_url, "UTF-8");
                            }
                        }
                    }
                }

                int expires = ValueParser.parseInt(expires_in);

                if (!TextUtils.isEmpty(token)) {
                    getPresenter().saveString(mContext, "WeiboToken", token);
                    getPresenter().saveLong(mContext, "WeiboTokenStartTime",
                            System.currentTimeMillis());
                    getPresenter().saveInt(mContext, "WeiboTokenExpire", expires);
                    getPresenter().saveString(mContext, "WeiboNickName", user_name);
                    getPresenter().saveString(mContext, "WeiboPortrait", head_url);
                    return true;
                }
            }
        } catch (Exception e) {
            logger.error(Log.getStackTraceString(e));
        }

        return false;
    }

    /**
     * 从配置中提取外链白名单
     */
    private List<String> getOuterLinkeList(Context context) {

        // Returns an empty list when the config value is empty, and null if reading or splitting
        // it throws.
        List<String> p_list = null;
        try {
            p_list = new ArrayList<String>();
            String[][] args = new String[1][2];
            args[0][0] = AppConfig.getConfigValue("white_p", "list");
            logger.debug("get app config 'white_p' - 'list': " + args[0][0]);

            if (!TextUtils.isEmpty(args[0][0])) {
                // Entries are separated by ';' and blank entries are dropped, but kept ones are
                // not trimmed: "tel:;;mailto:" gives ["tel:", "mailto:"], while " tel:" keeps its
                // leading space and never matches a URL.
                String[] protocol_list = args[0][0].split(";");
                if (protocol_list != null && protocol_list.length > 0) {
                    for (String s : protocol_list) {
                        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.trim())) {
                            p_list.add(s);
                        }
                    }
                }
            }
        } catch (Exception e) {
            p_list = null;
        }
        return p_list;
    }

    @Override
    public boolean canBack(MotionEvent event) {
        // 禁用侧滑返回
        String url = mWebView.getUrl();
        // Swipe-back is refused whenever the current URL contains "supportgesture=false"; a null
        // URL defers to super.
        return url != null && url.indexOf("supportgesture" + "=false") != -1 ? false : super
                .canBack(event);
    }

    final void logHistory() {
        logger.debug("[logHistory]current original url=" + mWebView.getOriginalUrl());
        logger.debug("[logHistory]current url=" + mWebView.getUrl());

        // Logging only: prints the current history index and entry; an empty history stops after
        // the size message.
        final WebBackForwardList backForwardList = mWebView.copyBackForwardList();
        if (backForwardList.getSize() == 0) {
            logger.debug("[logHistory]" + "history size is 0");
            return;
        }

        logger.debug("[logHistory]current history index=" + backForwardList.getCurrentIndex());
        logger.debug("[logHistory]current history original url="
                + backForwardList.getCurrentItem().getOriginalUrl());
        logger.debug("[logHistory]current history url=" + backForwardList.getCurrentItem().getUrl());
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * 微信相关的js传递到h5
     */
    final void weiPayJsInject(WebView view) {
        logger.debug("weipay:enter js inject,url is:" + view.getUrl());
        // Reinjects the KDJSBridge definition into the finished page.
        String js = getWeiPayJs();

        if (!TextUtils.isEmpty(js)) {
            view.loadUrl(js);
        }

        // Runs on every page with a non-empty URL whenever the WX app is installed and supported,
        // not only on payment pages.
        if (!TextUtils.isEmpty(view.getUrl()) && isWXAppInstalled) {
            logger.debug("weipay:enter js inject, is demo zhifu h5 page");
            view.loadUrl("javascript:wxpayCallback();");
        } else {
            logger.debug("weipay:enter js inject, can support weixin pay");
        }
    }

    /**
     * 生成注入到h5中的KDJSBridge能力判断js
     */
    private String getWeiPayJs() {
        StringBuilder sb = new StringBuilder();
        // Builds a javascript: URL that defines window.KDJSBridge. supportType holds single
        // numbers or "min-max" ranges, and support(ability) returns true if any entry covers the
        // number.
        sb.append("javascript:window.KDJSBridge={};").append("\n");

        sb.append("KDJSBridge.supportType=[\"0-2\",\"7-9\",\"13\",\"20\",\"25\",\"28-30\",\"39\",");
        // "68" is listed only when the WX app is installed and supported, so support(68) is false
        // otherwise.
        sb.append(isWXAppInstalled ? "\"68\"," : "");
        sb.append("\"69-70\",\"100-103\",\"200-209\"];").append("\n");

        // 添加判断函数
        sb.append("KDJSBridge.support=function(ability) {").append("\n");
        sb.append("  for(var i=0,length=KDJSBridge.supportType.length;i<length;i++){").append("\n");
        sb.append("    var min_max = KDJSBridge.supportType[i].split(\"-\");").append("\n");
        sb.append("    var min = Number(min_max[0]);").append("\n");
        sb.append("    var iAbility = Number(ability);").append("\n");
        sb.append("    var spt = false;").append("\n");
        sb.append("    if(min_max.length == 2) {").append("\n");
        // Example: support(29) splits "28-30" into 28 and 30 and returns true because 28 <= 29 <=
        // 30.
        sb.append("      spt = iAbility >= min && iAbility <= Number(min_max[1]);").append("\n");
        sb.append("    }else if(min_max.length ==1){").append("\n");
        // Number of a one-element array converts its single string, so Number(["13"]) is 13 and
        // support(13) is true.
        sb.append("      spt = iAbility === Number(min_max); ").append("\n");
        sb.append("    }").append("\n");
        sb.append("    if(spt){").append("\n");
        sb.append("      return true;").append("\n");
        sb.append("    }").append("\n");
        sb.append("  }").append("\n");
        sb.append("  return false;").append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * 检查是否安装微信
     */
    private static boolean isWeiXinInstalled(Context w_activity) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(w_activity, "YOUR_WX_APP_ID", false);
        // Both checks must pass: an installed WX app that does not support the API counts as not
        // installed.
        return wxapi.isWXAppInstalled() && wxapi.isWXAppSupportAPI();
    }

    /**
     * 需要登录时重新加载页面
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isNeedLogin) {
            // Cleared before loadData, so a 208 jump causes exactly one reload, on the first
            // onStart after it.
            isNeedLogin = false;
            loadData();
        }
    }

    @NonNull
    @Override
    public WebParamsPresenter createPresenter() {
        // The presenter gets this activity as its view; getPresenter() calls throughout the class
        // go to this instance.
        return new WebParamsPresenter(this);
    }

}
