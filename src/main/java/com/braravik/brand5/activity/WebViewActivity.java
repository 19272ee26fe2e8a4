/*
 * Shows a web page whose address, title and optional POST parameters come from intent extras, with
 * user parameters appended before it is posted. Every navigation goes through handleUrlLoading,
 * which runs in-app jump links through JumpExecutor, opens white-listed schemes in a browser and
 * redirects URLs matched by the interceptor list. The WebViewClient reloads fallback pages,
 * rewrites hosts to IPs and captures login tokens, and the WebChromeClient injects the pay
 * callback. onCreate must attach the clients and build the interceptors before reloadPage. Login
 * broadcasts reload the page, and onDestroy releases the receivers, the controller and the pay
 * session.
 */
package com.braravik.brand5.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braravik.brand5.R;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.intercept.InterceptConfig;
import com.braravik.brand5.intercept.InterceptConfigLoader;
import com.braravik.brand5.intercept.InterceptController;
import com.braravik.brand5.intercept.InterceptRule;
import com.braravik.brand5.intercept.Interceptor;
import com.braravik.brand5.intercept.PayInterceptor;
import com.braravik.brand5.interceptor.impl.InterceptFactory;
import com.braravik.brand5.interceptor.impl.InterceptSetting;
import com.braravik.brand5.interceptor.impl.PayConfig;
import com.braravik.brand5.interceptor.impl.PayRule;
import com.braravik.brand5.interceptor.impl.RedirectInterceptor;
import com.braravik.brand5.interceptor.impl.ShopInterceptor;
import com.braravik.brand5.interceptor.impl.UrlRule;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.net.ApiRequestUtil;
import com.braravik.brand5.pay.WeixinPay;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.util.AppConfig;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.view.RefreshListener;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.request.RequestHeaders;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * Implements RefreshListener so the retry action of the loading view calls reloadPage again
 * through onRefresh.
 */
public class WebViewActivity extends BaseActivity implements RefreshListener {
    /**
     * Read from the intent; used only as the label of the buy and cancel_buy events.
     */
    String productId;
    /**
     * Read from the intent and handed to login jumps as their single extParams entry.
     */
    String loginParams;
    LoadingInfoView loadingView;
    InterceptRule urlRule;
    /**
     * When a finished page matches this rule, onPageFinished loads that URL again. It stays null
     * if the fallback setting fails to load.
     */
    private InterceptRule fallbackRule;
    /**
     * Built only when a pay config is loaded; otherwise it stays null.
     */
    private PayInterceptor payRule;
    /**
     * Created by InterceptFactory from the loaded setting's type. onDestroy releases it and sets
     * it to null.
     */
    InterceptController interceptController;
    WebView webView;
    /**
     * 从支付返回到本页面时的标志位，true表示从支付返回的；false表示不是从支付返回的。
     */
    boolean payReturned;
    /**
     * 目标页面的地址
     */
    String targetUrl;
    /**
     * Shared with LoadUrlTask, which logs its load failures here.
     */
    static final Logger2 LOG = LoggerFactory.getLogger("webview");
    /**
     * Set to true after the first wxpayCallback injection from onProgressChanged and never reset,
     * so that path injects the callback at most once per activity.
     */
    private boolean handled = false;
    /** 判断手机是否安装微信，同时API版本是否支持 */
    private boolean weixinSupported;
    /**
     * Pay session started by a JUMP_TYPE_EMPTY2 jump. Its receiver is unregistered before a new
     * session replaces it and again in onDestroy.
     */
    private WeixinPay weixinPay;

    /**
     * ShopInterceptor entries built from the intent. handleUrlLoading and onReceivedSslError scan
     * them in list order, and the first match wins.
     */
    private List interceptors = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        webView = (WebView) findViewById(R.id.web_page);
        loadingView = (LoadingInfoView) findViewById(R.id.load_wait);
        productId = getIntent().getStringExtra("product_id");
        loginParams = getIntent().getStringExtra("login_params");
        loadingView.setRefreshListener(this);
        // Login, password-change and registration successes all go to loginSuccessReceiver. It is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.braravik.brand5.action.LOGIN_SUCCESS");
        filter.addAction("com.braravik.brand5.action.CHANGE_PWD_SUCCESS");
        filter.addAction("com.braravik.brand5.action.REGISTER_SUCCESS");
        UiUtil.getLocalBroadcastManager(this)
                .registerReceiver(loginSuccessReceiver, filter);
        // The clients must be attached before reloadPage posts the first request. initInterceptors
        // reads the user agent from the settings configured here.
        initWebView();
        initInterceptors();
        reloadPage();
        // Assigned after reloadPage has been called. Page callbacks run on the main thread only
        // after onCreate returns, so they see the computed value.
        weixinSupported = isWeixinAvailable(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.my_layout;
    }

    @Override
    protected void onResume() {
        // When the activity was opened to buy a product with a non-empty id, each resume reports a
        // buy event. onPause reports cancel_buy under the same condition, so the two events pair
        // up per resume/pause cycle.
        if (getIntent().getBooleanExtra("to_buy_products", false)
                && !TextUtils.isEmpty(productId)) {
            EventReporter.reportEventWithLabel(this, "buy", "product", productId + "");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (getIntent().getBooleanExtra("to_buy_products", false)
                && !TextUtils.isEmpty(productId)) {
            EventReporter.reportEventWithLabel(this, "cancel_buy", "product", productId + "");
        }
        super.onPause();
    }

    /**
     * With no network it shows the error view, whose retry calls back here. Without a webview_url
     * extra the activity finishes. Otherwise it builds the final URL and posts it.
     */
    final void reloadPage() {
        if (!UiUtil.isNetworkAvailable(this)) {
            loadingView.showError();
        } else {
            loadingView.hide();
            String titleStr = getIntent().getStringExtra("webview_title");
            setTitle(TextUtils.isEmpty(titleStr) ? AppUtil.getAppName(context) : titleStr);
            String url = getIntent().getStringExtra("webview_url");
            if (TextUtils.isEmpty(url))
                finish();
            else {
                if (!url.contains("?"))
                    url += "?";
                else if (!url.endsWith("&"))
                    url += "&";
                // UTF-8 is a charset every Java runtime must support, so the empty catch is not
                // reached in practice.
                String refer = getIntent().getStringExtra("refer");
                if (!TextUtils.isEmpty(refer))
                    try {
                        url += "refer=" + URLEncoder.encode(refer, "UTF-8")
                                + "&";
                    } catch (UnsupportedEncodingException e) {

                    }
                // Always appended last and without a trailing '&', giving for example
                // '...?a=1&refer=x&userID=42&bjuss=abc'.
                url += "userID=" + UserStore.getUserId(this) + "&bjuss="
                        + UserStore.getBjuss(this);

                loadUrlWithHeaders(url);
            }
        }
    }

    /**
     * webView loadurl with headers
     * @param url url
     */
    private void loadUrlWithHeaders(String url) {
        // The request headers serialized as JSON become the POST body. When webview_post_params is
        // present, the body is replaced by buildEncryptedBody over the same headers and that map;
        // if that throws, the JSON body is kept.
        String headStrs = RequestHeaders.toJson(RequestHeaders.getRequestParams(this)).toString();
        if (getIntent().hasExtra("webview_post_params")) {
            try {
                @SuppressWarnings("unchecked")
                HashMap<String, String> map = (HashMap<String, String>) getIntent().getSerializableExtra("webview_post_params");
                headStrs = ApiRequestUtil.buildEncryptedBody(RequestHeaders.getRequestParams(this), map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 会话票据不写入日志
        LOG.debug("load by using url=" + url.replaceAll("bjuss=[^&]*", "bjuss=***"));
        LOG.debug("load by using header=" + headStrs);
        // EncodingUtils.getBytes encodes with the named charset and falls back to the platform
        // default when the name is not supported. postUrl then sends the bytes as the body of a
        // POST.
        webView.postUrl(url, EncodingUtils.getBytes(headStrs, "BASE64"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // getDir creates the private directory if it is missing. The database path is set here,
        // before any page loads.
        File f = this.getApplicationContext().getDir("database", MODE_PRIVATE);
        settings.setDatabasePath(f.getPath());

        // Downloads are never handled inside the app; the download URL is handed to an external
        // browser.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                UiUtil.openBrowser(context, url);
            }
        });
        // Returning false leaves every touch to the WebView's own handling. An exception from
        // requestFocus is logged, not thrown.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    if (webView != null) {
                        view.requestFocus();
                    }
                } catch (Exception e) {
                    LOG.error(Log.getStackTraceString(e));
                }
                return false;
            }
        });
    }

    /**
     * 初始化url拦截器
     */
    private void initInterceptors() {

        // Each of the four steps has its own try block, so one failure only leaves its own fields
        // unset. A bad extra leaves the list empty, and failed loads leave fallbackRule,
        // urlRule/interceptController or payRule null.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("interceptor_config")) {

                // An unchecked cast. A wrong extra type throws ClassCastException, which the outer
                // catch logs. Each setting's pattern and target form a ShopInterceptor that
                // carries the redirect URL and params later used by RedirectInterceptor.
                ArrayList<InterceptSetting> eisList = (ArrayList<InterceptSetting>) bundle
                        .getSerializable("interceptor_config");
                if (eisList != null) {
                    for (InterceptSetting setting : eisList) {
                        Interceptor interceptor = new ShopInterceptor(
                                setting.getPattern(), setting.getTarget());
                        interceptor.setRedirectUrl(setting.getRedirectUrl());
                        interceptor.setRedirectParams(setting.getRedirectParams());
                        interceptors.add(interceptor);
                    }
                }
            }
        } catch (Exception e) {
            LOG.warn("failed to init interceptor settings", e);
        }

        InterceptConfig config = new InterceptConfig();
        config.setInterceptors(interceptors);
        // Read after initWebView has configured the settings.
        config.setUserAgent(webView.getSettings().getUserAgentString());

        InterceptSetting iSetting;
        try {
            // If loadFallbackSetting returns null, the getTarget call throws, the catch logs it
            // and fallbackRule stays null. iSetting is then reassigned by the main setting load
            // below.
            iSetting = InterceptConfigLoader.loadFallbackSetting(this);
            fallbackRule = new UrlRule(null, iSetting.getTarget());
        } catch (Exception e) {
            LOG.error(Log.getStackTraceString(e));
        }

        try {
            iSetting = InterceptConfigLoader.loadSetting(this);
            urlRule = new UrlRule(iSetting.getPattern(), iSetting.getTarget());
            // urlRule and the controller share one try block. If the factory throws after urlRule
            // is built, urlRule is set but interceptController stays null.
            interceptController = new InterceptFactory().create(iSetting.getType(),
                    config);
        } catch (Exception e) {
            LOG.error(Log.getStackTraceString(e));
        }

        try {
            PayConfig payConfig = InterceptConfigLoader.loadPayConfig(this);
            if (payConfig != null) {
                payRule = new PayRule(payConfig);
            }
        } catch (Exception e) {
            LOG.error(Log.getStackTraceString(e));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the controller and destroys the WebView, then unregisters the login receiver
        // registered in onCreate.
        if (interceptController != null) {
            interceptController.release();
        }
        interceptController = null;
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        UiUtil.getLocalBroadcastManager(this)
                .unregisterReceiver(loginSuccessReceiver);
        loadingView.hide();
        payReturned = false;

        // Unregisters the receiver of any pay session started from handleUrlLoading, so it does
        // not outlive the activity.
        if (weixinPay != null) {
            weixinPay.unregisterReceiver(this);
            weixinPay = null;
        }
        super.onDestroy();
    }

    /**
     * Created when the field is initialized, before onCreate runs, so initWebView can attach it.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            LOG.debug("onPageFinished : " + url);
            if (!TextUtils.isEmpty(url)) {
                // A finished page that matches the fallback rule is reloaded through a posted
                // LoadUrlTask. The rest of the processing (host rewrite, token parsing, hiding the
                // loading view) is skipped for that page.
                if (null != fallbackRule && fallbackRule.matches(url)) {
                    webView.post(new LoadUrlTask(this, view, url));
                    return;
                }

                // Runs on every finished page. Both token parsers examine any URL and write
                // storage only when an access_token value is found.
                rewriteHostUrl(view, url);
                parseQzoneLogin(url);
                parseWeiboLogin(url);
                if (loadingView.isShowing()) {
                    loadingView.hide();
                }
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 网站访问不了的话,显示loadingView进行重试
            if (!TextUtils.isEmpty(failingUrl) && !failingUrl.isEmpty()) {
                // Only errors that come with a failing URL switch to the error view. Its retry
                // rebuilds and posts the URL from scratch via reloadPage.
                loadingView.showError();
                LOG.error(failingUrl);
                LOG.error(description);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            LOG.debug("webView onReceivedSslError " + error.getUrl());
            // Finds the first interceptor that matches the failing URL; resetting to null after
            // each miss leaves null when nothing matches. A match redirects and returns without
            // calling super, so the handler is neither proceeded nor cancelled. Without a match,
            // the default WebViewClient behavior cancels the load.
            Iterator<Interceptor> iterator = interceptors.iterator();
            Interceptor interceptor = null;

            while (iterator.hasNext()) {
                interceptor = iterator.next();
                if (interceptor.matches(error.getUrl())) {
                    break;
                }
                interceptor = null;
            }
            if (interceptor != null) {
                new RedirectInterceptor(interceptor.getRedirectUrl(), interceptor.getRedirectParams())
                        .intercept(view.getContext(), view, error.getUrl());
                return;
            }
            super.onReceivedSslError(view, handler, error);
        }

        // Single-argument callback; every navigation decision is delegated to handleUrlLoading.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrlLoading(view, url);
        }
    };

    public boolean handleUrlLoading(WebView view, String url) {
        String kdssgtbMark = "kdssgtb=";
        String flagMsg = "receive the inner link, url=";
        if (AppUtil.isKdssgtbUrl(url)) {
            LOG.debug(flagMsg + url);
            // 截取kdssgtb=之后的部分，交给跳转处理
            String jumpUrl = url.substring(url.indexOf(kdssgtbMark));

            JumpExecutor executor = JumpExecutorFactory.createExecutorFromUrl(
                    WebViewActivity.this, jumpUrl);
            int type = executor.getJumpInfo().type;
            LOG.debug("weipay: create jumpInfo and jumpInfo type is " + type);
            if (JumpExecutorFactory.JUMP_TYPE_FEEDBACK == type) {
                // Feedback jumps load their callback URL in this same view and skip the executor.
                // With an empty callback they fall through to execute() below.
                String callbackUrl = executor.getJumpInfo().url;
                if (!TextUtils.isEmpty(callbackUrl)) {
                    LOG.info("[brand5-jump] callback url=" + callbackUrl);
                    view.loadUrl(callbackUrl);
                    return true;
                }
            } else if ((28 == type) || (29 == type)) {
                // 结束页面
                view.stopLoading();
                // Types 28 and 29 stop the load and close the activity without running the
                // executor.
                finish();
                return true;
            } else if (JumpExecutorFactory.JUMP_TYPE_LAUNCH == type) {
                // Sets the flag documented as return-from-pay; onDestroy clears it. The executor
                // still runs below.
                payReturned = true;
            } else if (JumpExecutorFactory.JUMP_TYPE_LOGIN == type) {
                // The intent's login parameters become the only extParams entry, which is null if
                // the extra was absent. The executor runs here and the activity finishes, so the
                // shared execute() below is skipped.
                ArrayList<String> paramList = new ArrayList<String>();
                paramList.add(loginParams);
                executor.getJumpInfo().extParams = paramList;
                executor.execute();
                view.stopLoading();
                finish();
                return true;
            } else if (JumpExecutorFactory.JUMP_TYPE_PLACEHOLDER == type) {
                LOG.debug("weipay:enter jumptype: 69");
                JumpInfo info = executor.getJumpInfo();
                String callbackUrl = info.func;
                // The name must match in full a dotted JavaScript identifier such as
                // 'app.onReady', so any other text in func is never loaded as script. The function
                // is then called with this app's package name as its string argument.
                if (!TextUtils.isEmpty(callbackUrl)
                        && callbackUrl.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
                    view.loadUrl("javascript: " + callbackUrl + "('"
                            + getPackageName() + "');");
                }
            } else if (JumpExecutorFactory.JUMP_TYPE_EMPTY2 == type) {
                LOG.debug("weipay:enter jumptype: 70");
                JumpInfo info = executor.getJumpInfo();
                // Unregisters the previous session's receiver before a new session replaces it.
                // The new WeixinPay gets the WebView, the pay JSON and the callback URL from the
                // jump info.
                if (weixinPay != null) {
                    weixinPay.unregisterReceiver(this);
                }
                weixinPay = WeixinPay.startWeixinPay(this, webView, info.wxPayJson, info.cburl);
            }
            // Runs for every jump type that did not return above, including feedback jumps without
            // a callback URL.
            executor.execute();

        } else if (AppUtil.isJinribanjiaUrl(url)) {
            // 直接跳转到对应界面
            JumpExecutorFactory.createExecutorFromUrl(WebViewActivity.this, url).execute();
        } else if (url.toLowerCase().startsWith("tmall://")) {
            // 拦截天猫的外部链接，不做处理
            LOG.debug("intercept the tmall outerlink, do nothing");
        } else {
            // 白名单中的协议交给外部打开
            List<String> whiteList = getWhiteList(context);
            if (ListUtils.isNotEmpty(whiteList)) {
                LOG.debug("protocol white list: " + whiteList);
                for (String whiteProtocol : whiteList) {
                    if (url.startsWith(whiteProtocol)) {
                        UiUtil.openBrowser(context, url);
                        return true;
                    }
                }
            }
            // 匹配到拦截器时对URL重定向
            Iterator<Interceptor> iterator = interceptors.iterator();
            // The same first-match scan as onReceivedSslError. A match is redirected and consumed;
            // no match returns false, so the WebView loads the URL itself.
            Interceptor interceptor = null;
            while (iterator.hasNext()) {
                interceptor = iterator.next();
                if (interceptor.matches(url)) {
                    break;
                }
                interceptor = null;
            }
            if (interceptor != null) {
                new RedirectInterceptor(interceptor.getRedirectUrl(),
                        interceptor.getRedirectParams()).intercept(view.getContext(), view, url);
                return true;
            } else {
                return false;
            }
        }
        // Reached by the kdssgtb, jump and tmall branches, so the WebView never loads those links
        // itself.
        return true;
    }

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            LOG.debug("onProgressChanged " + progress + " , " + view.getUrl());
            /**
             * 这里每次主页面或iframe变更时都执行，会反复调用
             */
            if (progress == 100) {
                /**
                 * 微信支付完成后的回调，通知使用方
                 */
                if (!handled && weixinSupported) {
                    // Injects wxpayCallback() when a fully loaded page's host equals
                    // AppConfig.getPayHost() and the pay app is usable. handled then blocks this
                    // path for the rest of the activity's life, even on later pay pages. Progress
                    // 100 fires repeatedly for frames, which the flag absorbs.
                    String url = view.getUrl();
                    LOG.debug("weipay:enter js inject:" + url);
                    if (!TextUtils.isEmpty(url)) {
                        String urlHost = AppConfig.getPayHost();
                        String host = Uri.parse(url).getHost();
                        if (TextUtils.equals(host, urlHost)) {
                            LOG.debug("weipay:enter js inject");
                            LOG.debug("weipay:enter js inject, urlHost:" + host);
                            view.loadUrl("javascript:wxpayCallback();");
                            handled = true;
                        }

                    }

                }
            }
        }
    };

    @Override
    public void onBack(View v) {
        // Both back paths report RESULT_OK to the caller, whatever happened in the page.
        setResult(Activity.RESULT_OK);
        super.onBack(v);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /** 后退时不停留的中转页面 */
    private static List<String> historySkipHosts = new ArrayList<String>();
    static {
        // Matched with contains() against the previous history entry's URL, so a page name works
        // as well as a host.
        historySkipHosts.add("union.click.jd.com");
        historySkipHosts.add("s.click.taobao.com");
        historySkipHosts.add("jumpBuyer.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history unless the previous entry's URL contains a skip
        // entry. For example, with history [A, transit page, B] and current index 2, the key goes
        // to default activity handling instead of landing on the transit page.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The url of the previous history item.
            String url = null;

            WebBackForwardList wbList = webView.copyBackForwardList();

            // Guards getItemAtIndex against an index of -1 when the current entry is the first.
            if (wbList.getCurrentIndex() > 0) {
                url = wbList.getItemAtIndex(wbList.getCurrentIndex() - 1).getUrl();
                LOG.debug("current history url=" + url);

                for (String host : historySkipHosts) {
                    if (url.contains(host)) {
                        return super.onKeyDown(keyCode, event);
                    }
                }
                webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 剔除URL中域名信息，用IP替换
     * 
     * @param webView
     *            网页容器界面
     * @param url
     *            当前页面地址
     */
    private void rewriteHostUrl(WebView webView, String url) {
        // When the finished page's host has an entry in the map, the page is reloaded with that
        // host replaced by its IP. The reloaded URL's host is then the IP, which has no entry, so
        // the rewrite does not repeat.
        if (TextUtils.isEmpty(url) || !UiUtil.isNetworkAvailable(this)) {
            return;
        }

        Map<String, String> hostIpMap = getHostIpMap();
        if ((hostIpMap == null) || (hostIpMap.size() <= 0)) {
            return;
        }

        if (url != null) {
            // 当前页面域名
            String currentHost = Uri.parse(url).getHost();
            // A URL with no host yields null; HashMap.get accepts null and finds nothing, so no
            // rewrite happens.
            String hostIp = hostIpMap.get(currentHost);
            if (!TextUtils.isEmpty(hostIp)) {
                // replaceAll replaces every occurrence of the host text in the URL, including any
                // in the path or query.
                String ipUrl = url.replaceAll(currentHost, hostIp);
                webView.clearView();
                webView.loadUrl(ipUrl);
            }
        }
    }

    /**
     * 取域名到IP的映射，目前只有内置记录
     * 
     * @return 域名到IP的映射
     */
    private Map<String, String> getHostIpMap() {
        // Builds a fresh map on every call with one fixed entry, so callers never receive an empty
        // map.
        Map<String, String> hostIpMap = new HashMap<String, String>();
        if ((hostIpMap == null) || hostIpMap.size() == 0) {
            hostIpMap.put("s.click.taobao.com", "110.75.70.27");
        }

        return hostIpMap;
    }

    /**
     * 取Tencent认证通过票据信息
     *
     * @param url 授权回调地址
     * @return 是否取到票据
     */
    boolean parseQzoneLogin(String url) {
        // Any URL containing 'error' is rejected first. The query after the first '?' is split on
        // '&' and the keys are picked by prefix. For example,
        // '...?access_token=T&expires_in=7200&user_name=a%20b' stores token T, expire 7200 and
        // nick name 'a b'.
        try {
            if (url.contains("error")) {
                return false;
            }
            if (!url.contains("?")) {
                return false;
            }
            url = url.substring(url.indexOf("?") + 1);
            String[] tencentInfos = url.split("&");
            if (tencentInfos == null || tencentInfos.length <= 0) {
                return false;
            }

            String token = "";
            String tokenExpire = "";
            String nickName = "";
            String headPortrait = "";

            for (int i = 0; i < tencentInfos.length; i++) {
                if (tencentInfos[i] != null
                        && tencentInfos[i].startsWith("access_token")) {
                    // Only the text between the first and second '=' is kept as the value.
                    String[] infos = (tencentInfos[i]).split("=");
                    if (infos.length > 1) {
                        token = infos[1];
                    }
                } else if (tencentInfos[i] != null
                        && tencentInfos[i].startsWith("expires_in")) {
                    String[] infos = (tencentInfos[i]).split("=");
                    if (infos.length > 1) {
                        tencentInfos[i] = infos[1];
                        tokenExpire = tencentInfos[i];
                    }
                } else if (tencentInfos[i] != null
                        && tencentInfos[i].startsWith("user_name")) {
                    String[] infos = (tencentInfos[i]).split("=");
                    if (infos.length > 1) {
                        nickName = infos[1];
                        if (!TextUtils.isEmpty(nickName)) {
                            nickName = URLDecoder.decode(nickName, "UTF-8");
                        }
                    }
                } else if (tencentInfos[i] != null
                        && tencentInfos[i].startsWith("head_url")) {
                    String[] infos = (tencentInfos[i]).split("=");
                    if (infos.length > 1) {
                        headPortrait = infos[1];
                        if (!TextUtils.isEmpty(headPortrait)) {
                            headPortrait = URLDecoder.decode(headPortrait,
                                    "UTF-8");
                        }
                    }
                }
            }

            int expire = 0;
            try {
                // A missing or non-numeric expires_in leaves expire at 0 and is only logged.
                expire = Integer.valueOf(tokenExpire);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Nothing is stored unless a non-empty token was found. The current time is saved as
            // the start time next to the expire value.
            if (TextUtils.isEmpty(token)) {
                return false;
            }
            StorageUtils.putString(context, "QzoneToken", token);
            StorageUtils.putLong(context, "QzoneTokenStartTime",
                    System.currentTimeMillis());
            StorageUtils.putInt(context, "QzoneTokenExpire", expire);
            StorageUtils.putString(context, "QzoneNickName", nickName);
            StorageUtils.putString(context, "QzoneHeadPortrait", headPortrait);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 取微博认证通过票据信息
     *
     * @param url 授权回调地址
     * @return 是否取到票据
     */
    boolean parseWeiboLogin(String url) {
        // Parses the same parameter names as parseQzoneLogin and writes the Weibo keys, with the
        // portrait under 'WeiboPortrait'. Both run on every finished page, so a URL with
        // access_token fills both key sets.
        boolean boFlag = false;
        try {
            if (url.contains("error")) {
                return boFlag;
            }
            if (!url.contains("?")) {
                return boFlag;
            }
            url = url.substring(url.indexOf("?") + 1);
            String[] weiboInfos = url.split("&");
            if (weiboInfos == null || weiboInfos.length <= 0) {
                return boFlag;
            }

            String token = "";
            String tokenExpire = "";
            String nickName = "";
            String headPortrait = "";

            for (int i = 0; i < weiboInfos.length; i++) {
                if (weiboInfos[i] != null
                        && weiboInfos[i].startsWith("access_token")) {
                    String[] infos = (weiboInfos[i]).split("=");
                    if (infos.length > 1) {
                        token = infos[1];
                    }
                } else if (weiboInfos[i] != null
                        && weiboInfos[i].startsWith("expires_in")) {
                    String[] infos = (weiboInfos[i]).split("=");
                    if (infos.length > 1) {
                        weiboInfos[i] = infos[1];
                        tokenExpire = weiboInfos[i];
                    }
                } else if (weiboInfos[i] != null
                        && weiboInfos[i].startsWith("user_name")) {
                    String[] infos = (weiboInfos[i]).split("=");
                    if (infos.length > 1) {
                        nickName = infos[1];
                        if (!TextUtils.isEmpty(nickName)) {
                            nickName = URLDecoder.decode(nickName, "UTF-8");
                        }
                    }
                } else if (weiboInfos[i] != null
                        && weiboInfos[i].startsWith("head_url")) {
                    String[] infos = (weiboInfos[i]).split("=");
                    if (infos.length > 1) {
                        headPortrait = infos[1];
                        if (!TextUtils.isEmpty(headPortrait)) {
                            headPortrait = URLDecoder.decode(headPortrait,
                                    "UTF-8");
                        }
                    }
                }

            }

            int expire = 0;
            try {
                expire = Integer.valueOf(tokenExpire);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(token)) {
                return boFlag;
            }
            StorageUtils.putString(context, "WeiboToken", token);
            StorageUtils.putLong(context, "WeiboTokenStartTime", System.currentTimeMillis());
            StorageUtils.putInt(context, "WeiboTokenExpire", expire);
            StorageUtils.putString(context, "WeiboNickName", nickName);
            StorageUtils.putString(context, "WeiboPortrait", headPortrait);
            boFlag = true;
            return boFlag;
        } catch (Exception e) {
            // Any exception is logged and the method returns false with nothing further stored.
            LOG.error(Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * 读取后台设置的协议白名单列表
     */
    private List<String> getWhiteList(Context context) {
        // Splits the 'white_p'/'list' config value on ';' and drops blank pieces. Entries are kept
        // untrimmed, so ' a:' keeps its leading space. An empty value gives an empty list, and an
        // exception gives null; the caller accepts both through ListUtils.isNotEmpty.
        List<String> whiteList = null;
        try {
            whiteList = new ArrayList<String>();
            String whiteListStr = com.fenvolin.lib.config2.AppConfig.getConfigValue("white_p", "list");
            LOG.debug("get app config 'white_p' - 'list': " + whiteListStr);
            if (!TextUtils.isEmpty(whiteListStr)) {
                String[] us = whiteListStr.split(";");
                for (String u : us) {
                    if (!TextUtils.isEmpty(u) && !TextUtils.isEmpty(u.trim())) {
                        whiteList.add(u);
                    }
                }
            }
        } catch (Exception e) {
            whiteList = null;
        }
        return whiteList;
    }

    /**
     * 向WebView注入本地保存的js代码，随后注入微信支付相关的js
     * 
     * @param webView
     *            当前要加载的容器
     * @param url
     *            当前要加载的url
     */
    final void injectLocalJs(WebView webView, String url) {

        String js = StorageUtils.getString3(this, "local_js");
        LOG.debug("in WebViewNewActivity, localJS.length=" + js.length());
        if (!TextUtils.isEmpty(js)) {
            StringBuilder localJS = new StringBuilder();
            localJS.append("javascript: (function(){");
            localJS.append(js);
            localJS.append("\nmaslino_call_tab('").append(url).append("');");
            localJS.append("})()");
            webView.loadUrl(localJS.toString());
        }

        injectWeixinPayScript(webView);
    }

    @Override
    public boolean onGestureTouchDown(MotionEvent e) {
        // Pages whose URL contains 'supportgesture=false' opt out of the base activity's gesture
        // handling. Any other URL, or none, defers to super.
        String url = webView.getUrl();
        if (url != null && url.indexOf("supportgesture=false") != -1) {
            return false;
        }
        return super.onGestureTouchDown(e);
    }
    
    /**
     * 打出历史记录
     */
    final void logHistory() {
        LOG.debug("[logHistory]" + "current original url=" + webView.getOriginalUrl());
        LOG.debug("[logHistory]" + "current url=" + webView.getUrl());

        WebBackForwardList wbList = webView.copyBackForwardList();

        // An empty history returns early, before getCurrentItem, which has no item to return then.
        if (wbList.getSize() == 0) {
            LOG.debug("[logHistory]" + "history size is 0");
            return;
        }
        // The url of current history.
        LOG.debug("[logHistory]" + "current history index="
                + wbList.getCurrentIndex());
        LOG.debug("[logHistory]" + "current history original url="
                + wbList.getCurrentItem().getOriginalUrl());
        LOG.debug("[logHistory]" + "current history url="
                + wbList.getCurrentItem().getUrl());
    }

    /**
     * reload() repeats the current page request as it is rather than rebuilding the URL through
     * reloadPage. Nothing happens while offline.
     */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (UiUtil.isNetworkAvailable(WebViewActivity.this)) {
                webView.reload();
            }
        }
    };

    @Override
    public void onRefresh() {
        reloadPage();
    }

    /**
     * 注入微信用js
     * 
     * @param webView
     *            the web view
     */
    private void injectWeixinPayScript(WebView webView) {
        // Installs the KDJSBridge object first. Then, on the pay host with the pay app usable, it
        // calls wxpayCallback(); unlike onProgressChanged, this path is not limited by handled.
        LOG.debug("weipay:enter js inject,url is:" + webView.getUrl());
        String jsBridgeScript = buildJsBridgeScript();
        if (!TextUtils.isEmpty(jsBridgeScript)) {
            webView.loadUrl(jsBridgeScript);
        }
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url) && weixinSupported) {
            LOG.debug("weipay:enter js inject, can support weixin pay");
            String urlHost = AppConfig.getPayHost();
            String host = Uri.parse(url).getHost();
            if (TextUtils.equals(host, urlHost)) {
                LOG.debug("weipay:enter js inject, is acme zhifu h5 page");
                LOG.debug("weipay:enter js inject, urlHost:" + host);
                webView.loadUrl("javascript:wxpayCallback();");
            }
        }
    }

    /**
     * Builds the js bridge script for webview to communicate with native
     * 
     * @return jsbridge js script
     */
    private String buildJsBridgeScript() {
        // supportType lists jump types as single numbers or 'min-max' ranges, and support(n) is
        // true when n equals a single number or falls inside a range. For example, support(29)
        // matches '28-30', and support(68) is true only when weixinSupported added that entry. For
        // single entries, Number(min_max) converts the one-element array to that element's number.
        String script = "javascript:window.KDJSBridge={};\n"
                + "KDJSBridge.supportType=[\"0-2\",\"7-9\",\"13\",\"20\",\"25\",\"28-30\",\"39\","
                + (weixinSupported ? "\"68\"," : "") + "\"69-70\",\"100-103\",\"200-209\"];\n"
                + "KDJSBridge.support=function(ability) {\n"
                + "  for(var i=0,length=KDJSBridge.supportType.length;i<length;i++){\n"
                + "    var min_max = KDJSBridge.supportType[i].split(\"-\");\n"
                + "    var min = Number(min_max[0]);\n"
                + "    var iAbility = Number(ability);\n"
                + "    var spt = false;\n"
                + "    if(min_max.length == 2) {\n"
                + "      spt = iAbility >= min && iAbility <= Number(min_max[1]);\n"
                + "    }else if(min_max.length ==1){\n"
                + "      spt = iAbility === Number(min_max); \n"
                + "    }\n"
                + "    if(spt){\n"
                + "      return true;\n"
                + "    }\n"
                + "  }\n"
                + "  return false;\n" + "}";
        return script;
    }

    /**
     * Checks if weixin is available.
     * 
     * @param c
     *            the context
     * @return true if weixin is installed and support api, else, false;
     */
    private static boolean isWeixinAvailable(Context c) {
        // True only when the app is installed and its API is supported. The result feeds
        // weixinSupported, which gates pay callback injection and the 68 bridge entry.
        final IWXAPI api = WXAPIFactory.createWXAPI(c, "YOUR_WEIXIN_APP_ID",
                false);
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }
}
