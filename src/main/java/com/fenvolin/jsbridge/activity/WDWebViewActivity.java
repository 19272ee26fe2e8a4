/*
 * Hosts a web page in a WebView under a custom toolbar and connects subclass-supplied handlers for
 * sharing, downloads, WeChat pay, outer-link jumps and login to that page. onCreate runs a fixed
 * sequence: it reads the intent extras into fields, builds the listeners from the factory methods,
 * and styles the toolbar from the static defaultStyle and the style extra. It then configures the
 * WebView settings, installs the JSON and login handlers on the shared JsBridgeManager, loads the
 * start URL by GET or POST, and creates the pay bridge. Package-visible methods such as
 * handleJsCommand and the jump helpers take parsed command maps or URLs and act on the page.
 * onDestroy unregisters the bridge, destroys the WebView and removes the activity from
 * ActivityStack.
 */
package com.fenvolin.jsbridge.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.AppContext;
import com.fenvolin.jsbridge.JsBridgeManager;
import com.fenvolin.jsbridge.JsCallback;
import com.fenvolin.jsbridge.R;
import com.fenvolin.jsbridge.bridge.JsCallbackRequest;
import com.fenvolin.jsbridge.bridge.JsLoginHandler;
import com.fenvolin.jsbridge.processor.JsonProcessor;
import com.fenvolin.jsbridge.util.UrlWhitelist;
import com.fenvolin.jsbridge.view.WDWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class WDWebViewActivity extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Entries are matched in onBackPressed as plain substrings of a history URL, so a page name
     * such as jumpBuyer.html matches just as a host does.
     */
    private static final List<String> blockedHosts = Arrays.asList("union.click.jd.com", "s.click.taobao.com", "jumpBuyer.html", "m.taobao.com");
    static String sourceTag = "";
    /**
     * Static and shared by all instances. setupToolbar reads its primary, secondary and accent
     * colors, and when it is null every color stays 0, so the layout defaults are kept.
     */
    private static ColorConfig defaultStyle;

    /**
     * Fallback tint for the back, refresh and more icons whenever the accent color is 0.
     * pressedTintColor replaces it while a button is held down.
     */
    public static final int normalTintColor = Color.parseColor("#643805");
    public static final int pressedTintColor = Color.parseColor("#E5719B8B");

    // 恒不执行，仅引用 Predicate 类
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private Toolbar toolbar;
    private TextView closeButton;
    private TextView titleView;
    ImageView refreshButton;
    private ImageView moreButton;
    private TextView menuTextView;
    private ProgressBar progressBar;
    private Drawable moreIcon;
    private Drawable refreshIcon;
    Drawable backIcon;
    WDWebView webView;
    WDWebViewAction.OnDownLoadListener downloadListener;
    WDWebViewAction.OnShareListener shareListener;
    private WDWebViewAction.OnWXPayHandler wxPayHandler;
    private WDWebViewAction.OnOuterChainJumpAction outerChainJumpAction;
    WDWebViewAction.OnH5LoginAction h5LoginAction;
    private WDWebViewAction.OnOrderSuccessAction orderSuccessAction;
    WDWebViewAction.OnServerOuterChainAction serverOuterChainAction;
    private WXPayHelper bridge;
    /**
     * Raw JSON text from the user_info extra. The JSON processor installed in registerJsHandlers
     * parses it afresh on every call.
     */
    String userInfo;
    /**
     * Holds the latest login request from the page. Each new request replaces the previous one.
     */
    JsCallbackRequest pendingCallback;

    private String url;
    private String title;
    /**
     * Defaults to post, so a URL passed without a method extra is loaded with postUrl.
     */
    private String method = "post";
    private byte[] postData;
    /**
     * Toolbar layout selector: 0 shows refresh, 1 shows the more button, 2 shows the text menu,
     * and any other value behaves like 0.
     */
    private int style = 0;
    boolean useCustomTint;
    /**
     * Accent tint copied from defaultStyle. A value of 0 means unset, and every tint then falls
     * back to normalTintColor.
     */
    int color = 0;
    private String menuUrl = null;
    private String menuText = null;

    /**
     * The call order matters. Extras must be read before setupToolbar and loadInitialUrl use
     * title, style and url. setupToolbar must run before bindClickListeners because it looks up
     * the close, refresh and more views. startBridge needs the wxPayHandler that initListeners
     * creates.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // 三星 5.0 及以上开启硬件加速
        if ("samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT >= 21) {
            // The flag is set before setContentView, so the window is created with acceleration
            // on. All other devices keep the theme or manifest default.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // The theme is applied before super.onCreate so the AppCompat base sees it when it builds
        // the window decor.
        setTheme(R.style.WDWebViewActivityTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wd_webview);

        // Paired with ActivityStack.unregister at the end of onDestroy.
        ActivityStack.register(this);

        loadIntentExtras();
        initViews();
        initListeners();
        setupToolbar(defaultStyle);
        bindClickListeners();
        configureWebView();
        registerJsHandlers();
        loadInitialUrl(url);
        startBridge();
    }

    /**
     * Only keys that are present are read, so a missing key leaves the field at its default. With
     * no extras at all, url stays null and loadInitialUrl loads nothing.
     */
    private void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("url")) {
                url = extras.getString("url");
            }

            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }

            if (extras.containsKey("method")) {
                method = extras.getString("method");
            }

            if (extras.containsKey("post_data")) {
                postData = extras.getByteArray("post_data");
            }

            if (extras.containsKey("style")) {
                style = extras.getInt("style", 0);
            }

            if (extras.containsKey("menu_text")) {
                menuText = extras.getString("menu_text");
            }

            if (extras.containsKey("menu_url")) {
                menuUrl = extras.getString("menu_url");
            }

            if (extras.containsKey("user_info")) {
                userInfo = extras.getString("user_info");
            }
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // A max of 100 lets a percentage value be set directly as progress.
        progressBar.setMax(100);
        webView = (WDWebView) findViewById(R.id.wd_web_view);
    }

    /**
     * Everything here depends on the support action bar installed in initViews. If it is null, the
     * toolbar child views stay unassigned.
     */
    private void setupToolbar(final ColorConfig defaultStyle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            closeButton = (TextView) toolbar.findViewById(R.id.close);
            titleView = (TextView) toolbar.findViewById(R.id.title);
            refreshButton = (ImageView) toolbar.findViewById(R.id.refresh);
            moreButton = (ImageView) toolbar.findViewById(R.id.more);
            menuTextView = (TextView) toolbar.findViewById(R.id.text);

            String name = AppContext.getAppName();
            // Without a title extra the title falls back to the app name, and to an empty string
            // when that is null too.
            titleView.setText(TextUtils.isEmpty(title) ? (name == null ? "" : name) : title);


            int primaryColor = 0;
            int secondaryColor = 0;
            if (defaultStyle != null) {
                primaryColor = defaultStyle.primaryColor;
                secondaryColor = defaultStyle.secondaryColor;
                color = defaultStyle.accentColor;
            }
            switch (style) {
                case 0:
                    refreshButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    menuTextView.setVisibility(View.GONE);
                    break;
                case 1:
                    refreshButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.VISIBLE);
                    menuTextView.setVisibility(View.GONE);
                    break;
                case 2:
                    refreshButton.setVisibility(View.GONE);
                    moreButton.setVisibility(View.GONE);
                    menuTextView.setVisibility(View.VISIBLE);
                    break;
                default:
                    refreshButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);
                    menuTextView.setVisibility(View.GONE);
                    break;
            }

            // A zero color means unset, so the toolbar keeps its layout background and the title
            // keeps its layout text color.
            if (primaryColor != 0) {
                toolbar.setBackgroundColor(primaryColor);
            }

            if (secondaryColor != 0) {
                titleView.setTextColor(secondaryColor);
            }

            if (!TextUtils.isEmpty(menuText)) {
                menuTextView.setText(menuText);
                menuTextView.setOnClickListener(new View.OnClickListener() {
                    // The listener copies menuUrl into its own fields when it is created, so a
                    // later change to the menuUrl field does not affect a click that is already
                    // bound.
                    String menuUrlForIntent = menuUrl;
                    String menuTitleForIntent = menuUrl;

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("url", menuUrlForIntent);
                        intent.putExtra("title", menuTitleForIntent);
                        intent.putExtra("method", "post");

                        // Relaunches the same activity class this one was started with, loading
                        // the menu URL in a new instance. The class is loaded through a package
                        // context of the launching component's package.
                        ComponentName componentName = getIntent().getComponent();
                        String packageName = componentName.getPackageName();//包名
                        String className = componentName.getClassName();//类
                        try {
                            Context context = createPackageContext(packageName, CONTEXT_INCLUDE_CODE | CONTEXT_IGNORE_SECURITY);
                            ClassLoader classLoad = context.getClassLoader();
                            Class clazz = classLoad.loadClass(className);
                            if (clazz != null) {
                                intent.setClass(context, clazz);
                                // The intent is started only when WebUtils.canResolveIntent
                                // returns true. Otherwise, or after a lookup exception, the click
                                // does nothing beyond printing a stack trace.
                                if (WebUtils.canResolveIntent(WDWebViewActivity.this, intent)) {
                                    startActivity(intent);
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // When an accent color is set, the progress bar gets a clip drawable that fills
            // horizontally from the start edge as progress grows.
            if (WDWebViewActivity.this.color != 0) {
                ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(Color.parseColor("#FF5722")), Gravity.START, ClipDrawable.HORIZONTAL);
                progressBar.setProgressDrawable(clipDrawable);
            }

            moreIcon = ContextCompat.getDrawable(this, R.drawable.wd_webview_more);
            refreshIcon = ContextCompat.getDrawable(this, R.drawable.wd_webview_refresh);
            backIcon = ContextCompat.getDrawable(this, R.drawable.wd_webview_btn_back);

            toolbar.setNavigationIcon(WebUtils.tintDrawable(backIcon, WDWebViewActivity.this.color == 0 ? normalTintColor : WDWebViewActivity.this.color));
            refreshButton.setImageDrawable(WebUtils.tintDrawable(refreshIcon, WDWebViewActivity.this.color == 0 ? normalTintColor : WDWebViewActivity.this.color));
            moreButton.setImageDrawable(WebUtils.tintDrawable(moreIcon, WDWebViewActivity.this.color == 0 ? normalTintColor : WDWebViewActivity.this.color));

            refreshButton.setOnTouchListener(this);
            moreButton.setOnTouchListener(this);
            final ImageButton button;
            try {
                // Reads Toolbar's private mNavButtonView by reflection to reach the navigation
                // ImageButton. If the field is missing or unreadable, only the stack trace is
                // printed and the back icon gets no pressed tint.
                Field f = toolbar.getClass().getDeclaredField("mNavButtonView");
                f.setAccessible(true);
                Object obj = f.get(toolbar);
                if (obj != null && obj instanceof ImageButton) {
                    button = (ImageButton) obj;
                    button.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Down and move show the pressed tint, and any other action, such as
                            // up or cancel, restores the normal tint. Returning false lets the
                            // button still get the click that calls onBackPressed.
                            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                                button.setImageDrawable(WebUtils.tintDrawable(backIcon, pressedTintColor));
                            } else {
                                button.setImageDrawable(WebUtils.tintDrawable(backIcon, WDWebViewActivity.this.color == 0 ? normalTintColor : WDWebViewActivity.this.color));
                            }
                            return false;
                        }
                    });
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Passes secondaryColor, or the view's current default text color when that is 0, with
            // pressedTintColor as the second color.
            menuTextView.setTextColor(WebUtils.createColorStateList(secondaryColor == 0 ? menuTextView.getTextColors().getDefaultColor() : secondaryColor, pressedTintColor));
            closeButton.setTextColor(WebUtils.createColorStateList(secondaryColor == 0 ? closeButton.getTextColors().getDefaultColor() : secondaryColor, pressedTintColor));
        }
    }

    /**
     * Must run after setupToolbar, which assigns the three buttons used here.
     */
    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Visibility and enabled state are checked again, so a hidden or disabled refresh
                // button never reloads.
                if (refreshButton.getVisibility() == View.VISIBLE && refreshButton.isEnabled()) {
                    webView.reload();
                }

            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPopup(webView);
            }
        });
    }

    /**
     * Each factory is called once. The four abstract ones must be supplied by the subclass, while
     * the last three return null unless overridden. Callers here check downloadListener,
     * shareListener, wxPayHandler and outerChainJumpAction for null before use.
     */
    private void initListeners() {
        this.downloadListener = createDownloadListener();
        this.shareListener = createShareListener();
        this.wxPayHandler = createWXPayHandler();
        this.outerChainJumpAction = createOuterChainJumpAction();
        this.h5LoginAction = createH5LoginAction();
        this.orderSuccessAction = createOrderSuccessAction();
        this.serverOuterChainAction = createServerOuterChainAction();
    }

    protected abstract WDWebViewAction.OnShareListener createShareListener();

    protected abstract WDWebViewAction.OnWXPayHandler createWXPayHandler();

    protected abstract WDWebViewAction.OnDownLoadListener createDownloadListener();

    protected abstract WDWebViewAction.OnOuterChainJumpAction createOuterChainJumpAction();

    /**
     * Optional hook: override and return a non-null action to enable it. The same applies to the
     * two methods below.
     */
    protected WDWebViewAction.OnH5LoginAction createH5LoginAction() {
        return null;
    }

    protected WDWebViewAction.OnOrderSuccessAction createOrderSuccessAction() {
        return null;
    }

    protected WDWebViewAction.OnServerOuterChainAction createServerOuterChainAction() {
        return null;
    }

    /**
     * The pay bridge is created only when the subclass supplies a WeChat pay handler. Otherwise
     * bridge stays null, which handleJsCommand and onDestroy both check.
     */
    private void startBridge() {
        if (wxPayHandler != null) {
            bridge = WXPayHelper.create(this, webView, wxPayHandler);
            bridge.register();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        webView.setMonitorWebViewClient(new WDWebViewClient(this));
        webView.setChromeClient(new WDWebChromeClient(this, this));

        if (Build.VERSION.SDK_INT >= 11) {
            // Removes these interface names from the WebView so pages cannot reach Java objects
            // under them. The method exists from API 11.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabasePath(getApplicationContext().getDatabasePath("wd_webview").getPath());
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getPath());
        // The app cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19, cached content is used whenever present, even if expired, and the
            // network is used only on a cache miss.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // Images load automatically only from API 19. Below that, automatic image loading
            // stays off.
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        // Requesting focus on every touch lets page inputs take keyboard focus. Returning false
        // leaves the event to the WebView's own handling.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (webView != null) {
                        webView.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Reads the downloadListener field when a download starts and does nothing when the
        // subclass returned null.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (downloadListener != null) {
                    downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    /**
     * Both handlers are set on the JsBridgeManager singleton and refer to this activity's userInfo
     * and pendingCallback.
     */
    private void registerJsHandlers() {
        JsBridgeManager.getInstance().setJsonProcessor(new JsonProcessor() {
            @Override
            public JSONObject process(JSONObject jsonObject) {
                // Ignores the incoming object and returns the parsed user_info instead. Empty or
                // malformed user_info yields null.
                JSONObject mInfoEntity = null;
                if (!TextUtils.isEmpty(userInfo)) {
                    try {
                        mInfoEntity = new JSONObject(userInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return mInfoEntity;
            }
        });
        JsBridgeManager.getInstance().setLoginHandler(new JsLoginHandler() {
            @Override
            public void requestLogin(WebView webView, JSONObject jsonObject, JsCallback callback) {
                // Only records the request. Nothing in this method answers the callback.
                pendingCallback = new JsCallbackRequest(webView, jsonObject, callback);
            }
        });
    }

    /**
     * Mirrors the title into the custom toolbar TextView, because setupToolbar disables the action
     * bar's built-in title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    /**
     * First inspects the history entry just before the current one. If that entry's URL is empty,
     * back does nothing at all, and if the URL contains any blockedHosts entry, finish() is
     * called. After that check the WebView goes back one step, or the activity finishes when the
     * WebView cannot go back.
     */
    @Override
    public void onBackPressed() {
        if (webView != null) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList != null && webBackForwardList.getSize() != 0) {
                WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                if (webHistoryItem != null) {
                    String url = webHistoryItem.getUrl();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    int length = blockedHosts.size();
                    for (int i = 0; i < length; i++) {
                        String blockReg = blockedHosts.get(i);
                        if (url.contains(blockReg)) {
                            finish();
                        }
                    }
                }

            }

            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Adds a scheme through ensureHttpScheme. Only the exact method strings get and post load
     * anything, so any other value leaves the page blank. For post, the post_data body is sent
     * only to URLs that UrlWhitelist accepts, and other URLs get a POST with a null body.
     */
    private void loadInitialUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String reconstructUrl = WebUtils.ensureHttpScheme(url);
            if ("get".equals(method)) {
                webView.loadUrl(reconstructUrl);
            } else if ("post".equals(method)) {
                if (UrlWhitelist.isInWhiteList(reconstructUrl)) {
                    webView.postUrl(reconstructUrl, postData);
                } else {
                    webView.postUrl(reconstructUrl, null);
                }

            }
        }
    }

    /**
     * The popup is a third of the screen width, e.g. 1080 px gives 360 px. It is placed at the top
     * end with a y offset equal to the top of the visible display frame, so it sits below the
     * status bar.
     */
    private void showMenuPopup(View view) {
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int y = rect.top;

        final PopupWindow window;
        View menu = LayoutInflater.from(this).inflate(R.layout.layout_menu, null);

        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        int width = screenSize.x;

        final Button refreshBtn = (Button) menu.findViewById(R.id.btn_refresh);
        final Button shareBtn = (Button) menu.findViewById(R.id.btn_share);


        refreshBtn.setTextColor(WebUtils.createColorStateList(Color.WHITE, pressedTintColor));
        shareBtn.setTextColor(WebUtils.createColorStateList(Color.WHITE, pressedTintColor));


        window = new PopupWindow(menu, width / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable(getResources()));
        window.showAtLocation(view, Gravity.END | Gravity.TOP, 0, y);
        refreshBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("WDWebViewActivity", "click:" + String.valueOf(shareListener));
                if (window.isShowing()) {
                    window.dismiss();
                }
                if (shareListener != null) {
                    shareListener.onShare(null);
                }
            }
        });
    }

    /**
     * Stops loading and detaches the WebView from its parent before destroy, so the destroyed view
     * is no longer in the view tree.
     */
    private void destroyWebView(WebView webView) {
        if (webView != null) {
            webView.stopLoading();

            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                if (viewParent instanceof ViewGroup) {
                    ((ViewGroup) viewParent).removeView(webView);
                }
            }

            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * This and the following lifecycle overrides only forward to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs super first, then unregisters the pay bridge if one exists, destroys the WebView and
     * finally leaves ActivityStack.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bridge != null) {
            bridge.unregister();
        }
        destroyWebView(webView);

        ActivityStack.unregister(this);
    }

    /**
     * Returns true for every recognised type, including 12000, which does nothing. Unknown types
     * return false so the caller can handle them another way.
     */
    boolean handleJsCommand(HashMap<String, String> params) {
        String cmdType = params.get("type");
        String cmdFunc = params.get("func");

        boolean handled = true;

        switch (cmdType) {
            case "28":    // 操作类型：关闭页面
            case "29":    // 操作类型：关闭页面
                finish();
                break;

            case "208":    // 操作类型：刷新页面
                webView.reload();
                break;
            case "12000":
                break;
            case "69":
                try {
                    // The page's func value is spliced into a javascript: URL, so isFunctionName
                    // must accept it first. For example, app.onResult becomes javascript:
                    // app.onResult('com.braravik.brand5'), while x);alert(1 is rejected.
                    if (!TextUtils.isEmpty(cmdFunc) && isFunctionName(cmdFunc)) {
                        String javascript = "javascript: " + cmdFunc + "('com.braravik.brand5')";
                        if (!TextUtils.isEmpty(javascript)) {
                            webView.loadUrl(javascript);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "70":
                // Pay results are forwarded only when startBridge created the bridge.
                if (bridge != null) {
                    bridge.handlePayResult(params);
                }
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }

    /**
     * Accepts dotted names in which every segment is a Java identifier. split with limit -1 keeps
     * empty segments, so a., .a, a..b and the empty string all fail. window.cb_1 passes, and cb()
     * fails on the ( character.
     */
    private static boolean isFunctionName(String name) {
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * These three hooks always return false.
     */
    boolean handleBackMap(HashMap<String, String> params) {
        return false;
    }

    boolean handleNoopMap(HashMap<String, String> params) {
        return false;
    }

    boolean handleDirectJumpMap(HashMap<String, String> params) {
        return false;
    }

    /**
     * Returns true even when no jump action is set, in which case the URL is dropped.
     */
    boolean jumpToOuterUrl(String url) {
        if (outerChainJumpAction != null) {
            outerChainJumpAction.onJump(url);
        }
        return true;
    }

    /**
     * Assigns to the url parameter, not the field. Example: ...?h5source=abc with params
     * h5source=abc becomes ...?h5source=h5/insideApp_abc. When params is null or its h5source is
     * empty, appendQuery adds h5source=h5/insideApp_other.
     */
    final boolean jumpWithH5Source(String url, HashMap<String, String> params) {
        String source = "";
        if (params != null) {
            source = params.get("h5source");
        }
        if (!TextUtils.isEmpty(source)) {
            String tempValue = "h5source=" + source;
            String newValue = "h5source=h5/insideApp_" + source;
            url = url.replace(tempValue, newValue);
        } else {
            url = WebUtils.appendQuery(url, "h5source=h5/insideApp_other");
        }

        if (outerChainJumpAction != null) {
            outerChainJumpAction.onJump(url);
        }
        return true;
    }

    boolean jumpWithEnterFrom(String url) {
        try {
            String ref = webView.getUrl();
            String link = URLEncoder.encode(ref, "UTF-8");
            String enterFrom = "enter_from=LINK_" + link;
            url = WebUtils.appendQuery(url, enterFrom);

            if (outerChainJumpAction != null) {
                outerChainJumpAction.onJump(url);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Hands the URL unchanged to the jump action and returns true whether or not one is set.
     */
    boolean jumpDirect(String url) {
        if (outerChainJumpAction != null) {
            outerChainJumpAction.onJump(url);
        }
        return true;
    }
}
