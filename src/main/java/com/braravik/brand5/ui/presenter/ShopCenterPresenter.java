/*
 * Drives the shop-center screen: it loads the user's state, fetches shop-settle panels and turns
 * them into calls on the attached QrCodeShopView, and answers the screen's buttons by opening web
 * pages, login or the scanner. Network replies come back through UserInfoCallback and
 * ShopSettleCallback into dispatchResult, keyed by request type, while CartUrlCallback writes
 * cartUrl directly. onLoad starts the chain: refreshUserState either fetches missing user info,
 * whose success loops back into refreshUserState, or requests panel status. Panels kept from a 101
 * reply are later read by jumpToVShop, jumpToPromotion and loadShopDetail.
 */
package com.braravik.brand5.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.ShopSettleStatusPanel;
import com.braravik.brand5.bean.GetUserInfoResult;
import com.braravik.brand5.bean.ShopSettleStatus;
import com.braravik.brand5.bean.UserConfig;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.RegistOrResetActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.braravik.brand5.ui.view.QrCodeShopView;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.jsbridge.zxing.activity.CaptureActivity;
import com.fenvolin.lib.config2.AppConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCenterPresenter extends BasePresenter<QrCodeShopView> {
    Logger2 logger = LogHolder.getLogger();

    private Context context;
    /**
     * Counts user-info requests since the last onLoad; refreshUserState stops sending them after
     * three, so replies that keep lacking a phone end the loop.
     */
    private int loginRetryCount;
    /**
     * Set by handleShopSettleStatus from each 101 reply, null included; jumpToVShop and
     * loadShopDetail read its shopId.
     */
    private ShopSettleStatus shopSettleStatus;
    /**
     * Last type-5 panel of a 101 reply; supplies the URL and title for jumpToVShop.
     */
    private ShopSettleStatusPanel shopSettledPanel;
    /**
     * Last type-2 panel of a 101 reply; supplies the URL and title for jumpToPromotion.
     */
    private ShopSettleStatusPanel specialActivityPanel;
    /**
     * Loaded in onLoad; jumpToQuickBuy does nothing while it is null.
     */
    private UserConfig userConfig;
    /**
     * Package-private so CartUrlCallback can write it; null until the loadCartUrl reply arrives
     * and empty if that reply was not valid JSON.
     */
    String cartUrl;
    /**
     * Passed to newIntent for each page started here; sourceTag also goes to the web-view helpers.
     */
    private String sourceTag;
    private String pageTag;

    // Never runs; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ShopCenterPresenter(Context context, String sourceTag, String pageTag) {
        super();
        this.context = context;
        this.sourceTag = sourceTag;
        this.pageTag = pageTag;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Reset before refreshUserState so every load gets a fresh three user-info attempts.
        loginRetryCount = 0;
        refreshUserState();
        updateQrCodeListVisibility();
        updateQrScanVisibility();
        // Loaded after the refresh steps because none of them reads userConfig.
        userConfig = UserStore.loadUserConfig(context);
        QrCodeShopView view = getView();
        if (view != null) {
            view.showContentView();
        }
    }

    /**
     * UserInfoCallback reshapes the reply and hands it to dispatchResult with requestCode; its
     * failures are ignored, so a failed fetch leaves the progress indicator as it is. The String
     * from ShopApi is returned unchanged.
     */
    public String requestUserInfo(int requestCode) {
        ResponseCallback<GetUserInfoResult> callback = new UserInfoCallback(this, requestCode);
        return ShopApi.getUserInfo(context, callback, null);
    }

    /**
     * Serves both 101 and 102: the same ShopSettleStatus reply goes to a different handler in
     * dispatchResult depending only on requestType, and failures go to handleRequestError.
     */
    public String requestWithParams(int requestType, Map<String, String> params) {
        ResponseCallback<ShopSettleStatus> callback = new ShopSettleCallback(this, requestType);
        return ShopApi.getShopSettleStatus(context, callback, params);
    }

    /**
     * Asynchronous; cartUrl keeps its old value until CartUrlCallback runs.
     */
    public void loadCartUrl() {
        AppConfig.getConfigAsync(context, "qualatorShopCart", new CartUrlCallback(this));
    }

    // 100: user info, 101: shop settle status, 102: QR-code order status
    void dispatchResult(int requestType, Object result) {
        QrCodeShopView view = getView();
        // Replies arriving with no view attached are dropped here, so a late 101 reply leaves
        // shopSettleStatus and the panels unchanged, and a late 100 reply never updates the stored
        // login user. Unknown types are ignored.
        if (view != null) {
            if (requestType == 100) {
                handleUserInfoResult(result);
            } else if (requestType == 101) {
                handleShopSettleStatus(result);
            } else if (requestType == 102) {
                handleQrCodeOrderStatus(result);
            }
        }
    }

    /**
     * Handles the 102 request sent for logged-out users: only type-4 panels reach the view and
     * other types are skipped, so a list without a type-4 panel leaves the order entry as it was.
     */
    private void handleQrCodeOrderStatus(Object result) {
        QrCodeShopView view = getView();
        if (view != null) {
            view.hideProgress();
            ShopSettleStatus data = (ShopSettleStatus) result;
            if (data == null || ListUtils.isEmpty((data.panelList))) {
                view.isQrCodeOrderActive(false);
            } else {
                List<ShopSettleStatusPanel> panelList = data.panelList;
                for (int index = 0; index < panelList.size(); index++) {
                    ShopSettleStatusPanel panel = panelList.get(index);
                    if (panel.type == 4) {
                        view.QrCodeOrder(panel.panelName);
                        view.isQrCodeOrderActive(panel.active);
                    }
                }
            }
        }
    }

    /**
     * Keeps the reply, then for each panel of type 5, 2, 3 or 4 updates the matching view entry
     * and skips any other type. With duplicates of one type the view is updated once per panel and
     * the stored panel is the last one.
     */
    private void handleShopSettleStatus(Object result) {
        QrCodeShopView view = getView();
        if (view != null) {
            view.hideProgress();
            ShopSettleStatus data = (ShopSettleStatus) result;
            shopSettleStatus = data;
            // On a null or empty reply shopSettleStatus becomes null, but shopSettledPanel and
            // specialActivityPanel keep older values and the split view is left untouched.
            if (data == null || ListUtils.isEmpty(data.panelList)) {
                view.noData();
            } else {
                List<ShopSettleStatusPanel> panelList = data.panelList;
                // Counts active panels of the four known types, e.g. type 5 active, type 2
                // inactive and type 3 active give 2, so the split view is shown; all inactive
                // gives 0 and hides it.
                int haveActivePanel = 0;
                for (int index = 0; index < panelList.size(); index++) {
                    ShopSettleStatusPanel panel = panelList.get(index);
                    if (panel.type == 5) {
                        shopSettledPanel = panel;
                        view.shopSettled(panel.panelName);
                        view.isShopSettledActive(panel.active);
                        if (panel.active) {
                            haveActivePanel += 1;
                        }
                    } else if (panel.type == 2) {
                        specialActivityPanel = panel;
                        view.specialActivity(panel.panelName);
                        view.isSpecialActivityActive(panel.active);
                        if (panel.active) {
                            haveActivePanel += 1;
                        }
                    } else if (panel.type == 3) {
                        view.QrCodeStatus(panel.panelName);
                        view.isQrCodeActive(panel.active);
                        if (panel.active) {
                            haveActivePanel += 1;
                        }
                    } else if (panel.type == 4) {
                        view.QrCodeOrder(panel.panelName);
                        view.isQrCodeOrderActive(panel.active);
                        if (panel.active) {
                            haveActivePanel += 1;
                        }
                    }
                }
                view.isShowShopSpliView((haveActivePanel > 0) ? true : false);
            }
        }
    }

    /**
     * Stores user_qrcode_scan as true, which updateQrScanVisibility reads on the next onLoad to
     * show the scan entry; a null shopId is logged as an empty label.
     */
    public void onScanQrCode(String shopId) {
        String eventLabel = shopId == null ? "" : shopId;
        sendEventWithLabel(context, "click", "scancode", eventLabel);
        saveBoolean(context, "user_qrcode_scan", true);
        Intent intent = new Intent(context, CaptureActivity.class);
        QrCodeShopView view = getView();
        if (view != null) view.startActivityWithIntent(intent);
    }

    /**
     * Reached for request 100 after UserInfoCallback has copied the top-level fields into
     * userInfo. Only phone and nickname are merged into the stored login user, which is marked as
     * no longer a visitor before the IM login and a rerun of refreshUserState; that rerun requests
     * panel status if a phone arrived and retries the fetch otherwise.
     */
    private void handleUserInfoResult(Object result) {
        QrCodeShopView view = getView();
        if (view != null) {
            view.hideProgress();
        }
        GetUserInfoResult userResult = (GetUserInfoResult) result;
        if (userResult.userInfo != null) {
            UserInfo userInfo = UserStore.loadLoginUser(context);
            if (userInfo == null) {
                logger.error("user info is empty, shouldn't be!");
            } else {
                userInfo.phone = userResult.userInfo.phone;
                userInfo.nickname = userResult.userInfo.nickname;
                userInfo.isVisitor = false;
                UserStore.saveLoginUser(context, userInfo);
                AppUtil.loginImUser(context, true);
                refreshUserState();
            }
        } else {
            logger.error("local user info is empty!");
        }
    }

    /**
     * ShopSettleCallback reports failures here with request type 101 or 102. Code 11 is tested
     * first; other codes above 10000 go to onGetShopSettleFail except for request 101, e.g. 10001
     * on 102 calls onGetShopSettleFail, while 10001 on 101, or 500 on either, calls serverError.
     */
    void handleRequestError(int requestCode, ErrorInfo errorInfo) {
        QrCodeShopView view = getView();
        if (view != null) {
            if (errorInfo.getErrorCode() == 11) {
                view.networkError();
            } else if (errorInfo.getErrorCode() > 10000 && 101 != requestCode) {
                view.onGetShopSettleFail(errorInfo);
            } else {
                view.serverError();
            }
        }
    }

    /**
     * Has three outcomes: logged out shows the login prompt and requests 102; logged in without a
     * phone requests user info while attempts remain; logged in with a phone shows the nickname
     * and requests 101 for that phone.
     */
    public void refreshUserState() {
        final int MAX_TRY_LOAD_USER_INFO = 3;
        if (UserStore.isLoggedIn(context)) {
            UserInfo userInfo = UserStore.loadLoginUser(context);
            if (TextUtils.isEmpty(userInfo.phone)) {
                // E.g. onLoad's call sends attempt 1 and each phoneless reply sends another until
                // the count reaches 3; the fourth refresh sends nothing and shows nothing.
                if (loginRetryCount < MAX_TRY_LOAD_USER_INFO) {
                    loginRetryCount++;
                    requestUserInfo(100);
                    QrCodeShopView view = getView();
                    if (view != null) {
                        view.showProgress();
                    }
                }
            } else {
                QrCodeShopView view = getView();
                if (view != null) {
                    view.showUserInfo(userInfo.nickname);
                    if (!TextUtils.isEmpty(userInfo.phone)) {
                        UserInfo loginUser = UserStore.loadLoginUser(context);
                        // The 101 reply is what fills shopSettleStatus and the panels used by the
                        // jump methods.
                        requestWithParams(101, clearParams().putParam("phoneNumber", loginUser.phone).getParams());
                    } else {
                        logger.warn("telephone is empty, hide the shop-settle status");
                        view.noPhoneNumber();
                    }
                }
            }
        } else {
            QrCodeShopView view = getView();
            if (view != null) {
                view.unLogin();
                // Sent only when a view is attached; its reply goes to handleQrCodeOrderStatus.
                requestShopSettleStatus();
            }
        }
    }

    /**
     * Carries no parameters, unlike the 101 request, which carries the phone.
     */
    private void requestShopSettleStatus() {
        requestWithParams(102, new HashMap<String, String>());
    }

    /**
     * Shows the QR-code list entry only after jumpToQrCode has stored user_qrcode_list as true;
     * until then the flag reads false.
     */
    private void updateQrCodeListVisibility() {
        boolean visible = getBoolean(context, "user_qrcode_list", false);
        QrCodeShopView view = getView();
        if (view != null) {
            view.isShowQrCodeList(visible);
        }
    }

    /**
     * Same scheme for the scan entry, keyed by the flag onScanQrCode stores.
     */
    private void updateQrScanVisibility() {
        boolean visible = getBoolean(context, "user_qrcode_scan", false);
        QrCodeShopView view = getView();
        if (view != null) {
            view.isShowQrScanView(visible);
        }
    }

    /**
     * Needs an earlier 101 reply that set shopSettleStatus and contained a type-5 panel. The
     * stored user's session values, phone and seller id plus the shop id are appended as query
     * parameters.
     */
    public void jumpToVShop() {
        if (TextUtils.isEmpty(shopSettledPanel.url)) {
            logger.error("failed to jump to vshop page, the url is empty");
        } else {
            String url = shopSettledPanel.url;
            // E.g. /vshop becomes /vshop? and /vshop?a=1 becomes /vshop?a=1&, while /vshop? and
            // /vshop?a=1& stay as they are, so kduss= always follows exactly one separator.
            if (!url.contains("?")) {
                url = url + "?";
            } else {
                if (!url.endsWith("&")
                        && !url.endsWith("?")) {
                    url = url + "&";
                }
            }
            final UserInfo userInfo = UserStore.loadLoginUser(context);
            url = url + "kduss=" + userInfo.bjuss + "&wduss=" +
                    userInfo.sellerWdUss + "&phoneNumber=" + userInfo.phone + "&wduserID=" +
                    userInfo.sellerId + "&shopId=" + shopSettleStatus.shopId;

            QrCodeShopView view = getView();
            if (view != null) {
                view.jumpToWebView(shopSettledPanel.panelName, url, null);
            }
            // Sent even when no view is attached to open the page.
            sendEvent(context, "open", "shopdetails");
        }
    }

    /**
     * Like jumpToVShop it needs a panel from an earlier 101 reply; an empty URL makes the tap do
     * nothing and send no event.
     */
    public void jumpToPromotion() {
        if (!TextUtils.isEmpty(specialActivityPanel.url)) {
            Intent intent = newIntent(context, WebViewActivity.class, sourceTag, pageTag);
            intent.putExtra("webview_url", specialActivityPanel.url);
            intent.putExtra("webview_title", specialActivityPanel.panelName);
            QrCodeShopView view = getView();
            if (view != null) {
                view.startActivityWithIntent(intent);
            }
            sendEvent(context, "click", "promotion");
        }
    }

    public void loadShopDetail() {
        // Goes through the scan path, so it also sets user_qrcode_scan and logs the shop id as the
        // scan label.
        onScanQrCode(shopSettleStatus.shopId);
    }

    /**
     * For a logged-out user the context must be an Activity, since it is cast to start login for a
     * result with code 106.
     */
    public void onBankCardClicked() {
        if (!UserStore.isLoggedIn(context)) {
            Activity activity = (Activity) context;
            AppUtil.startLoginForResult(activity, 106);
        } else {
            openBankCard();
        }
    }

    /**
     * Does nothing when no login user is stored or no view is attached.
     */
    private void openBankCard() {
        UserInfo userInfo = UserStore.loadLoginUser(context);

        if (userInfo != null) {
            QrCodeShopView view = getView();
            if (view != null) {
                view.jumpToBankCard(userInfo);
            }
        }
    }

    /**
     * Stores user_qrcode_list before the login check, so even a logged-out tap makes the list
     * entry visible from the next onLoad.
     */
    public void jumpToQrCode() {
        sendEvent(context, "click", "recode");
        saveBoolean(context, "user_qrcode_list", true);
        if (!UserStore.isLoggedIn(context)) {
            QrCodeShopView view = getView();
            if (view != null) {
                view.jumpToLoginPageWithCode(16);
            }
        } else {
            QrCodeShopView view = getView();
            if (view != null) {
                view.handleConverQrCodeList();
            }
        }
    }

    public void onMenuItemSettingPressed() {
        showToastRes(R.string.tips_facility_comming_soon);
        sendEventWithLabel(context, "open", "setup", "1");
        sendEvent(context, "open", "menuBtn");

    }

    public void onBtnLoginClicked() {
         AppUtil.startLogin(context);
    }

    public void onBtnFavClicked() {
        sendEventWithLabel(context, "open", "collect", "1");
    }

    /**
     * Logged-out taps go to login with code 104 and send the order event; logged-in taps open the
     * list without an event.
     */
    public void onBtnJalnelixOrderClicked() {
        if (!UserStore.isLoggedIn(context)) {
            QrCodeShopView view = getView();
            if (view != null) view.jumpToLoginPageWithCode(104);
            sendEventWithLabel(context, "open", "order", "6");
        } else {
             jumpToOrderList();
        }
    }
    public void jumpToOrderList(){
        QrCodeShopView view = getView();
        if (view != null)
            view.jumpToWebView("\u6211\u7684\u8ba2\u5355-\u5fae\u5e97", AppConfig.getConfigValue("order_list_url", "order_list_url"), this.sourceTag);
        showToastRes(R.string.tips_facility_order_coming_soon);
    }

    public void jumpToQuickBuy() {
        if (userConfig != null) {
            AppUtil.openWebView(context, userConfig.quickbuyOrderName, userConfig.quickbuyOrderUrl, this.sourceTag);
            showToastRes(R.string.quick_order_not_available);
        }
    }

    /**
     * Logged-out taps go to login with code 105; otherwise the page opens with cartUrl as it
     * stands, which may still be null or empty.
     */
    public void jumpToShoppingCart() {
        if (!UserStore.isLoggedIn(context)) {
            QrCodeShopView view = getView();
            if (view != null) view.jumpToLoginPageWithCode(105);
        } else {
            Intent intent = newIntent(context, WebViewActivity.class, sourceTag, pageTag);
            intent.putExtra("webview_url", cartUrl);
            intent.putExtra("webview_title", "\u8d2d\u7269\u8f66");
            QrCodeShopView view = getView();
            if (view != null) view.startActivityWithIntent(intent);

            sendEvent(context, "click", "shoppingcart");
        }
    }

    /**
     * Unlike the other page openers it sets FLAG_ACTIVITY_NEW_TASK and does not check login.
     */
    public void onBtnReceiveAddressClicked() {
        final String receiveAddrUrl = getString(context, "address_url");
        Intent i = newIntent(context, WebViewActivity.class, sourceTag, pageTag);
        i.putExtra("webview_title", "\u6536\u8d27\u5730\u5740");
        i.putExtra("webview_url", receiveAddrUrl);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        QrCodeShopView view = getView();
        if (view != null) view.startActivityWithIntent(i);
        showToastRes(R.string.tips_facility_receiver_address_coming_soon);
        sendEventWithLabel(context, "open", "members", "7");
    }

    /**
     * Opens RegistOrResetActivity with id 2 and the stored user's phone as data.
     */
    public void onBtnResetPwdClicked() {
        UserInfo userInfo = UserStore.loadLoginUser(context);
        String mUserTelep = userInfo.phone;
        Intent intent = newIntent(context, RegistOrResetActivity.class, sourceTag, pageTag);
        intent.putExtra("id", 2);
        intent.putExtra("data", mUserTelep);
        QrCodeShopView view = getView();
        if (view != null) view.startActivityWithIntent(intent);
        showToast(context.getString(R.string.tips_facility_reset_pwd_coming_soon));
        sendEventWithLabel(context, "open", "members", "5");
    }
}
