/*
 * View contract for a shop's QR code features, grouped by the section markers: error and login
 * callbacks, status flags pushed as booleans, jumps that carry a phone number, ids or a UserInfo,
 * and list and progress toggles. The caller computes each flag and value and the view only reacts,
 * since no member returns anything.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.mvp.BaseView;
import com.fenvolin.net.response.ErrorInfo;

public interface QrCodeShopView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void serverError();

    void networkError();

    /**
     * Parameterless, like serverError and networkError, so the view learns the problem only from
     * which method is called.
     */
    void unLogin();

    void noPhoneNumber();

    void QrCodeStatus(String shopId);

    void QrCodeOrder(String orderId);

    /**
     * These is-prefixed members are void callbacks that receive a flag, not queries.
     */
    void isQrCodeActive(boolean isActive);

    void isQrCodeOrderActive(boolean isQrCodeActive);

    void isShopSettledActive(boolean isSettled);

    void shopSettled(String phone);

    /******************************扫码收款相关***************************************/
    //扫码收款id
    void isSpecialActivityActive(boolean isSpecial);

    void specialActivity(String phone);
    /*******************************提现****************************************/

    //提现
    void jumpToWebView(String phone, String Status, String orderTotal);

    void onGetShopSettleFail(ErrorInfo error);

    void isShowShopSpliView(boolean isShow);
    /************************二维码列表**********************************/

    //显示二维码列表
    void handleConverQrCodeList();

    /**
     * Unlike the neighbouring jumps, which take Strings, this one carries the whole UserInfo
     * object.
     */
    void jumpToBankCard(UserInfo info);

    void isShowQrScanView(boolean isShow);

    void isShowQrCodeList(boolean isShow);

    void showUserInfo(String userName);

    void showProgress();

    void showContentView();

    void hideProgress();

    void noData();

    /*******************************公用的*******************************/

    //跳转登录界面
    void jumpToLoginPageWithCode(int code);

    void startActivityWithIntent(Intent intent);


}
