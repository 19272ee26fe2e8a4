package com.fenvolin.payment.poll;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.activity.InputBankcardInfoActivity;
import com.fenvolin.payment.activity.InputBankcardNumberActivity;
import com.fenvolin.payment.activity.PayResultProcessingActivity;
import com.fenvolin.payment.activity.PaymentActivity;
import com.fenvolin.payment.activity.PaymentPasswordSetActivity;
import com.fenvolin.payment.activity.PickBankCardActivity;
import com.fenvolin.payment.api.ApiConfig;
import com.fenvolin.payment.api.PaymentApi;
import com.fenvolin.payment.api.PaymentApiProvider;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.dialog.SmsCodeDialog;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.ToastUtils;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.CardBinInfoModel;
import com.fenvolin.payment.model.InitPayInfo;
import com.fenvolin.payment.model.PayChanelTypeInfo;
import com.fenvolin.payment.model.PayResultInfo;
import com.fenvolin.payment.model.PayTypeCodes;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PrePayInfo;
import com.fenvolin.payment.model.PrePayInfo.WXPayInfo;
import com.fenvolin.payment.model.UserInfo;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.GetPaymentStateRequest.GetPaymentStateBean;
import com.fenvolin.payment.request.PayByPwdResult;
import com.fenvolin.payment.request.RequestFailure;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;

/**
 * Drives `PaymentActivity` through one payment. It loads init info and pay state, lets the user
 * pick a pay type and requests prepay. It then hands off to WeChat, Alipay polling, bank card
 * input, password or SMS confirmation. Every outcome ends in `finishWithResult` with a
 * `WDPayResult` code.
 */
public class PaymentPresenter {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private String cachedPhoneNumber;
    PaymentApi paymentApi;
    /**
     * Set just before handing off to WeChat. If the app comes back without a WeChat callback,
     * `onResume` queries the order instead. `handleWeChatResponse` clears it, so only one of the
     * two paths acts.
     */
    private boolean abnormalBack;
    Handler uiHandler = new Handler();
    private StatusPollTask delayedTask;

    RequestHandle paymentRequest;               // 支付请求
    private RequestHandle initRequest;          // 初始化支付信息
    private RequestHandle bankcardRequest;
    private RequestHandle bindPayRequest;
    RequestHandle bindCardRequest;//获取短信验证码请求
    private RequestHandle payStateRequest;

    PaymentActivity paymentActivity;

    private Thread workerThread;

    String ct = "";
    private boolean isSeller = false;
    String userId = "";
    String uss = "";
    ArrayList<PayTypeInfo> payTypeList;
    PrePayInfo prePayInfo;

    PayTypeInfo currentPayType;

    String cachedNotifyToken;

    String uid = "";

    InitPayInfo initPayInfo;

    String token;

    RequestHandle queryRequest;

    RequestHandle payRequest;

    UserInfo userInfo;

    /**
     * Local flow code, separate from the `PayTypeCodes` value. `dispatchPayType` maps code 2→2,
     * 3→1, 1→6, 6→5, 4→3 and 5→4. It selects analytics event ids and is passed to the processing
     * screen. Bank-card "next" sets 3 or 4 depending on `isTest`.
     */
    int payType = 0;

    public PaymentPresenter(PaymentActivity activity) {
        paymentApi = PaymentApiProvider.getApi(activity);
        paymentActivity = activity;
    }

    /**
     * Counts `FLAG_ACTION_FINISHED` messages since the last `restart`.
     */
    int stage = 0;

    public synchronized void setAbnormalBack(boolean back) {
        abnormalBack = back;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }


    public void setSeller(boolean seller) {
        isSeller = seller;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUss(String uss) {
        this.uss = uss;
    }

    public void requestPayment() {
        requestPaymentInfo(userId, isSeller);
    }

    private void requestPaymentInfo(String buyerId, boolean isSeller) {
        // Success restarts the init sequence (pay info plus pay state). Failure shows the server
        // code and message. The loading dialog is bound to this request's handle, so it is shown
        // after the handle exists. `CancelPayListener` decides what user cancel and timeout do.
        payRequest = paymentApi.requestSmsCode(buyerId, isSeller, new IHiPaymentListener<SimplePaymentInfoBean>("requestPaymentInfo") {
            @Override
            public void onSuccess(SimplePaymentInfoBean response) {
                PaymentActivity activity = paymentActivity;
                if (activity == null) {
                    return;
                }
                activity.dismissLoading();
                restart();
            }

            @Override
            public void onFailure(PaymentError error) {
                PaymentActivity activity = paymentActivity;
                if (activity == null) {
                    return;
                }
                activity.dismissLoading();
                activity.showResultDialog(String.valueOf(error.getErrorCode()), error.getErrorMessage(), "");
            }

        });
        paymentActivity.showLoading(payRequest, new CancelPayListener());
    }


    /**
     * `stage` is reset before the two requests fire, so signals counted in an earlier round cannot
     * reach 3 early.
     */
    final void restart() {
        stage = 0;
        loadInitPayInfo();
        requestPayState();
    }

    /**
     * Keys must match `saveState`. Optional fields are read only when present, so a missing key
     * keeps the field's current value.
     */
    public void restoreState(Bundle savedInstanceState) {
        token = savedInstanceState.getString("token");
        if (savedInstanceState.containsKey("currentPayType")) {
            currentPayType = savedInstanceState.getParcelable("currentPayType");
        }
        if (savedInstanceState.containsKey("initPayInfo")) {
            initPayInfo = savedInstanceState.getParcelable("initPayInfo");
        }
        if (savedInstanceState.containsKey("cachedPhoneNumber")) {
            cachedPhoneNumber = savedInstanceState.getString("cachedPhoneNumber");
        }
        if (savedInstanceState.containsKey("cachedNotifyToken")) {
            cachedNotifyToken = savedInstanceState.getString("cachedNotifyToken");
        }
        if (savedInstanceState.containsKey("payTypeList")) {
            payTypeList = savedInstanceState.getParcelableArrayList("payTypeList");
        }
        if (savedInstanceState.containsKey("userInfo")) {
            userInfo = savedInstanceState.getParcelable("userInfo");
        }
        if (savedInstanceState.containsKey("abnormalBack")) {
            abnormalBack = savedInstanceState.getBoolean("abnormalBack");
        }
        if (savedInstanceState.containsKey("uid")) {
            uid = savedInstanceState.getString("uid");
        }
        if (savedInstanceState.containsKey("prePayInfo")) {
            prePayInfo = savedInstanceState.getParcelable("prePayInfo");
        }
        if (savedInstanceState.containsKey("ct")) {
            ct = savedInstanceState.getString("ct");
        }
        if (savedInstanceState.containsKey("userId")) {
            userId = savedInstanceState.getString("userId");
        }
        if (savedInstanceState.containsKey("isSeller")) {
            isSeller = savedInstanceState.getBoolean("isSeller");
        }
        if (savedInstanceState.containsKey("uss")) {
            uss = savedInstanceState.getString("uss");
        }
    }

    /**
     * "token" is always written, even when null. Null objects, empty strings and an empty pay type
     * list are skipped, so after restore those come back unset.
     */
    public void saveState(Bundle outState) {
        outState.putString("token", token);
        if (currentPayType != null) {
            outState.putParcelable("currentPayType", currentPayType);
        }
        if (initPayInfo != null) {
            outState.putParcelable("initPayInfo", initPayInfo);
        }
        if (!TextUtils.isEmpty(cachedNotifyToken)) {
            outState.putString("cachedNotifyToken", cachedNotifyToken);
        }
        if (!TextUtils.isEmpty(cachedPhoneNumber)) {
            outState.putString("cachedPhoneNumber", cachedPhoneNumber);
        }
        if (payTypeList != null && payTypeList.size() > 0) {
            outState.putParcelableArrayList("payTypeList", payTypeList);
        }
        if (userInfo != null) {
            outState.putParcelable("userInfo", userInfo);
        }
        outState.putBoolean("abnormalBack", abnormalBack);

        outState.putString("uid", uid);
        outState.putString("ct", ct);
        outState.putString("userId", userId);
        outState.putBoolean("isSeller", isSeller);
        outState.putString("uss", uss);

        if (prePayInfo != null) {
            outState.putParcelable("prePayInfo", prePayInfo);
        }
    }

    /**
     * An order number from prepay is needed to query. Without one, coming back from WeChat
     * finishes with 40001.
     */
    public void onResume() {
        LoggerFactory.getDefaultLogger().log("PaymentPresenter:onResume()");
        if (abnormalBack) {
            LoggerFactory.getDefaultLogger().log("PaymentPresenter:check pay result");
            abnormalBack = false;
            if (prePayInfo != null && !TextUtils.isEmpty(prePayInfo.orderNo)) {
                queryPayResult(prePayInfo.orderNo);
            } else {
                finishWithResult(new WDPayResult(paymentActivity, 40001));
            }
        }
    }

    public void cancelRequests() {
        if (workerThread != null && workerThread.isAlive()) {
            workerThread.interrupt();
        }
        if (paymentRequest != null) {
            paymentRequest.isCancelled();
        }
        if (queryRequest != null) {
            queryRequest.isCancelled();
        }
        if (initRequest != null) {
            initRequest.isCancelled();
        }
        if (bankcardRequest != null) {
            bankcardRequest.isCancelled();
        }
        if (bindPayRequest != null) {
            bindPayRequest.isCancelled();
        }
        if (bindCardRequest != null) {
            bindCardRequest.isCancelled();
        }
        if (payRequest != null) {
            payRequest.isCancelled();
        }
        if (payStateRequest != null) {
            payStateRequest.isCancelled();
        }
        if (delayedTask != null) {
            if (uiHandler != null) {
                uiHandler.removeCallbacks(delayedTask);
            }
        }
    }

    public void notifyCancelled() {
        finishWithResult(new WDPayResult(paymentActivity, 20001));
    }

    /**
     * Stores the selection and returns to the pay page, or the password dialog, through
     * `resumePaymentFlow`.
     */
    public void selectPayType(PayTypeInfo selectedPayType) {
        currentPayType = selectedPayType;
        if (selectedPayType != currentPayType) {
            if (currentPayType instanceof BankCardTypeInfo) {
                if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.d0whytj8.zffsxz.oldyhk");
                }
            } else {
                String param = null;
                switch (PayTypeCodes.getPayTypeCode(selectedPayType, initPayInfo.isTest)) {
                    case 3:
                        param = "a68b3f.d0whytj8.zffsxz.zfb";
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {

                        } else {
                            param = "a68b3f.ge9ja0tr.zffsxz.zfb";
                        }
                        break;
                    case 2:
                        param = "a68b3f.d0whytj8.zffsxz.wx";
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {

                        } else {
                            param = "a68b3f.ge9ja0tr.zffsxz.wx";
                        }
                        break;
                    case 6:
                        param = "a68b3f.d0whytj8.zffsxz.newyhk";
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.name)) {

                        } else {
                            param = "a68b3f.ge9ja0tr.zffsxz.yhk";
                        }
                        break;

                }
                if (param != null) {
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, param);
                }

            }
        }
        resumePaymentFlow();
    }

    /**
     * Channel type 0 goes straight to card number input without a prepay request. Bank cards need
     * `initPayInfo` loaded, because `isTest` picks `payType` 3 or 4.
     */
    public void onNextClicked() {
        if (currentPayType != null) {
            if (currentPayType instanceof BankCardTypeInfo) {
                AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.j0betgmx.next.0");
            }
        }

        if (currentPayType instanceof BankCardTypeInfo) {
            if (initPayInfo.isTest) {
                payType = 3;
            } else {
                payType = 4;
            }
        }

        if (currentPayType instanceof PayChanelTypeInfo) {
            PayChanelTypeInfo channelInfo = (PayChanelTypeInfo) currentPayType;
            if (channelInfo.channelType == 0) {
                payType = 5;
                startBankcardNumberInput(currentPayType);
                return;
            }
        }
        payWithCurrentType();
    }

    public InitPayInfo getInitPayInfo() {
        return initPayInfo;
    }

    public PayTypeInfo getCurrentPayType() {
        return currentPayType;
    }

    public void startVerifyActivity(String orderId) {
        Intent intent = paymentActivity.createH5Intent(2, orderId);
        intent.putExtra("buyerId", userId);
        intent.putExtra("uss", uss);
        intent.putExtra("token",token);
        intent.putExtra("uid",uid);
        paymentActivity.startActivityForResult(intent, 1003);
    }

    public ArrayList<PayTypeInfo> getPayTypeList() {
        return payTypeList;
    }

    /**
     * `abnormalBack` is raised and the SDK state set to 2 before `sendReq`, so the return path is
     * armed before WeChat opens. All request fields come unchanged from the server's prepay info.
     * Without WeChat installed, a toast is shown and the user goes back to the pay page.
     */
    public void startWeChatPay(Context context, WXPayInfo payInfo) {
        IWXAPI api = paymentApi.getWxApi();
        if (api.isWXAppInstalled()) {
            abnormalBack = true;
            PayReq req = new PayReq();
            req.appId = payInfo.appId;
            req.partnerId = payInfo.partnerId;
            req.prepayId = payInfo.prepayId;
            req.packageValue = payInfo.packageValue;
            req.nonceStr = payInfo.nonceStr;
            req.timeStamp = payInfo.timeStamp;
            req.sign = payInfo.sign;
            ApiConfig.getInstance().setState(2);
            api.sendReq(req);
        } else {
            ToastUtils.showToastResId(paymentActivity, R.string.pay_wx_is_not_installed);
            resumePaymentFlow();
        }
    }

    /**
     * Only the latest thread is kept for `cancelRequests` to interrupt.
     */
    public void pollPayResult(String orderId) {
        workerThread = new Task(orderId);
        workerThread.start();
    }

    /**
     * Throws if the list is null or empty; call only after pay types are loaded.
     */
    public void selectFirstPayType() {
        currentPayType = payTypeList.get(0);
    }

    public void payByBankcard(String cardNumber, String bankCode) {
        paymentActivity.showLoading();
        if (bankcardRequest != null) {
            bankcardRequest.isCancelled();
        }
        // `currentPayType` must be a `BankCardTypeInfo`. `bankCode` travels on as the scheme used
        // for the dialogs in `handlePayUsePwdResult`.
        bankcardRequest = paymentApi.queryBankCardInfo(uid, userId, uss, token, ct, cardNumber, bankCode, (BankCardTypeInfo) currentPayType,
                new IHiPaymentListener<PayByPwdResult>("payByPwd") {
                    @Override
                    public void onSuccess(PayByPwdResult result) {
                        paymentActivity.dismissLoading();
                        handlePayUsePwdResult(result, bankCode);
                    }

                    @Override
                    public void onFailure(PaymentError error) {
                        paymentActivity.dismissLoading();
                        ToastUtils.showErrorToast(paymentActivity, error);
                    }
                });
    }

    public void submitSmsCode(SmsCodeDialog smsCodeDialog, String phoneNumber, String smsCaptcha) {

        paymentActivity.dismissSmsCodeDialog();
        paymentActivity.showLoading();
        if (bindPayRequest != null) {
            bindPayRequest.isCancelled();
        }

        bindPayRequest = paymentApi.submitPayment(uid, userId, uss, token, ct, cachedNotifyToken, phoneNumber, smsCaptcha,
                new IHiPaymentListener<PayResultInfo>("bindPayCard") {
                    @Override
                    public void onSuccess(PayResultInfo result) {
                        paymentActivity.dismissLoading();
                        smsCodeDialog.dismiss();
                        handlePayResult(result, null, null);
                    }

                    @Override
                    public void onFailure(PaymentError error) {
                        paymentActivity.dismissLoading();
                        // SMS attempts exceeded: `handleCallback` gets event 0, which falls to its
                        // default and finishes with 40001, code "0" and the server message.
                        if (error.getErrorCode() == ApiResultCode.SMS_EXCEED_COUNT) {//短信验证码错误超限
                            handleCallback(0, error.getErrorMessage(), error.getErrorExtra(), "");
                        } else {
                            smsCodeDialog.setError(error);
                            ToastUtils.showErrorToast(paymentActivity, error);
                        }
                    }
                });
    }

    /**
     * Resend stays disabled until the server answers. Exceeding the SMS limit closes both dialogs
     * and finishes with 40001. `currentPayType` must be a `BankCardTypeInfo` here, or the cast
     * throws.
     */
    public void sendSmsCode(SmsCodeDialog smsCodeDialog, String phoneNumber) {
        if (bindCardRequest != null) {
            bindCardRequest.isCancelled();
        }
        smsCodeDialog.disableResend();
        smsCodeDialog.setPhone(phoneNumber);
        bindCardRequest = paymentApi.payOrder(uid, userId, uss, token, ct, ((BankCardTypeInfo) currentPayType).cardId, phoneNumber,
                new IHiPaymentListener<SimplePaymentInfoBean>("payOrder") {
                    @Override
                    public void onSuccess(final SimplePaymentInfoBean result) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                smsCodeDialog.enableResend();
                            }
                        });
                    }

                    @Override
                    public void onFailure(final PaymentError error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                smsCodeDialog.setError(error);
                                if (error.getErrorCode() == ApiResultCode.SMS_EXCEED_COUNT) {
                                    smsCodeDialog.dismiss();
                                    paymentActivity.dismissSmsCodeDialog();
                                    finishWithResult(new WDPayResult(paymentActivity, 40001));
                                } else {
                                    ToastUtils.showErrorToast(paymentActivity, error);
                                }
                            }
                        });
                    }
                });
    }

    public void loadInitPayInfo() {
        if (initRequest != null) {
            initRequest.isCancelled();
        }
        initRequest = paymentApi.queryOrderStatus(uid, userId, uss, token, ct, new PayInfoCallback(this));
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == PayInfoCallback.FLAG_ACTION_FINISHED) {
                stage++;
                handler.removeMessages(0);
                continueAfterPayment();
            } else if (msg.arg1 == PayInfoCallback.FLAG_ACTION_ERROR) {
                finishWithResult(new WDPayResult(paymentActivity, 40001));
            }
        }
    };

    /**
     * Acts only when `stage` is exactly 3, after three finished signals since `restart`. Any later
     * signal pushes `stage` past 3 and is ignored. A login requirement goes to the H5 verify
     * screen first. Pay type code 4 opens the password dialog; every other code opens the payment
     * dialog.
     */
    final void continueAfterPayment() {
        if (stage == 3) {
            paymentActivity.dismissAllDialogs();
            if (initPayInfo.needsLogin) {
                startVerifyActivity(initPayInfo.orderId);
            } else {
                if (PayTypeCodes.getPayTypeCode(currentPayType, initPayInfo.isTest) == 4) {
                    invokePay();
                } else {
                    gotoPayPage();
                }
            }
        }
    }

    /**
     * Event id 10007 is set only for saved bank cards; other types use 0.
     */
    private void gotoPayPage() {
        int eventId = 0;
        if (currentPayType instanceof BankCardTypeInfo) {
            eventId = 10007;
        }
        paymentActivity.dismissAllDialogs();
        paymentActivity.showPaymentDialog(currentPayType, initPayInfo.paymentInfo, eventId);
    }

    /**
     * Without init info or a selected pay type there is nothing to pay. The flow ends with 40001
     * instead of opening the dialog.
     */
    public void invokePay() {
        if (initPayInfo == null || currentPayType == null) {
            finishWithResult(new WDPayResult(paymentActivity, 40001));
        } else {
            paymentActivity.dismissAllDialogs();
            paymentActivity.showPasswordDialog(currentPayType, initPayInfo.paymentInfo, initPayInfo.sessionId);
        }
    }

    /**
     * Error code 11 maps to 20002, 10001 to 30001 and 10003 to 30002. Anything else gives 40001
     * carrying the code and message.
     */
    private void handleRequestFailure(RequestFailure event) {
        ToastUtils.showErrorToast(paymentActivity, event.error);
        if (paymentRequest != null) {
            paymentRequest.isCancelled();
        }
        if (initRequest != null) {
            initRequest.isCancelled();
        }
        if (payStateRequest != null) {
            payStateRequest.isCancelled();
        }
        switch (event.error.getErrorCode()) {
            case 11:
                finishWithResult(new WDPayResult(paymentActivity, 20002));
                break;
            case 10001:
                finishWithResult(new WDPayResult(paymentActivity, 30001));
                break;
            case 10003:
                finishWithResult(new WDPayResult(paymentActivity, 30002));
                break;
            default:
                finishWithResult(new WDPayResult(paymentActivity, 40001, String.valueOf(event.error.getErrorCode()),
                        event.error.getErrorMessage(), null));
                break;
        }
    }

    /**
     * 10000 opens password setup with the server ticket. `PAY_CERT_NOT_AUTHED` finishes as 30001.
     * `PAY_PWD_NOT_SET`, `PAY_PARAM_ERROR` and other statuses leave the flow running. A null body
     * or a failure finishes with 40001. This switch compiles only while none of these constants
     * equals 10000.
     */
    private void requestPayState() {
        if (payStateRequest != null) {
            payStateRequest.isCancelled();
        }

        payStateRequest = paymentApi.initPay(uid, userId, uss, token, ct, new IHiPaymentListener<GetPaymentStateBean>("initPay") {
            @Override
            public void onSuccess(GetPaymentStateBean result) {
                if (result != null) {
                    PaymentActivity activity = paymentActivity;
                    if (activity != null) {
                        int code = result.payResult.status;
                        switch (code) {
                            case 10000:
                                startSetPassword(result.ticket);
                                break;
                            case ApiResultCode.PAY_PWD_NOT_SET:
                                break;
                            case ApiResultCode.PAY_CERT_NOT_AUTHED:
                                // 未实名认证
                                finishWithResult(new WDPayResult(activity, 30001));
                                break;
                            case ApiResultCode.PAY_PARAM_ERROR:
                                break;
                        }
                    }
                } else {
                    finishWithResult(new WDPayResult(paymentActivity, 40001));
                }
            }

            @Override
            public void onFailure(PaymentError error) {
                finishWithResult(new WDPayResult(paymentActivity, 40001));
            }
        });
    }

    /**
     * `prePayInfo` is replaced before it is checked. A failure keeps the old value and only shows
     * a toast.
     */
    public void requestPrepay(String promotionCode) {
        paymentActivity.showLoading();
        if (paymentRequest != null) {
            paymentRequest.isCancelled();
        }
        paymentRequest = paymentApi.prePayWithPayType(uid, userId, uss, token, ct, promotionCode, currentPayType,
                new IHiPaymentListener<PrePayInfo>("prepayRequest") {
                    @Override
                    public void onSuccess(PrePayInfo result) {
                        paymentActivity.dismissLoading();
                        prePayInfo = result;
                        handlePrePayResult(promotionCode);
                    }

                    @Override
                    public void onFailure(PaymentError error) {
                        paymentActivity.dismissLoading();
                        ToastUtils.showErrorToast(paymentActivity, error);
                    }

                });
    }

    /**
     * `currentPayType` must be non-null, because its promotion code is read.
     */
    public void payWithCurrentType() {
        if (currentPayType instanceof PayChanelTypeInfo) {
            PayChanelTypeInfo channelInfo = (PayChanelTypeInfo) currentPayType;
            if (channelInfo.channelType == 0) {
                startBankcardNumberInput(channelInfo);
                return;
            }
        }
        requestPrepay(currentPayType.promotionCode);
    }

    /**
     * A success body is read without a null check on `result`.
     */
    public void queryPayResult(String orderId) {
        if (queryRequest != null) {
            queryRequest.isCancelled();
        }
        PaymentActivity activity = paymentActivity;
        activity.dismissAllDialogs();
        activity.showLoading();
        queryRequest = paymentApi.getPaymentState(uid, userId, uss, token, ct, orderId, null,
                new IHiPaymentListener<GetPaymentStateBean>("getPaymentState") {
                    @Override
                    public void onSuccess(GetPaymentStateBean result) {
                        paymentActivity.dismissLoading();
                        handlePayResult(result.payResult, null, null);
                    }

                    @Override
                    public void onFailure(PaymentError error) {
                        paymentActivity.dismissLoading();
                        recordQueryError(error.getErrorCode(), error.getErrorMessage());
                        ToastUtils.showErrorToast(paymentActivity, error);
                    }
                });
    }

    // Records a failed pay state query for the current pay type
    private void recordQueryError(int errorCode, String errorMessage) {
        int step;
        int eventId;
        switch (payType) {
            case 1:
                eventId = 10043;
                step = 3;
                break;
            case 2:
                eventId = 10044;
                step = 4;
                break;
            case 3:
                eventId = 10045;
                step = 5;
                break;
            case 4:
                eventId = 10046;
                step = 6;
                break;
            case 6:
                eventId = 10047;
                step = 8;
                break;
            default:
                step = 0;
                eventId = 0;
                break;
        }
        if (eventId != 0 && step != 0) {
            AnalysisTracker.recordBasic(paymentActivity, 0,
                    EventParamUtils.buildErrorEventParams(eventId, 21, step, queryRequest.tag, errorCode, errorMessage));
        }
    }

    /**
     * `nextAbc` is the promotion code and is passed along unchanged. A status other than 10000 is
     * recorded and handed to `handleCallback`, and the flow stops there. The risk phone number is
     * cached before the switch so that a later SMS dialog can prefill it. Risk action 1 asks
     * before continuing. Action 3 shows a blocking message and closes the activity without setting
     * a result. 0, 2 and unknown actions continue directly.
     */
    final void handlePrePayResult(final String nextAbc) {
        if (prePayInfo != null && prePayInfo.payResult != null) {
            switch (prePayInfo.payResult.status) {
                case 10000:
                    break;
                default:
                    AnalysisTracker.recordBasic(paymentActivity,
                            0, EventParamUtils.buildErrorEventParams(10050, 22, 1,
                                    paymentRequest.tag, prePayInfo.payResult.event, prePayInfo.payResult.message));
                    handleCallback(prePayInfo.payResult.event, prePayInfo.payResult.message, "", nextAbc);
                    return;
            }
        }
        if (prePayInfo != null && prePayInfo.riskInfo != null) {
            if (!TextUtils.isEmpty(prePayInfo.riskInfo.phoneNumber)) {
                cachedPhoneNumber = prePayInfo.riskInfo.phoneNumber;
            }
            switch (prePayInfo.riskInfo.action) {
                case 0:
                    dispatchPayType(nextAbc);
                    break;
                case 1:
                    paymentActivity.showTwoButtonDialog(prePayInfo.riskInfo.message, R.string.pay_continue_pay,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dispatchPayType(nextAbc);
                                }
                            }, R.string.pay_cancel, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    paymentActivity.finish();

                                }
                            });
                    break;
                case 2:
                    dispatchPayType(nextAbc);
                    break;
                case 3:
                    paymentActivity.showConfirmDialog(prePayInfo.riskInfo.message,
                            10002, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (paymentActivity != null) {
                                        paymentActivity.finish();
                                    }
                                }
                            });
                    AnalysisTracker.recordBasic(paymentActivity,
                            0, EventParamUtils.buildErrorEventParams(10029, 13, 1,
                                    paymentRequest.tag, prePayInfo.riskInfo.action, prePayInfo.riskInfo.message));
                    break;
                default:
                    dispatchPayType(nextAbc);
                    break;
            }
        } else {
            dispatchPayType(nextAbc);
        }
    }

    /**
     * A login requirement always goes to the H5 verify screen first. Codes 2, 3 and 5 read
     * `prePayInfo` and must follow a successful prepay. Code 5 keeps the notify token for
     * `submitSmsCode` and opens the SMS dialog with command 0. Unknown codes finish with 20003.
     */
    public void dispatchPayType(String nextAbc) {
        if (initPayInfo.needsLogin) {
            startVerifyActivity(initPayInfo.orderId);
        } else {
            switch (PayTypeCodes.getPayTypeCode(currentPayType, initPayInfo.isTest)) {
                case 2:
                    payType = 2;
                    startWeChatPay(paymentActivity, prePayInfo.wxPayInfo);
                    break;
                case 3:
                    payType = 1;
                    pollPayResult(prePayInfo.aliPayInfo.orderNo);// 查询支付宝支付结果
                    break;
                case 1:
                    payType = 6;
                    startBankcardNumberInput(currentPayType);
                    break;
                case 6:
                    payType = 5;
                    startBankcardNumberInput(currentPayType);
                    break;
                case 4:
                    payType = 3;
                    invokePay();
                    break;
                case 5:
                    payType = 4;
                    if (prePayInfo.payResult != null) {
                        cachedNotifyToken = prePayInfo.payResult.notifyToken;
                    }
                    showPayResultDialog(cachedPhoneNumber, 0, nextAbc);
                    break;
                default:
                    finishWithResult(new WDPayResult(paymentActivity, 20003));
                    break;
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. The outcome returns through request code
     * 1001, and the owner name is added only when known.
     */
    private void startBankcardNumberInput(PayTypeInfo currentPayType) {
        Intent intent = IntentUtils.createIntent(paymentActivity,
                "com.fenvolin.payment.ACTION_INPUT_BANKCARD_NUMBER", InputBankcardNumberActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("ct", ct);
        intent.putExtra("uid", uid);
        intent.putExtra("buyerId", userId);
        intent.putExtra("uss", uss);
        intent.putExtra("promotionCode", currentPayType.promotionCode);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.name)) {
                intent.putExtra("bankcardOwner", userInfo.name);
            }
        }
        paymentActivity.startActivityForResult(intent, 1001);
    }

    /**
     * Card details are prefilled only for a saved bank card; otherwise an empty model is sent.
     * "is_password" is true only on the password path (`payType` 3).
     */
    public void startBankcardInfoInput(String promotionCode) {
        Intent intent = IntentUtils.createIntent(paymentActivity, "com.fenvolin.payment.ACTION_INPUT_BANKCARD_INFO",
                InputBankcardInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("buyerId", userId);
        intent.putExtra("uss", uss);
        CardBinInfoModel model = new CardBinInfoModel();
        if (currentPayType instanceof BankCardTypeInfo) {
            BankCardTypeInfo bankCardTypeInfo = (BankCardTypeInfo) currentPayType;
            model.cardName = bankCardTypeInfo.cardName;
            model.cardType = bankCardTypeInfo.cardType;
            model.bankName = bankCardTypeInfo.bankName;
            model.bankCode = bankCardTypeInfo.bankCode;
            model.supportBank = true;
            model.supportCard = true;
        }
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.name)) {
                intent.putExtra("userName", userInfo.name);
            }
        }
        intent.putExtra("bankcardInfo", model);
        intent.putExtra("payTypeInfo", currentPayType);
        intent.putExtra("actionType", 1006);
        intent.putExtra("token", token);
        intent.putExtra("ct", ct);
        intent.putExtra("is_password", payType == 3);
        if (!TextUtils.isEmpty(promotionCode)) {
            intent.putExtra("promotionCode", promotionCode);
        }
        paymentActivity.startActivityForResult(intent, 1006);
    }

    /**
     * Status 10001 is handled before any risk info. Risk action 2 switches to SMS confirmation
     * with command 10001, keeping the notify token and phone. Action 3 shows a blocking message
     * and then returns to the pay page. Its analytics use 10051 on the password path (`payType`
     * 3), 10052 otherwise. Actions 2 and 3 read `payResult` without a null check.
     */
    private void handlePayUsePwdResult(PayByPwdResult result, String nextAbc) {
        if ((result.payResult != null) && (result.payResult.status == 10001)) {
            handleCallback(result.payResult.event, result.payResult.message, result.payResult.resultData, nextAbc);
            AnalysisTracker.recordBasic(paymentActivity, 0,
                    EventParamUtils.buildErrorEventParams(10005, 2, 5, "", result.payResult.event, result.payResult.message));
        } else if (result.riskInfo != null) {
            switch (result.riskInfo.action) {
                case 0:
                    handlePayResult(result.payResult, null, nextAbc);
                    break;
                case 2:
                    cachedNotifyToken = result.payResult.notifyToken;
                    cachedPhoneNumber = result.riskInfo.phoneNumber;
                    showPayResultDialog(cachedPhoneNumber, 10001, nextAbc);
                    break;
                case 3:
                    paymentActivity.showConfirmDialog(result.riskInfo.message, 10002,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    resumePaymentFlow();
                                }
                            });
                    if (payType == 3) {
                        AnalysisTracker.recordBasic(paymentActivity, 0,
                                EventParamUtils.buildErrorEventParams(10051, 13, 5, "", result.payResult.event, result.payResult.message));
                    } else {
                        AnalysisTracker.recordBasic(paymentActivity, 0,
                                EventParamUtils.buildErrorEventParams(10052, 13, 6, "", result.payResult.event, result.payResult.message));
                    }
                    break;
                default:
                    handlePayResult(result.payResult, null, nextAbc);
                    break;
            }
        } else {
            handlePayResult(result.payResult, null, nextAbc);
        }
    }

    /**
     * Runs once on `uiHandler` after the delay set in `scheduleProcessingCheck`. Its `orderNo`
     * receives the notify token from `handlePayResult` (status 10002), and its `token` shadows the
     * presenter's. That is why the request below names `PaymentPresenter.this.token` explicitly.
     * If the answer is again 10002, `handlePayResult` schedules another instance, so the check
     * repeats every 3 s for as long as the server keeps answering 10002.
     */
    private class StatusPollTask implements Runnable {

        private String orderNo;
        private String token;
        private boolean dismissDialog;

        public StatusPollTask(String orderNo, String token, boolean dismissDialog) {
            this.orderNo = orderNo;
            this.token = token;
            this.dismissDialog = dismissDialog;
        }

        @Override
        public void run() {
            PaymentActivity activity = paymentActivity;
            if (activity == null) {
                return;
            }
            if (dismissDialog) {
                activity.dismissAllDialogs();
            }
            activity.dismissLoading();
            if (queryRequest != null) {
                queryRequest.isCancelled();
            }
            queryRequest = paymentApi.getPaymentState(uid, userId, uss, PaymentPresenter.this.token, ct, orderNo, token,
                    new IHiPaymentListener<GetPaymentStateBean>("getPaymentState") {
                        @Override
                        public void onSuccess(GetPaymentStateBean result) {
                            PaymentActivity activity = paymentActivity;
                            if (activity == null) {
                                return;
                            }
                            activity.dismissLoading();
                            // Any exception while handling the answer, such as a missing
                            // `payResult`, ends the flow with 40001 instead of leaving the loading
                            // state.
                            try {
                                handlePayResult(result.payResult, token, null);
                            } catch (Exception ex) {
                                finishWithResult(new WDPayResult(paymentActivity, 40001));
                            }
                        }

                        @Override
                        public void onFailure(PaymentError error) {
                            PaymentActivity activity = paymentActivity;
                            if (activity == null) {
                                return;
                            }
                            activity.dismissLoading();
                            recordQueryError(error.getErrorCode(), error.getErrorMessage());
                            ToastUtils.showErrorToast(activity, error);
                        }
                    });
        }
    }

    /**
     * The second argument is the message shown in the dialogs, and the third is carried as result
     * data. Events 1001–1004 and 1999 keep the activity open with a dialog. 1005 finishes as
     * aborted (30002) with `extra`. Any other event finishes with 40001 and the event number as
     * the error code string, e.g. 0 gives code "0".
     */
    public void handleCallback(int event, String nextAbc, String extra, String type) {
        switch (event) {
            case 1001:
                paymentActivity.showRetryDialog(nextAbc, type);
                break;
            case 1002:
                paymentActivity.showErrorDialog(nextAbc);
                break;
            case 1003:
                paymentActivity.showMessageDialog(nextAbc, type);
                break;
            case 1004:
                paymentActivity.showEnsureDialog(cachedPhoneNumber, nextAbc, type);
                break;
            case 1005:
                finishWithResult(new WDPayResult(paymentActivity, 30002, extra));
                break;
            case 1999:
                paymentActivity.showEventDialog(event, nextAbc);
                break;
            default:
                finishWithResult(new WDPayResult(paymentActivity, 40001, String.valueOf(event),
                        nextAbc, extra));
                break;
        }
    }

    /**
     * Started without a result, so the pay flow does not wait for password setup.
     */
    final void startSetPassword(String ticket) {
        Intent intent = IntentUtils.createIntent(paymentActivity, "com.fenvolin.payment.ACTION_SET_PASSWORD",
                PaymentPasswordSetActivity.class);
        intent.putExtra("ticket", ticket);
        intent.putExtra("uid", uid);
        intent.putExtra("buyerId", userId);
        intent.putExtra("uss", uss);
        paymentActivity.startActivity(intent);
    }

    public String getUid() {
        return uid;
    }

    /**
     * The outcome comes back through request code 1004.
     */
    final void startPayProcessing(String notifyToken, String nextFlow) {
        Intent intent = IntentUtils.createIntent(paymentActivity, "com.fenvolin.payment.ACTION_PAY_PROCESSING",
                PayResultProcessingActivity.class);
        intent.putExtra("notifyToken", notifyToken);
        intent.putExtra("token", token);
        intent.putExtra("ct", ct);
        intent.putExtra("uid", uid);
        intent.putExtra("buyerId", userId);
        intent.putExtra("uss", uss);
        intent.putExtra("nextFlow", nextFlow);
        intent.putExtra("payType", payType);
        paymentActivity.startActivityForResult(intent, 1004);
    }

    /**
     * Polls the Alipay order synchronously on its own thread, once per `INTERVAL_ALIPAY`, until a
     * non-processing status arrives, the attempts run out, the thread is interrupted or a
     * `PaymentError` is thrown. A null response counts as an attempt and the loop keeps going.
     */
    private class Task extends Thread {

        private String orderNo;

        private static final long INTERVAL_ALIPAY = 5000; // 主动查询的轮询时间

        public Task(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        public void run() {
            if (paymentActivity == null) {
                return;
            }
            paymentActivity.dismissAllDialogs();
            paymentActivity.showLoading();
            boolean isAlive = true;
            int processingCount = PaymentContext.DEFAULT_POLLING_COUNT;
            while (isAlive) {
                try {
                    PayInfoBean result = paymentApi.getAliPayOrder(uid, token, orderNo, null);

                    processingCount--;
                    // The decrement comes before this test, so a starting count of N gives exactly
                    // N requests. The count must start positive, or it never reaches 0. On the
                    // last attempt the response is not inspected: exhaustion wins and ends as
                    // aborted (30002) even if that response was final. For example, 10 attempts
                    // leave 9 sleeps of 5000 ms, about 45 s.
                    if (processingCount == 0
                            || (result != null && result.payResult.status != ApiResultCode.PAY_PROCESSING)) {
                        isAlive = false;
                        PaymentActivity activity = paymentActivity;
                        activity.dismissLoading();
                        if (processingCount == 0) {
                            // 超过最大次数,用户取消
                            notifyPayAborted();
                            AnalysisTracker.recordBasic(paymentActivity, 0,
                                    EventParamUtils.buildEventParams(10053, 13, 7, ""));
                            return;
                        }
                        // Only these three statuses set a result. Any other non-processing status
                        // ends the loop with the loading dialog dismissed and the activity left
                        // open.
                        switch (result.payResult.status) {
                            case ApiResultCode.PAY_DENIED:
                                AnalysisTracker.recordBasic(paymentActivity, 0,
                                        EventParamUtils.buildErrorEventParams(10011, 5, 6, "", result.payResult.event,
                                                result.payResult.message));
                                notifyPayDenied();
                                return;
                            case ApiResultCode.PAY_SUCCESS:
                                AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.skn5y1xc.0.0");
                                AnalysisTracker.recordBasic(paymentActivity, 0,
                                        EventParamUtils.buildEventParams(10000, 2, 10, ""));
                                finishWithResult(new WDPayResult(activity, 10000,
                                        result.payResult.resultData));
                                break;
                            case ApiResultCode.PAY_OUT_ERROR:
                                AnalysisTracker.recordBasic(paymentActivity, 0,
                                        EventParamUtils.buildErrorEventParams(10012, 3, 7, "", result.payResult.event,
                                                result.payResult.message));
                                finishWithResult(new WDPayResult(activity, 40001));
                                return;
                        }
                    } else {
                        isAlive = true;
                        try {
                            Thread.sleep(INTERVAL_ALIPAY);
                        } catch (InterruptedException e) {
                            isAlive = false;
                            LoggerFactory.getDefaultLogger().log(e);
                        }
                    }
                } catch (PaymentError error) {
                    isAlive = false;
                    PaymentActivity activity = paymentActivity;
                    if (activity == null) {
                        return;
                    } else {
                        activity.dismissLoading();
                        showPayError();
                    }
                }

            }
        }

    }

    /**
     * 1 maps to denied (30001) and 2 to aborted (30002). Returns false for other options so that
     * the caller can handle them.
     */
    protected boolean handleOption(int option) {
        boolean handled = true;
        switch (option) {
            case 1:
                notifyPayDenied();
                AnalysisTracker.recordBasic(paymentActivity, 0,
                        EventParamUtils.buildEventParams(10017, 4, 0, ""));
                break;
            case 2:
                notifyPayAborted();
                AnalysisTracker.recordBasic(paymentActivity, 0,
                        EventParamUtils.buildEventParams(10018, 5, 0, ""));
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private void notifyPayDenied() {
        finishWithResult(new WDPayResult(paymentActivity, 30001));
    }

    private void notifyPayAborted() {
        finishWithResult(new WDPayResult(paymentActivity, 30002));
    }

    /**
     * The first argument is the phone number to prefill; callers pass `cachedPhoneNumber`. `cmd`
     * and `scheme` go to the dialog as given. Resend and submit are routed back to `sendSmsCode`
     * and `submitSmsCode`.
     */
    private void showPayResultDialog(String nextAbc, int cmd, String scheme) {
        paymentActivity.showSmsCodeDialog(nextAbc, true, cmd, scheme, new SmsCodeDialog.OnSmsCodeListener() {
            @Override
            public void onSendSmsCode(SmsCodeDialog dialog, String phoneNumber) {
                sendSmsCode(dialog, phoneNumber);
            }

            @Override
            public void onSubmitSmsCode(SmsCodeDialog dialog, String phoneNumber, String smsCaptcha) {
                submitSmsCode(dialog, phoneNumber, smsCaptcha);
            }
        });
    }

    public void startPickBankcard(String promotionCode) {
        Intent intent = IntentUtils.createIntent(paymentActivity, "com.fenvolin.payment.ACTION_PICK_BANKCARD",
                PickBankCardActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("buyerId", userId);
        intent.putExtra("uss", uss);
        paymentActivity.startActivityForResult(intent, 1005);
    }

    /**
     * 10000 finishes as success, and 10001 goes to `handleCallback` plus an analytics event keyed
     * by `payType`. 10002 schedules a delayed state check with `notifyToken` as the order number
     * and `cardNumber` as the query token. Any other status does nothing here. For example,
     * `payType` 2 records event 10004 with step 4; `payType` 5 or 0 records nothing.
     */
    public void handlePayResult(PayResultInfo state, String cardNumber, String scheme) {
        if (state == null) {
            finishWithResult(new WDPayResult(paymentActivity, 40001));
        } else {
            switch (state.status) {
                case 10000:
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.skn5y1xc.0.0");
                    finishWithResult(new WDPayResult(paymentActivity, 10000, state.resultData));
                    break;
                case 10001:
                    handleCallback(state.event, state.message, state.resultData, scheme);
                    int eventId = 0;
                    // This local `stage` shadows the field counter that `continueAfterPayment`
                    // checks. Here it is only the step number sent with the analytics event, and
                    // the field is left untouched.
                    int stage = 0;
                    switch (payType) {
                        case 1:
                            eventId = 10003;
                            stage = 3;
                            break;
                        case 2:
                            eventId = 10004;
                            stage = 4;
                            break;
                        case 3:
                            eventId = 10005;
                            stage = 5;
                            break;
                        case 4:
                            eventId = 10006;
                            stage = 6;
                            break;
                        case 6:
                            eventId = 10008;
                            stage = 8;
                            break;
                    }
                    if (eventId != 0 && stage != 0) {
                        AnalysisTracker.recordBasic(paymentActivity, 0,
                                EventParamUtils.buildErrorEventParams(eventId, 2, stage, "", state.event, state.message));
                    }
                    break;
                case 10002:
                    scheduleProcessingCheck(state.notifyToken, cardNumber, true);
                    break;
            }
        }
    }

    /**
     * At most one delayed check is pending: a new one replaces any earlier one. The check runs
     * 3000 ms after posting.
     */
    private void scheduleProcessingCheck(String orderNo, String token, boolean dismissDialog) {
        paymentActivity.showLoading();
        if (delayedTask != null) {
            uiHandler.removeCallbacks(delayedTask);
        }
        delayedTask = new StatusPollTask(orderNo, token, dismissDialog);
        uiHandler.postDelayed(delayedTask, 3000);
    }

    /**
     * 0 waits 3 s, then queries the order. If there is no prepay info to query, it finishes as
     * success (10000). -2 offers to give up or change pay type. Any other code shows the error
     * dialog and records event 10004.
     */
    public void handleWeChatResponse(int errCode) /* one of BaseResp.ErrCode */{
        LoggerFactory.getDefaultLogger().log("PaymentPresenter:onWXResponse");
        abnormalBack = false;// don't check pay result
        switch (errCode) {
            case 0:
                if (prePayInfo != null) {
                    scheduleProcessingCheck(prePayInfo.orderNo, null, false);
                } else {
                    finishWithResult(new WDPayResult(paymentActivity, 10000));
                }
                break;
            case -2:
                showWeChatCancelDialog();
                break;
            default:
                showPayErrorDialog(paymentActivity.getString(R.string.pay_wx_pay_error));
                AnalysisTracker.recordBasic(paymentActivity,
                        0, EventParamUtils.buildEventParams(
                                10004, 2, 4, ""));
                break;
        }
    }

    /**
     * Give up finishes as aborted (30002); the other button returns to the pay page.
     */
    private void showWeChatCancelDialog() {
        DialogInterface.OnClickListener giveUpListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishWithResult(new WDPayResult(paymentActivity, 30002));
            }
        };
        DialogInterface.OnClickListener changePayTypeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumePaymentFlow();
            }
        };
        paymentActivity.showTwoButtonDialog(paymentActivity.getString(R.string.pay_wx_pay_cancel), R.string.pay_give_up, giveUpListener,
                R.string.pay_change_pay_type, changePayTypeListener);
    }

    /**
     * Shown only while the window reports active; otherwise nothing appears and the flow waits.
     */
    final void showPayErrorDialog(String message) {
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        };
        DialogInterface.OnClickListener changeTypeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumePaymentFlow();
            }
        };

        PaymentActivity activity = paymentActivity;
        if (activity.getWindow().isActive()) {
            activity.dismissAllDialogs();
            activity.showTwoButtonDialog(message, R.string.pay_cancel, cancelListener, R.string.pay_change_pay_type, changeTypeListener);
        }
    }

    /**
     * The activity result code is always OK. The real outcome is the `WDPayResult` under "result",
     * so callers must read that and not the result code.
     */
    public void finishWithResult(WDPayResult result) {
        Intent data = new Intent();
        data.putExtra("result", result);
        paymentActivity.setResult(Activity.RESULT_OK, data);
        paymentActivity.finish();

    }

    /**
     * `initPayInfo` must be loaded. Test-mode bank cards go straight to the password dialog.
     */
    public void resumePaymentFlow() {
        paymentActivity.dismissAllDialogs();
        if (initPayInfo.isTest && currentPayType instanceof BankCardTypeInfo) {
            invokePay();
        } else {
            gotoPayPage();
        }
    }

    /**
     * Unlike `handlePayResult`, an unknown status, including 10002, finishes with 99999, and 10001
     * always records event 10007.
     */
    public void handlePayResultInfo(PayResultInfo result) {
        if (result == null) {
            finishWithResult(new WDPayResult(paymentActivity, 40001));
        } else {
            switch (result.status) {
                case 10000:
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.skn5y1xc.0.0");
                    finishWithResult(new WDPayResult(paymentActivity, 10000, result.resultData));
                    break;
                case 10001:
                    handleCallback(result.event, result.message, result.resultData, null);
                    AnalysisTracker.recordBasic(paymentActivity,
                            0, EventParamUtils.buildEventParams(
                                    10007, 2, 7, ""));
                    break;
                default:
                    finishWithResult(new WDPayResult(paymentActivity, 99999));
            }
        }
    }

    /**
     * A child that returns OK with "exit" set finishes with its own `payResult`, whatever the
     * request code. Request codes: 1001 card number, 1002 continues to password, 1003 H5 verify,
     * 1004 processing, 1005 card pick, 1006 card info. Any other code finishes as cancelled
     * (20001).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("exit", false)) {
                finishWithResult((WDPayResult) data.getSerializableExtra("payResult"));
                return;
            }
        }
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing "action_result" defaults to 1 and counts as success. Result code
                    // 10002 discards the pay types and starts over from `requestPayment`.
                    int actionType = data.getIntExtra("action_result", 1);
                    if (actionType == 1) {
                        AnalysisTracker
                                .recordEvent(
                                        paymentActivity,
                                        "2101",
                                        1,
                                        "a68b3f.skn5y1xc.0.0");
                        PayResultInfo payResultInfo = data
                                .getParcelableExtra("data");
                        finishWithResult(new WDPayResult(paymentActivity,
                                10000, payResultInfo != null ? payResultInfo.resultData
                                : ""));
                    } else if (actionType == 3) {
                        finishWithResult(new WDPayResult(paymentActivity,
                                99999));
                    } else {
                        resumePaymentFlow();
                    }
                } else if (resultCode == 10002) {
                    paymentActivity.dismissAllDialogs();
                    payTypeList = null;
                    currentPayType = null;
                    requestPayment();
                } else {
                    resumePaymentFlow();
                }
                break;
            case 1003:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.hasExtra("isProcessing")
                            && data.getBooleanExtra("isProcessing", false)) {
                        finishWithResult(new WDPayResult(paymentActivity,
                                99999));
                    } else if (data.hasExtra("payResult")) {
                        PayResultInfo payResultInfo = data
                                .getParcelableExtra("payResult");
                        handlePayResultInfo(payResultInfo);
                    } else if (data.hasExtra("result")) {
                        finishWithResult(
                                (WDPayResult) data.getSerializableExtra("result"));
                    }
                } else {
                    finishWithResult(new WDPayResult(paymentActivity,
                            20001));
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    invokePay();
                } else {
                    finishWithResult(new WDPayResult(paymentActivity,
                            20001));
                }
                break;
            case 1005:
                if (resultCode == Activity.RESULT_OK) {
                    paymentActivity.dismissAllDialogs();
                    invokePay();
                }
                break;
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    int actionType = data.getIntExtra("action_result", 1);
                    if (actionType == 1) {
                        AnalysisTracker
                                .recordEvent(
                                        paymentActivity,
                                        "2101",
                                        1,
                                        "a68b3f.skn5y1xc.0.0");
                        PayResultInfo state = data
                                .getParcelableExtra("data");
                        finishWithResult(new WDPayResult(paymentActivity,
                                10000, state != null ? state.resultData : ""));
                    } else if (actionType == 3) {
                        finishWithResult(new WDPayResult(paymentActivity,
                                99999));
                    }
                } else if (resultCode == 10002) {
                    paymentActivity.dismissAllDialogs();
                    payTypeList = null;
                    currentPayType = null;
                    requestPayment();
                }
                break;
            case 1004:
                if (resultCode == Activity.RESULT_OK) {
                    // Only a non-null "paymentState" with action 1 avoids the final 99999. A
                    // ticket with status 10000 starts password setup without waiting, and the
                    // status is then handled as usual.
                    int type = data.getIntExtra("action", 1);
                    if (type == 1) {
                        GetPaymentStateBean state = data.getParcelableExtra("paymentState");
                        if(state!=null){
                            if(!TextUtils.isEmpty(state.ticket) && state.payResult.status == 10000){
                                startSetPassword(state.ticket);
                            }
                            handlePayResult(state.payResult, null, null);
                            break;
                        }
                    } else if (type == 2) {
                        finishWithResult(new WDPayResult(paymentActivity, 99999));
                    }
                }
                finishWithResult(new WDPayResult(paymentActivity, 99999));
                break;
            default:
                finishWithResult(new WDPayResult(paymentActivity, 20001));
                break;
        }
    }


    /**
     * False when the list has not been loaded.
     */
    public boolean hasBankCardType() {
        if (payTypeList != null) {
            for (PayTypeInfo info : payTypeList) {
                if (info instanceof BankCardTypeInfo) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A user cancel finishes as cancelled (20001). A timeout keeps the activity and offers to
     * change pay type.
     */
    class CancelPayListener implements RequestHandle.CancelListener {
        @Override
        public void onCancelledByUser() {
            notifyCancelled();
        }

        @Override
        public void onCancelledBecauseOfTimeout() {
            showPayError();
        }
    }

    /**
     * The cancel button only closes the dialog; change pay type returns to the pay page.
     */
    final void showPayError() {
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        };
        DialogInterface.OnClickListener changeTypeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resumePaymentFlow();
            }
        };
        paymentActivity.showTwoButtonDialog(paymentActivity.getString(R.string.pay_error), R.string.pay_cancel,
                cancelListener, R.string.pay_change_pay_type, changeTypeListener);
    }
}
