/*
 * Drives the member-center screen. It shows whether the user is logged in, lists the shop menu
 * panels sent by the server, links to Taobao and shop order pages, shows first-use hint badges,
 * and routes button clicks to web pages or other screens. onCreate binds the views, registers a
 * local receiver for the login, register and password-change broadcasts, reads the cart URL from
 * config and applies the stored user config. onResume then rebuilds the header through
 * initActionBar. Network replies arrive as uiHandler messages 100 (user info), 101 (panels for a
 * known phone) and 102 (panels without params) and are handled in onDataLoaded or onError. When a
 * logged-out user taps some entries, login starts with a tag, and loginSuccessReceiver uses that
 * tag after success to choose the page to open.
 */
package com.braravik.brand5.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.GetUserInfoResult;
import com.braravik.brand5.bean.ShopSettleStatus;
import com.braravik.brand5.bean.ShopSettleStatusPanel;
import com.braravik.brand5.bean.UserConfig;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.config.ServerUrls;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.MyFavoriteActivity;
import com.braravik.brand5.util.AppConfig;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.jsbridge.zxing.activity.CaptureActivity;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserActivity extends BaseActivity {
    public static Logger2 LOGGER = LoggerFactory.getLogger(UserActivity.class.getSimpleName());
    private TextView welcomeText;
    private Button loginButton;
    private View accountLayout;
    private View phoneLayout;
    private View jalnelixEntryLayout;
    private View jalnelixEntry;
    private View promotionLayout;
    private View promotionButton;
    private View quickBuyLayout;
    private View serviceLayout;
    private View quickBuyButton;
    private TextView quickBuyText;
    private TextView serviceText;
    private View menuSectionLayout;
    private View scanHintView;
    private View qrcodeHintView;
    private View shopInfoView;
    /**
     * Stored user config set by bindShopConfig. It stays null while no config is stored, yet the
     * Taobao handlers and the jump helpers read its fields directly, so they assume a config
     * exists.
     */
    private UserConfig shopConfig;
    private LoadingInfoView loadingView;
    /**
     * Cart page URL parsed once in onCreate. It becomes the empty string when the config value
     * cannot be parsed.
     */
    private String shopCartUrl;
    /**
     * Created lazily by showLoadingDialog and dismissed at the start of every reply or error
     * callback.
     */
    public ProgressDialog loadingDialog;
    /**
     * Caps the user-info refetches at three per visit. onResume resets it, so each return to the
     * screen allows three new attempts.
     */
    private int loginRetryCount;

    /**
     * Storage flags that record the QR list and the scan entry as opened. While a flag is unset,
     * the matching hint badge stays visible.
     */
    private static String qrcodeListKey = "user_qrcode_list";
    private static String qrcodeScanKey = "user_qrcode_scan";
    /**
     * Request code for the login started from the QR entry, so that onActivityResult can recognise
     * this login when it returns.
     */
    private static int qrcodeRequestCode = 0x10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        welcomeText = (TextView)findViewById(R.id.welcome_text);
        loadingView = (LoadingInfoView)findViewById(R.id.loading_view);
        shopInfoView = findViewById(R.id.shopinfo_view);
        loginButton = (Button) findViewById(R.id.login_btn);

        accountLayout = findViewById(R.id.user_account_layout);
        phoneLayout = findViewById(R.id.user_phone_layout);

        jalnelixEntryLayout = findViewById(R.id.user_btn_jalnelix_order_layout);
        jalnelixEntry = findViewById(R.id.user_btn_jalnelix_order);
        promotionLayout = findViewById(R.id.user_btn_activity_layout);
        promotionButton = findViewById(R.id.user_btn_activity);
        quickBuyLayout = findViewById(R.id.user_btn_quick_buy_layout);
        serviceLayout = findViewById(R.id.user_btn_customer_service_layout);
        quickBuyButton = findViewById(R.id.user_btn_quick_buy);
        quickBuyText = (TextView)findViewById(R.id.quick_buy_layout_text);
        serviceText = (TextView)findViewById(R.id.service_layout_text);
        scanHintView = findViewById(R.id.user_btn_quick_buy_tip);
        qrcodeHintView = findViewById(R.id.user_btn_scan_qrcode_tip);
        menuSectionLayout = findViewById(R.id.menu_section_layout);

        // 注册登录状态变化的广播监听
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.braravik.brand5.action.LOGIN_SUCCESS");
        filter.addAction("com.braravik.brand5.action.REGISTER_SUCCESS");
        filter.addAction("com.braravik.brand5.action.CHANGE_PWD_SUCCESS");
        // The receiver stays registered until onDestroy. These three actions must match the ones
        // that loginSuccessReceiver checks.
        UiUtil.getLocalBroadcastManager(context).registerReceiver(loginSuccessReceiver, filter);

        // The config value is expected to be a JSON object holding the same key. If the value is
        // missing or malformed, the constructor throws and the catch block sets the cart URL to
        // empty.
        String shopCartJson = com.fenvolin.lib.config2.AppConfig.getConfig(this, "qualatorShopCart");
        try {
            JSONObject shopCartJsonObj = new JSONObject(shopCartJson);
            // optString returns an empty string instead of throwing when the key is absent.
            shopCartUrl = shopCartJsonObj.optString("qualatorShopCart");
        } catch (Exception e) {
            e.printStackTrace();
            shopCartUrl = "";
        }
        // Called only here, so the stored config is applied when the screen is created and is not
        // reloaded on resume.
        bindShopConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before initActionBar runs, so the three-try limit counts from the start of each
        // visit.
        loginRetryCount = 0;
        initActionBar();
        updateQrcodeHint();
        updateScanHint();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiUtil.getLocalBroadcastManager(context).unregisterReceiver(loginSuccessReceiver);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_actionbar;
    }

    /**
     * Opens settings, shows a toast, and records two stat events: the settings label and the menu
     * button.
     */
    public void onMenuItemSettingPressed(View v){
        Intent intent = new Intent(this,SettingActivity.class);
        startActivity(intent);
        UiUtil.showToast(context, getString(R.string.shopcart_open_setting));

        EventReporter.reportEventWithLabel(context, "open", "setup", "1");//点击打开设置页面的行为统计
        EventReporter.reportEvent(this, "open", "menuBtn");//点击我-菜单按钮
    }

    /**
     * Chooses one of three states. Logged in with no phone stored: refetch user info as message
     * 100, at most three times per visit. Logged in with a phone: show the greeting and request
     * panels for that phone as message 101. Logged out: hide the member panels, show the login
     * button, and request panels with empty params as message 102. Example: a user whose stored
     * phone is empty triggers a fetch on resume. Once the reply stores a phone, onDataLoaded calls
     * this method again and the second branch runs.
     */
    public void initActionBar() {
        if (UserStore.isLoggedIn(context)) {
            UserInfo curUser = UserStore.loadLoginUser(context);
            if (TextUtils.isEmpty(curUser.phone)) { // 用户登录但是没有返回电话号码
                if (loginRetryCount < 3) {
                    loginRetryCount++;
                    // Message 100 routes the result to the user-info branch of onDataLoaded.
                    Message uiMsg = uiHandler.obtainMessage(100);
                    ShopApi.getUserInfo(context, new MessageCallback<GetUserInfoResult>(uiMsg), null);

                    // The dialog is shown here only if an earlier call already created it and it
                    // is not on screen now.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        showLoadingDialog();
                    }
                }

            } else {
                welcomeText.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.GONE);

                accountLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);

                welcomeText.setText("您好，" + curUser.nickname);

                if (!TextUtils.isEmpty(curUser.phone)) {
                    Map<String, String> params = new HashMap<String, String>();
                    // The phone for the request is read again from the store. The panel reply
                    // comes back as message 101.
                    params.put("phoneNumber", UserStore.loadLoginUser(context).phone);
                    Message uiMsg = uiHandler.obtainMessage(101);
                    ShopApi.getShopSettleStatus(context, new MessageCallback<ShopSettleStatus>(uiMsg), params);
                } else {
                    LOGGER.info("telephone is empty, hide the shop-settle status");
                    jalnelixEntryLayout.setVisibility(View.GONE);
                    promotionLayout.setVisibility(View.GONE);
                    quickBuyLayout.setVisibility(View.GONE);
                    menuSectionLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // The logged-out state hides the shop, promotion and scan panels and the menu section.
            // The service entry is left to the 102 reply.
            jalnelixEntryLayout.setVisibility(View.GONE);
            promotionLayout.setVisibility(View.GONE);
            quickBuyLayout.setVisibility(View.GONE);
            menuSectionLayout.setVisibility(View.GONE);

            welcomeText.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);

            accountLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
            // Requests panels without a phone. The reply, message 102, only shows or hides the
            // service entry.
            fetchSettleStatus();
        }
    }

    @Override
    protected void onDataLoaded(int requestCode, Object data) {
        // Dismissed first, so every reply closes the dialog, including one that leads to a new
        // request.
        hideLoadingDialog();
        if (100 == requestCode) {
            GetUserInfoResult userInfo = (GetUserInfoResult) data;
            // A reply without userInfo is only logged. The next resume resets the counter and
            // fetches again.
            if (userInfo.userInfo != null) {
                // 将获取到的手机号和昵称更新到本地存储
                UserInfo localInfo = UserStore.loadLoginUser(context);
                if (localInfo == null) {
                    LOGGER.error("user info is empty, shouldn't be!");
                } else {
                    localInfo.phone = userInfo.userInfo.phone;
                    localInfo.nickname = userInfo.userInfo.nickname;
                    UserStore.saveLoginUser(context, localInfo);
                    // Records in app config that the stored user info has been updated.
                    AppConfig.setUserInfoUpdated(this, true);

                    // Runs again now that a phone may be stored. With a non-empty phone it shows
                    // the greeting and requests panels (101). If the server sent an empty phone,
                    // it fetches again until loginRetryCount reaches 3.
                    initActionBar();
                }
            } else {
                LOGGER.error("local user info is empty!");
            }
        } else if (101 == requestCode) {
            final ShopSettleStatus response = (ShopSettleStatus) data;
            // A null reply or an empty panel list hides every panel and the menu section, in the
            // else branch below.
            if (response != null && !ListUtils.isEmpty(response.panelList)) {
                List<ShopSettleStatusPanel> items = response.panelList;
                // Counts the active panels of types 5, 2 and 3. The service panel, type 4, does
                // not count. If the same type appears twice, each active copy is counted, and the
                // later copy sets the view state.
                int counter = 0;
                for (int i = 0; i < items.size(); i++) {
                    final ShopSettleStatusPanel item = items.get(i);

                    // Type codes: 5 shop orders, 2 promotion, 3 scan-to-buy, 4 customer service.
                    // Panels of any other type are skipped.
                    if (item.type == 5) {
                        // 微店
                        ((TextView)findViewById(R.id.user_btn_jalnelix_order_text)).setText(
                                item.panelName);
                        if (!item.active) {
                            jalnelixEntryLayout.setVisibility(View.GONE);
                        } else {
                            counter++;
                            jalnelixEntryLayout.setVisibility(View.VISIBLE);
                            // Each click loads the login user again, so the appended credentials
                            // come from the session at click time, not at reply time.
                            jalnelixEntry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (TextUtils.isEmpty(item.url)) {
                                        LOGGER.error("failed to jump to vshop page, the url is empty");
                                    } else {
                                        String url = item.url;
                                        // Prepares the URL for extra params. With no "?", a "?" is
                                        // added. With a "?", an "&" is added unless the URL
                                        // already ends in "?" or "&". Examples: "a" becomes "a?",
                                        // "a?x=1" becomes "a?x=1&", and "a?" stays as it is.
                                        if (!url.contains("?")) {
                                            url += "?";
                                        } else {
                                            if (!(url.endsWith("&"))
                                                    & !(url.endsWith("?"))) {
                                                url += "&";
                                            }
                                        }
                                        UserInfo userInfo = UserStore.loadLoginUser(context);
                                        // Appends the session tokens, phone and seller id of the
                                        // stored user, plus the shop id from the reply. Java
                                        // string concatenation turns any null field into the text
                                        // "null".
                                        url += "kduss=" + userInfo.bjuss
                                                + "&wduss=" + userInfo.sellerWdUss
                                                + "&phoneNumber=" + userInfo.phone
                                                + "&wduserID=" + userInfo.sellerId
                                                + "&shopId=" + response.shopId;
                                        AppUtil.openWebView(context, item.panelName, url, null);

                                        EventReporter.reportEvent(context, "open", "shopdetails");//点击会员中心-我的微店-案例中心
                                    }
                                }
                            });
                        }
                    } else if (item.type == 2) {
                        // 活动
                        ((TextView)findViewById(R.id.user_btn_activity_text)).setText(
                                item.panelName);
                        if (!item.active) {
                            promotionLayout.setVisibility(View.GONE);
                        } else {
                            counter++;
                            promotionLayout.setVisibility(View.VISIBLE);
                            promotionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A panel with an empty URL makes the click do nothing.
                                    if (!TextUtils.isEmpty(item.url)) {
                                        UserInfo userInfo = UserStore.loadLoginUser(context);
                                        // The params are appended with "&", so this expects
                                        // item.url to already contain a query string.
                                        String url = item.url + "&wduss=" + userInfo.sellerWdUss
                                                  + "&wduserID=" + userInfo.sellerId;
                                        Intent intent = createIntent(WebViewActivity.class);
                                        intent.putExtra("webview_url", url);
                                        intent.putExtra("webview_title", item.panelName);
                                        startActivity(intent);

                                        EventReporter.reportEvent(UserActivity.this, "click", "promotion");//点击会员中心-优惠活动
                                    }
                                }
                            });
                        }
                    } else if (item.type == 3) {
                        // 扫码购
                        if (!item.active) {
                            quickBuyLayout.setVisibility(View.GONE);
                        } else {
                            counter++;
                            // Keeps the layout's default label when the panel name is empty.
                            if (!TextUtils.isEmpty(item.panelName)) {
                                quickBuyText.setText(item.panelName);
                            }

                            quickBuyLayout.setVisibility(View.VISIBLE);
                            quickBuyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The shop id from the reply is passed on and used only as the
                                    // stat label for the scan.
                                    jumpToScan(response.shopId);
                                }
                            });
                        }
                    } else if (item.type == 4) {
                        // 客服
                        if (!item.active) {
                            serviceLayout.setVisibility(View.GONE);
                        } else {
                            // The service entry is shown or hidden here but never increments
                            // counter.
                            if (!TextUtils.isEmpty(item.panelName)) {
                               serviceText.setText(item.panelName);
                            }
                            serviceLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The menu section shows only when at least one shop, promotion or scan panel is
                // active. Example: panels [type 4 active, type 2 inactive] give counter 0, so the
                // section hides while the service entry stays visible.
                if (counter > 0) {
                    menuSectionLayout.setVisibility(View.VISIBLE);
                } else {
                    menuSectionLayout.setVisibility(View.GONE);
                }
            } else {
                jalnelixEntryLayout.setVisibility(View.GONE);
                promotionLayout.setVisibility(View.GONE);
                quickBuyLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
                menuSectionLayout.setVisibility(View.GONE);
            }
        } else if (102 == requestCode) {
            // Message 102 comes from fetchSettleStatus in the logged-out state. Only type 4 panels
            // are applied, and the other panel views keep the state initActionBar gave them.
            final ShopSettleStatus response = (ShopSettleStatus) data;
            if (response != null && !ListUtils.isEmpty(response.panelList)) {
                List<ShopSettleStatusPanel> items = response.panelList;
                for (int i = 0; i < items.size(); i++) {
                    final ShopSettleStatusPanel item = items.get(i);
                    if (item.type == 4) {
                        if (!item.active) {
                            serviceLayout.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(item.panelName)) {
                                serviceText.setText(item.panelName);
                            }
                            serviceLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                serviceLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onError(int requestCode, ErrorInfo error) {
        hideLoadingDialog();
        // Error code 11 shows the token-error text. Codes above 10000 show the server's message,
        // except on request 101. Every other error shows the generic network text. Example: error
        // 10002 on request 102 shows the server message, but the same code on request 101 shows
        // the network text.
        if (error.getErrorCode() == 11) {
            UiUtil.showToast(context, getString(R.string.user_token_error));
        } else if (error.getErrorCode() > 10000 && 101 != requestCode) {
            UiUtil.showToast(context, error.getErrorMessage());
        } else {
            UiUtil.showToast(context, getString(R.string.user_fetch_user_config_internet_error));
        }
    }

    public void onBtnLoginClicked(View v) {
        // The intent carries no login_params, so unlike the tagged entries, the receiver opens no
        // page after this login succeeds.
        AppUtil.launchIntent(context, new Intent());
    }

    public void onBtnFavClicked(View v) {
        Intent intent = createIntent(MyFavoriteActivity.class);
        startActivity(intent);

        EventReporter.reportEventWithLabel(context, "open", "collect", "1");//点击我的收藏
    }

    public void onBtnTaobaoOrderClicked(View v) {
        String title = shopConfig.taobaoShoppingHistoryName;
        // type=1 selects purchase history. The delivery and cart handlers below use type=2 and
        // type=0 on the same page.
        String url = ServerUrls.JRBJ_URL + "taobao.jsp?type=1";

        EventReporter.reportEvent(context, "view", "shoppingHistory");//点击淘宝购物历史
        UiUtil.showToast(context, getString(R.string.user_tip_about_taobao_order));
        EventReporter.reportEventWithLabel(context, "open", "order", "2");//点击我的淘宝订单

        // pageReferUrl is passed as the referrer for the web page. The same holds for the other
        // Taobao entries.
        AppUtil.openWebView(context, title, url, pageReferUrl);
    }

    public void onBtnTaobaoFlowClicked(View v) {
        String title = shopConfig.taobaoShoppingEMSName;
        String url = ServerUrls.JRBJ_URL + "taobao.jsp?type=2";

        EventReporter.reportEvent(context, "view", "shoppingEMS");//点击淘宝购物EMS
        UiUtil.showToast(context, getString(R.string.user_tip_about_taobao_delivery));
        EventReporter.reportEventWithLabel(context, "open", "order", "3");

        AppUtil.openWebView(context, title, url, pageReferUrl);
    }

    public void onBtnTaobaoShoppingCartClicked(View v){
        String title = shopConfig.taobaoShoppingCartName;
        String url = ServerUrls.JRBJ_URL + "taobao.jsp?type=0";

        EventReporter.reportEvent(context, "view", "shoppingCart");//点击淘宝购物车
        UiUtil.showToast(context, getString(R.string.user_tip_about_taobao_cart));
        EventReporter.reportEventWithLabel(context, "open", "order", "4");//点击我的淘宝购物车

        AppUtil.openWebView(context, title, url, pageReferUrl);
    }

    public void onBtnJalnelixOrderClicked(View v) {
        // When logged out, login starts with the "login4vdian" tag, and loginSuccessReceiver acts on
        // that tag from the success broadcast by opening the shop order page.
        if (!UserStore.isLoggedIn(context)) {
            Intent intent = createIntent(WebViewActivity.class);
            intent.putExtra("login_params", "login4vdian");
            AppUtil.launchIntent(context, intent);

            EventReporter.reportEventWithLabel(context, "open", "order", "6");//点击我的微店订单
        } else {
            jumpToJalnelixOrder();
        }
    }

    public void onBtnReceiveAddressClicked(View v) {
        // This local config is read from the session, not the field. Title may stay null, and the
        // URL falls back to the stored "address_url" when the config is missing or its URL is
        // empty.
        UserConfig shopConfig = UserStore.loadUserConfig(context);
        String title = null;
        String url = null;
        if (shopConfig != null) {
            title = shopConfig.quickbuyAddressName;
            url = shopConfig.quickbuyAddressUrl;
        }

        if (TextUtils.isEmpty(url)) {
            url = StorageUtils.getString3(context, "address_url");
        }
        Intent intent = createIntent(WebViewActivity.class);
        intent.putExtra("webview_title", title);
        intent.putExtra("webview_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        UiUtil.showToast(context, getString(R.string.user_tip_about_receiving_address));
        EventReporter.reportEventWithLabel(context, "open", "members", "7");//点击会员中心-收获地址
    }

    public void onBtnResetPwdClicked(View v) {
        String url = com.fenvolin.lib.config2.AppConfig.getConfigValue("login", "change_pwd_h5");
        // Read before the URL check, so it runs on every click.
        String phone = UserStore.loadLoginUser(context).phone;
        if (TextUtils.isEmpty(url)) {
            LOGGER.error("the url of change_pwd_h5 is required!");
        } else if (TextUtils.isEmpty(phone)) {
            LOGGER.error("the phone is required!");
        } else {
            // The phone is appended with "&", so the configured URL is expected to already carry a
            // query string.
            String newUrl = url + "&phoneNumber=" + phone;
            Intent intent = createIntent(WebViewActivity.class);
            intent.putExtra("webview_title", "重置密码");
            intent.putExtra("webview_url", newUrl);
            context.startActivity(intent);

            UiUtil.showToast(context, getString(R.string.user_tip_about_pwd));
            EventReporter.reportEventWithLabel(context, "open", "members", "5");//点击会员中心-重置密码
        }
    }

    /**
     * 主要任务：根据用户的登录情况跳转到购物车页面。
     * @param view
     */
    public void jumpToShoppingCart(View view) {
        // When logged out, starts login tagged "login4cart" so that loginSuccessReceiver opens the
        // cart after success. When logged in, calls the overload with no arguments directly.
        if (!UserStore.isLoggedIn(context)) {
            Intent intent = createIntent(WebViewActivity.class);
            intent.putExtra("login_params", "login4cart");
            AppUtil.launchIntent(context, intent);
        } else {
            jumpToShoppingCart();
        }
    }

    /**
     * With no stored config, this hides the shop info block and shows either the network-error
     * state or the loading state in loadingView; it makes no request itself. With a config, it
     * shows the block, hides the shop order row when the order URL is empty, and replaces the
     * three Taobao labels only when their names are non-empty.
     */
    private void bindShopConfig() {
        shopConfig = UserStore.loadUserConfig(context);
        if (shopConfig == null) {
            LOGGER.info("userconfig is null, try to fetch from the server");
            if (!UiUtil.isNetworkAvailable(context)) {
                loadingView.showNetworkErrorDefault();
                shopInfoView.setVisibility(View.GONE);
            } else {
                shopInfoView.setVisibility(View.GONE);
                loadingView.showLoadingDefault();
            }
        } else {
            shopInfoView.setVisibility(View.VISIBLE);
            loadingView.hide();

            if (TextUtils.isEmpty(shopConfig.qualatorOrderUrl)) {
                findViewById(R.id.jalnelix_order_layout).setVisibility(View.GONE);
            }

            if (shopConfig != null && !TextUtils.isEmpty(shopConfig.taobaoShoppingHistoryName)) {
                ((TextView) shopInfoView.findViewById(R.id.order_taobao_text)).setText(shopConfig.taobaoShoppingHistoryName);
            }

            if (shopConfig != null && !TextUtils.isEmpty(shopConfig.taobaoShoppingEMSName)) {
                ((TextView) shopInfoView.findViewById(R.id.delivery_taobao_text)).setText(shopConfig.taobaoShoppingEMSName);
            }

            if (shopConfig != null && !TextUtils.isEmpty(shopConfig.taobaoShoppingCartName)) {
                ((TextView) shopInfoView.findViewById(R.id.cart_taobao_text)).setText(shopConfig.taobaoShoppingCartName);
            }
        }
    }

    /**
     * The receiver calls this after a login tagged "login4quickBuy". It reads the quick-buy name
     * and URL from shopConfig.
     */
    final void jumpToQuickBuy() {
        AppUtil.openWebView(context, shopConfig.quickbuyOrderName,
                shopConfig.quickbuyOrderUrl, pageReferUrl);
        UiUtil.showToast(context, getString(R.string.user_tip_about_quick_buy));
    }

    /**
     * Reached directly when logged in, or from the receiver after a "login4vdian" login.
     */
    final void jumpToJalnelixOrder() {
        AppUtil.openWebView(context, shopConfig.qualatorOrderName,
                shopConfig.qualatorOrderUrl, pageReferUrl);
        UiUtil.showToast(context, getString(R.string.user_tip_about_jalnelix_order));
    }

    /**
     * Uses the shopCartUrl parsed in onCreate. When parsing failed, the web view receives an empty
     * URL.
     */
    final void jumpToShoppingCart() {
        Intent intent = createIntent(WebViewActivity.class);
        intent.putExtra("webview_url",
                shopCartUrl);
        intent.putExtra("webview_title",
                "购物车");
        startActivity(intent);
        EventReporter.reportEvent(this, "click", "shoppingcart");//点击会员中心-购物车
    }

    // 请求过程中的加载对话框
    private void showLoadingDialog() {
        // Created once and then reused. It is not cancelable, so the user cannot dismiss it while
        // a request is running.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage("正在请求，请稍后...");
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }
    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 注册登录状态变化的广播监听
     */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.braravik.brand5.action.LOGIN_SUCCESS".equals(action) ||
                        "com.braravik.brand5.action.REGISTER_SUCCESS".equals(action) ||
                        "com.braravik.brand5.action.CHANGE_PWD_SUCCESS".equals(action)) {
                    // The tag returns in the success broadcast. A missing or unknown tag completes
                    // login without opening any page.
                    String extra = intent.getStringExtra("login_params");
                    if (!TextUtils.isEmpty(extra)) {
                        if (extra.equals("login4quickBuy")) {
                            jumpToQuickBuy();
                        } else if (extra.equals("login4vdian")) {
                            jumpToJalnelixOrder();
                        } else if (extra.equals("login4cart")) {
                            jumpToShoppingCart();
                        }
                    }
                }
            }
        }
    };

    /**
     * Sets the list-seen flag before the login check, so the hint hides on the next resume even if
     * login is cancelled. When logged out, it starts login for a result with qrcodeRequestCode,
     * and onActivityResult opens the list after a successful login.
     */
    public void jmupToQrcode(View v) {
        EventReporter.reportEvent(context, "click", "recode");
        StorageUtils.putBoolean(this, qrcodeListKey, true);
        
        if (!UserStore.isLoggedIn(context)) {
            Intent intent = new Intent();
            AppUtil.startLoginForResult(this, qrcodeRequestCode);
        } else {
            openQrcodeList();
        }
    }
    
    public void jumpToScan(String orderId) {
        // A null id becomes "" so that the stat label is never null.
        if (orderId == null) {
            orderId = "";
        }
        EventReporter.reportEventWithLabel(context, "click", "scancode", orderId);
        // Marks scanning as used, so updateScanHint hides the badge on the next resume.
        StorageUtils.putBoolean(this, qrcodeScanKey, true);
        
        Intent intent = new Intent(this, CaptureActivity.class);
        // Only the current action bar height is passed to the capture screen; the shop id is not.
        intent.putExtra("action_bar_height", actionBar.getHeight());
        startActivity(intent);
    }
    
    private void updateQrcodeHint() {
        // The badge shows until the flag is set. After that it is hidden, and only if it is
        // currently visible.
        if (!StorageUtils.getBoolean(this, qrcodeListKey, false)) {
            qrcodeHintView.setVisibility(View.VISIBLE);
        } else {
            if (qrcodeHintView.getVisibility() == View.VISIBLE) {
                qrcodeHintView.setVisibility(View.GONE);
            }
        }
    }
    
    private void updateScanHint() {
        // Same rule as updateQrcodeHint, applied to the scan flag and its badge.
        if (!StorageUtils.getBoolean(this, qrcodeScanKey, false)) {
            scanHintView.setVisibility(View.VISIBLE);
        } else {
            if (scanHintView.getVisibility() == View.VISIBLE) {
                scanHintView.setVisibility(View.GONE);
            }
        }
    }
    
    private void openQrcodeList() {
        Intent list = new Intent(this, OrderQrCodeListActivity.class);
        startActivity(list);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the login started from the QR entry. The list opens only if the user is
        // logged in on return, so a cancelled login leaves the screen unchanged.
        if (requestCode == qrcodeRequestCode) {
            if (UserStore.isLoggedIn(context)) {
                openQrcodeList();
            }
        }
    }
    
    /**
     * 查询客服入口的显示状态
     */
    private void fetchSettleStatus() {
        // Sends empty params, with no phone. The reply, message 102, only updates the service
        // entry.
        Map<String, String> params = new HashMap<String, String>();
        Message msg = uiHandler.obtainMessage(102);
        ShopApi.getShopSettleStatus(context, new MessageCallback<ShopSettleStatus>(msg), params);
    }

}
