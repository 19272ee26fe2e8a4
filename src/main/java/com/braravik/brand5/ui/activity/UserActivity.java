/*
 * User-centre screen that serves as the QrCodeShopView for a ShopCenterPresenter. It looks up its
 * widgets in onCreate, asks the presenter to load on every onResume, and forwards its click
 * handlers to the presenter. It also implements the view methods that show login state, progress,
 * errors, and the settle, special-activity and QR-code entries. When a login finishes
 * successfully, onActivityResult maps the request code back to the action that needed the login.
 * All widget fields are set in onCreate, so the view methods rely on it having run first.
 */
package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.config.EnvSwitcher;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.ShopCenterPresenter;
import com.braravik.brand5.ui.view.QrCodeShopView;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.payment.PaymentConfig;
import com.fenvolin.payment.activity.MyBankCardActivity;

public class UserActivity extends MvpToolbarActivity<QrCodeShopView, ShopCenterPresenter> implements QrCodeShopView {
    /**
     * Request codes for login results. onActivityResult compares the returned request code against
     * these values to pick the follow-up action.
     */
    private static final int QRCODE_REQUEST_LOGIN = 16;
    private static final int LOGIN_PARAM_QUICK_BUY = 103;
    private static final int LOGIN_PARAM_JALNELIX = 104;
    private static final int LOGIN_PARAM_CART = 105;
    public static final Logger2 logger = LogHolder.getLogger();

    private Button mBtnLogin;
    private View mContentView;
    private LoadingInfoView mLoadingInfoView;
    private TextView tvLoginInfo;
    private View mSettleStatusParent;
    private View mSettleStatusView;
    private View mSpecialActivityParent;
    private View mSpecialActivityView;
    private View mQrCodeStatusParent;
    private View mQrCodeStatusView;
    private TextView mQrCodeShopScanTip;
    private TextView mQrCodeOrderTip;
    private View mQrCodeScanView;
    private View mQrCodeListView;
    private View mQrCodeOrdersParent;
    private View mShopSpliView;
    private View mReceiveAddressParent;
    private View mResetPwdParent;

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, which find nothing without it.
        setContentView(R.layout.brand5_activity_user);

        tvLoginInfo = (TextView) findViewById(R.id.brand5_tv_login_info);
        mLoadingInfoView = (LoadingInfoView) findViewById(R.id.brand5_loading_info_view);
        mContentView = findViewById(R.id.brand5_user_center_content);
        mBtnLogin = (Button) findViewById(R.id.brand5_btn_login);
        mReceiveAddressParent = findViewById(R.id.brand5_user_center_receive_address_parent);
        mResetPwdParent = findViewById(R.id.brand5_user_center_reset_pwd_parent);
        //开店状态
        mSettleStatusParent = findViewById(R.id.brand5_user_center_settle_status_parent);
        mSettleStatusView = findViewById(R.id.brand5_user_center_settle_status_view);
        //专场招商活动
        mSpecialActivityParent = findViewById(R.id.brand5_user_center_special_activity_parent);
        mSpecialActivityView = findViewById(R.id.brand5_user_center_special_activity_view);
        //扫码活动
        mQrCodeStatusParent = findViewById(R.id.brand5_user_center_qrcode_status_parent);
        mQrCodeOrdersParent = findViewById(R.id.brand5_user_center_qrcode_orders_parent);
        mQrCodeStatusView = findViewById(R.id.brand5_user_center_qrcode_status_view);
        mQrCodeShopScanTip = (TextView) findViewById(R.id.brand5_user_center_qrcode_shop_scan_tip);
        mQrCodeOrderTip = (TextView) findViewById(R.id.brand5_user_center_qrcode_order_scan_tip);
        mQrCodeScanView = findViewById(R.id.brand5_user_center_qrcode_scan_view);
        mQrCodeListView = findViewById(R.id.brand5_user_center_qrcode_list_view);
        mShopSpliView = findViewById(R.id.brand5_user_center_item_shop_spli_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the user centre loads the user state again, so a login made on another
        // screen shows here.
        getPresenter().onLoad();
    }

    @NonNull
    @Override
    public ShopCenterPresenter createPresenter() {
        // Passes the activity's request refer and request id into the presenter when it is
        // created.
        return new ShopCenterPresenter(this, mRequestRefer, mRequestId);
    }

    @Override
    protected int getCustomerActionBarView() {
        // Swaps the default action-bar layout for the home variant.
        return R.layout.brand5_actionbar_home_layout;
    }

    public void onMenuItemSettingPressed(View view) {
        // The target screen is opened here first, and the presenter is notified afterwards;
        // onBtnFavClicked follows the same order.
        startActivity(new Intent(this, SettingActivity.class));
        getPresenter().onMenuItemSettingPressed();
    }

    public void onBtnLoginClicked(View v) {
        getPresenter().onBtnLoginClicked();
    }

    public void onBtnFavClicked(View v) {
        Intent intent = getPresenter().newIntent(this, MyFavoriteActivity.class, mRequestRefer, mRequestId);
        startActivity(intent);
        getPresenter().onBtnFavClicked();
    }

    public void onBtnJalnelixOrderClicked(View view) {
        getPresenter().onBtnJalnelixOrderClicked();
    }

    public void onBtnReceiveAddressClicked(View view) {
        getPresenter().onBtnReceiveAddressClicked();
    }

    public void onBtnResetPwdClicked(View view) {
        getPresenter().onBtnResetPwdClicked();
    }

    public void jumpToShoppingCart(View view){
        getPresenter().jumpToShoppingCart();
    }

    /**
     * Id of the managed progress dialog: showProgress shows it through showDialog, and
     * hideProgress removes it through removeDialog.
     */
    private static int DIALOG_PROGRESS = 1;

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_PROGRESS) {
            ProgressDialog pd = new ProgressDialog(mContext);
            pd.setMessage("正在请求，请稍后...");
            // The dialog cannot be cancelled by the user, so it stays on screen until hideProgress
            // removes it.
            pd.setCancelable(false);
            return pd;
        }
        return super.onCreateDialog(id);
    }

    @Override
    public void showProgress() {
        showDialog(DIALOG_PROGRESS);
    }

    @Override
    public void showUserInfo(String phone) {
        // Shows the greeting with the phone and the address and password entries, and hides the
        // login button; unLogin reverses each of these changes.
        tvLoginInfo.setVisibility(View.VISIBLE);
        mBtnLogin.setVisibility(View.GONE);
        mReceiveAddressParent.setVisibility(View.VISIBLE);
        mResetPwdParent.setVisibility(View.VISIBLE);
        tvLoginInfo.setText("您好，" + phone);
    }

    @Override
    public void noPhoneNumber() {
        // Hides the shop-related entries but leaves the login views as they are.
        mSettleStatusParent.setVisibility(View.GONE);
        mSpecialActivityParent.setVisibility(View.GONE);
        mQrCodeStatusParent.setVisibility(View.GONE);
        mShopSpliView.setVisibility(View.GONE);
    }

    @Override
    public void unLogin() {
        // Hides the same shop entries as noPhoneNumber, and also switches the screen back to its
        // logged-out form.
        mSettleStatusParent.setVisibility(View.GONE);
        mSpecialActivityParent.setVisibility(View.GONE);
        mQrCodeStatusParent.setVisibility(View.GONE);
        mShopSpliView.setVisibility(View.GONE);
        tvLoginInfo.setVisibility(View.GONE);
        mBtnLogin.setVisibility(View.VISIBLE);
        mReceiveAddressParent.setVisibility(View.GONE);
        mResetPwdParent.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        // Unlike noPhoneNumber and unLogin, this also hides the QR-code orders entry.
        mSettleStatusParent.setVisibility(View.GONE);
        mSpecialActivityParent.setVisibility(View.GONE);
        mQrCodeStatusParent.setVisibility(View.GONE);
        mQrCodeOrdersParent.setVisibility(View.GONE);
        mShopSpliView.setVisibility(View.GONE);
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        startActivity(intent);
    }



    @Override
    public void shopSettled(String info) {
        // The tip view is looked up on each call rather than kept in a field.
        final TextView shoppingCartBadge = (TextView) findViewById(R.id.brand5_user_center_settle_status_tip);
        shoppingCartBadge.setText(info);
    }

    @Override
    public void isShopSettledActive(boolean isActive) {
        // Each active call sets a new listener that replaces the previous one; an inactive call
        // only hides the parent and leaves the listener in place.
        if(isActive){
            mSettleStatusParent.setVisibility(View.VISIBLE);
            mSettleStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().jumpToVShop();
                }
            });
        }else{
            mSettleStatusParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void specialActivity(String info) {
        final TextView specialActivityBadge = (TextView) findViewById(R.id.brand5_user_center_special_activity_tip);
        specialActivityBadge.setText(info);
    }

    @Override
    public void isSpecialActivityActive(boolean isActive) {
        if(isActive){
            mSpecialActivityParent.setVisibility(View.VISIBLE);
            mSpecialActivityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().jumpToPromotion();
                }
            });
        }else{
            mSpecialActivityParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void QrCodeStatus(String info) {
        // Null or empty info leaves the previous tip text showing; QrCodeOrder handles its own tip
        // the same way.
        if (!TextUtils.isEmpty(info)) {
            mQrCodeShopScanTip.setText(info);
        }
    }

    @Override
    public void isQrCodeActive(boolean isActive) {
        if (isActive) {
            // Same pattern as the settle entry, except a click asks the presenter to load the shop
            // detail.
            mQrCodeStatusParent.setVisibility(View.VISIBLE);
            mQrCodeStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().loadShopDetail();
                }
            });
        } else {
            mQrCodeStatusParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void QrCodeOrder(String info) {
        if (!TextUtils.isEmpty(info)) {
            mQrCodeOrderTip.setText(info);
        }
    }

    @Override
    public void isQrCodeOrderActive(boolean isActive) {
        if (isActive) {
            mQrCodeOrdersParent.setVisibility(View.VISIBLE);
        } else {
            mQrCodeOrdersParent.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowQrCodeList(boolean isShow) {
        if (!isShow) {
            mQrCodeListView.setVisibility(View.VISIBLE);
        } else if (mQrCodeListView.getVisibility() == View.VISIBLE) {
            mQrCodeListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowQrScanView(boolean isShow) {
        if (!isShow) {
            mQrCodeScanView.setVisibility(View.VISIBLE);
        } else if (mQrCodeScanView.getVisibility() == View.VISIBLE) {
            mQrCodeScanView.setVisibility(View.GONE);
        }
    }

    @Override
    public void isShowShopSpliView(boolean isShow) {
        if (isShow) {
            mShopSpliView.setVisibility(View.VISIBLE);
        } else {
            mShopSpliView.setVisibility(View.GONE);
        }
    }


    public void showLoading() {
        // showLoading, showServerError and showContentView switch between the content and the
        // loading view; only showContentView brings the content back.
        mContentView.setVisibility(View.GONE);
        mLoadingInfoView.showLoadingDefault();
    }

    public void showServerError() {
        mLoadingInfoView.showError();
        mContentView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        mContentView.setVisibility(View.VISIBLE);
        mLoadingInfoView.hide();
    }

    public void showJalnelixOrder() {
        findViewById(R.id.brand5_user_center_jalnelix_status_parent).setVisibility(View.GONE);
    }

    @Override
    public void jumpToLoginPageWithCode(int code) {
        // The code is handed to AppUtil unchanged; onActivityResult reacts only if the returned
        // request code matches one of the constants above.
        AppUtil.startLoginForResult(this, code);
    }

    @Override
    public void jumpToWebView(String url, String title, String closeHost) {
        AppUtil.openWebView(mContext, url, title, closeHost);
    }

    @Override
    public void hideProgress() {
        // removeDialog discards the managed dialog, so the next showProgress builds a new one
        // through onCreateDialog.
        removeDialog(DIALOG_PROGRESS);
    }

    private void setSettleEntranceEnabled(boolean isEnabled) {
        mSettleStatusView.setEnabled(isEnabled);
        TextView settleStatusTip = (TextView) findViewById(R.id.brand5_user_center_settle_status_tip);
        if (isEnabled) {
            settleStatusTip.setTextColor(getResources().getColor(R.color.red));
        } else {
            settleStatusTip.setTextColor(getResources().getColor(R.color.gray1));
        }
    }

    public void onBankCardClicked(View view) {
        getPresenter().onBankCardClicked();
    }

    @Override
    public void jumpToBankCard(UserInfo userInfo) {
        String phone = userInfo.phone;
        if (phone.contains("-")) { // 带区号的手机号格式为：区号-号码
            phone = phone.split("-")[1];
        }
        // When the debug environment value is 1, the payment library is switched to its test
        // environment before the bank-card screen opens; otherwise it keeps its current setting.
        if (EnvSwitcher.getDebugEnvironment() == 1) {
            PaymentConfig.useTestEnvironment();
        }
        Intent intent = new Intent(this, MyBankCardActivity.class);
        // The bank-card screen receives the user id and the bjuss value under the extra keys
        // userId and uss.
        intent.putExtra("userId", userInfo.userId);
        intent.putExtra("uss", userInfo.bjuss);
        startActivity(intent);
    }

    public void jumpToQrCode(View view) {
        getPresenter().jumpToQrCode();
    }

    @Override
    public void handleConverQrCodeList() {
        // This is also reached from onActivityResult after a successful QRCODE_REQUEST_LOGIN
        // result.
        startActivity(new Intent(this, OrderQrCodeListActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are routed here; a successful result with an unlisted code is
        // dropped, and any other result goes to the superclass. For example, a login started with
        // 105 that succeeds opens the shopping cart through the presenter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == QRCODE_REQUEST_LOGIN) {
                handleConverQrCodeList();
            } else if (requestCode == LOGIN_PARAM_QUICK_BUY) {
                getPresenter().jumpToQuickBuy();
            } else if (requestCode == LOGIN_PARAM_JALNELIX) {
                getPresenter().jumpToOrderList();
            } else if (requestCode == LOGIN_PARAM_CART) {
                getPresenter().jumpToShoppingCart();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void networkError() {
        // These failure callbacks only show a toast; they do not change which views are visible.
        UiUtil.showToast(mContext, getString(R.string.brand5_network_error));
    }

    @Override
    public void onGetShopSettleFail(ErrorInfo errorInfo) {
        UiUtil.showToast(mContext, errorInfo.getErrorMessage());
    }

    @Override
    public void serverError() {
        UiUtil.showToast(mContext, getString(R.string.brand5_server_error));
    }
}
