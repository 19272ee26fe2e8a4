/*
 * Runs one payment session for PaymentActivity: it fetches a payment uid, then loads the pay types
 * and the order's init data in parallel, lets the user pick a pay type, and routes to the WeChat,
 * Alipay, password, SMS-code or card-entry flows. Each network call goes through PaymentApi with
 * the shared session values (uid, userId, uss, token, ct), and its RequestHandle is kept so that a
 * newer call of the same kind, or cancelRequests, can cancel it. Answers from server callbacks,
 * child activities (onActivityResult), the Alipay worker thread (callbackHandler) and WeChat
 * (handleWeChatResponse plus onResume) end in the handlePayResult-style methods. These either
 * reopen the pay page through resumePaymentFlow or end the activity through finishWithResult.
 * saveState and restoreState carry the session across activity recreation, and many paths
 * dereference initPayInfo, so they assume initPay has already answered.
 */
package com.fenvolin.payment.poll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.activity.InputBankcardInfoActivity;
import com.fenvolin.payment.activity.InputBankcardNumberActivity;
import com.fenvolin.payment.activity.PayResultProcessingActivity;
import com.fenvolin.payment.activity.PaymentActivity;
import com.fenvolin.payment.activity.PaymentFinishCallback;
import com.fenvolin.payment.activity.PaymentPasswordSetActivity;
import com.fenvolin.payment.activity.PickBankCardActivity;
import com.fenvolin.payment.api.ApiConfig;
import com.fenvolin.payment.api.PaymentApi;
import com.fenvolin.payment.api.PaymentApiProvider;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.dialog.SmsCodeDialog;
import com.fenvolin.payment.dialog.SmsCodeListener;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.ToastUtils;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.fenvolin.payment.model.AlipayResult;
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
import com.fenvolin.payment.request.BindCardResult;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.ConfirmResult;
import com.fenvolin.payment.request.GetPaymentStateRequest.GetPaymentStateBean;
import com.fenvolin.payment.request.PayByPwdResult;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.widget.PasswordInputEditText;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;

/**
 * Each instance is bound to one PaymentActivity, and every dialog, toast, loading indicator and
 * child activity goes through that activity, so the presenter must not outlive it.
 */
public class PaymentPresenter {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Phone number from the latest risk info. It prefills the SMS code dialog and the ensure
     * dialog for callback event 1004, and saveState writes it only when it is non-empty.
     */
    private String cachedPhoneNumber;
    PaymentApi paymentApi;
    /**
     * Set to true just before WeChat is launched. If onResume still sees it set, no WeChat
     * response arrived in between, so the state is queried instead; handleWeChatResponse clears it
     * so that a later resume does not query again.
     */
    private boolean abnormalBack;
    /**
     * A Handler built with no arguments binds to the looper of the thread that constructs the
     * presenter; the delayed StatusPollTask runs on it.
     */
    Handler uiHandler = new Handler();
    /**
     * The single pending state poll. scheduleProcessingCheck removes it before posting a new one,
     * and cancelRequests removes it when the session is torn down.
     */
    private StatusPollTask delayedTask;

    /**
     * Each handle here belongs to one kind of API call. Starting a new call of that kind cancels
     * the old handle first, cancelRequests cancels them all, and several tags are sent along in
     * analytics error events.
     */
    RequestHandle paymentRequest;               // 支付请求
    private RequestHandle initRequest;          // 初始化支付信息
    private RequestHandle bankcardRequest;
    private RequestHandle bindPayRequest;
    RequestHandle bindCardRequest;//获取短信验证码请求
    /**
     * Handle of the initPay call; its successful answer sets bit 2 of stage and fills initPayInfo.
     */
    private RequestHandle payStateRequest;

    PaymentActivity paymentActivity;

    /**
     * Only the most recently started Alipay thread is kept; cancelRequests interrupts it if it is
     * still alive.
     */
    private Thread workerThread;

    /**
     * ct, userId, uss, token and uid go with every API call and with the intents of child screens;
     * the empty defaults stay until the setters, requestKdid or restoreState fill them.
     */
    String ct = "";
    /**
     * Sent to requestKdid together with userId, which is passed as the buyer id.
     */
    private boolean isSeller = false;
    String userId = "";
    String uss = "";
    /**
     * Set to null on result code 10002 from the card screens, before the whole session is
     * requested again; hasBankCardType and selectFirstPayType read it.
     */
    ArrayList<PayTypeInfo> payTypeList;
    /**
     * Answer of the latest prepay request. The WeChat request, the Alipay order string, the risk
     * info and the notify token for later state checks are all read from it.
     */
    PrePayInfo prePayInfo;

    /**
     * The pay type the user chose. It drives the dispatch in continueAfterPayment, dispatchPayType
     * and resumePaymentFlow, and it is cleared on result 10002.
     */
    PayTypeInfo currentPayType;

    /**
     * Notify token that submitPayment sends when an SMS code is confirmed. It is set by the
     * fast-card dispatch from prepay, by a risk-level-2 password payment and by a successful SMS
     * code request.
     */
    String cachedNotifyToken;

    /**
     * Payment uid returned by requestKdid; restart runs only after it is stored, because both init
     * requests send it.
     */
    String uid = "";

    /**
     * Answer of initPay. havePwd, useH5, cashierUrl, paymentInfo and publicKey are read from it by
     * most dispatch methods, which dereference it without a null check.
     */
    InitPayInfo initPayInfo;

    String token;

    /**
     * Handle of the single state query; recordQueryError reports its tag.
     */
    RequestHandle queryRequest;

    RequestHandle payRequest;

    /**
     * A non-empty userName selects the analytics params and prefills the card owner name on the
     * card entry screens.
     */
    UserInfo userInfo;

    /**
     * Local flow code, separate from the `PayTypeCodes` value. `dispatchPayType` maps code 2→2,
     * 3→1, 1→6, 6→5, 4→3 and 5→4. It selects analytics event ids and is passed to the processing
     * screen. Bank-card "next" sets 3 or 4 depending on `havePwd`.
     */
    int payType = 0;

    /**
     * The constructor only stores the activity and the API from PaymentApiProvider; no request
     * starts until requestPayment is called.
     */
    public PaymentPresenter(PaymentActivity activity) {
        paymentApi = PaymentApiProvider.getApi(activity);
        paymentActivity = activity;
    }

    /**
     * Bit 1: the pay types are loaded (PayInfoCallback), bit 2: initPay answered; 3 = both, since the
     * last `restart`.
     */
    int stage = 0;

    public synchronized void setAbnormalBack(boolean back) {
        abnormalBack = back;
    }

    /**
     * The setters must run before requestPayment, because every request and intent built
     * afterwards reads these fields directly.
     */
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

    /**
     * Starts the session, and onActivityResult also calls it to start it over after result 10002,
     * once the pay types have been reset.
     */
    public void requestPayment() {
        requestPaymentInfo(userId, isSeller);
    }

    private void requestPaymentInfo(String buyerId, boolean isSeller) {
        // Success stores the payment uid and restarts the init sequence (pay info plus pay
        // state). The loading dialog is bound to this request's handle, so it is shown after the
        // handle exists; cancelling it ends the payment as cancelled by the user.
        payRequest = paymentApi.requestKdid(buyerId, isSeller, new Callback<String>() {
            @Override
            public void onFailure(RequestError failure) {
                paymentActivity.dismissPageLoading();
                ToastUtils.showErrorToast(paymentActivity, failure.error);
                // Only proxy errors are recorded, as event 10030 with the tag of this request;
                // every failure still ends the flow with the request-error result.
                if (failure.error.isProxyError()) {
                    AnalysisTracker.recordBasic(
                            paymentActivity,
                            0,
                            EventParamUtils.buildErrorEventParams(10030, 14, 1, payRequest.tag,
                                    failure.error.getErrorCode(), failure.error.getErrorMessage()));
                }
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_REQUEST_ERROR));
            }

            @Override
            public void onSuccess(String kdid) {
                // The uid is stored before restart, because loadInitPayInfo and requestPayState
                // both send it.
                uid = kdid;
                restart();
            }
        });
        paymentActivity.showLoading(payRequest, new PaymentFinishCallback() {
            @Override
            public void onComplete() {
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_USER_CANCEL));
            }
        });
    }


    /**
     * Clearing stage first means bits from an earlier round do not count. Both init calls then run
     * at the same time, and the initPay answer sets bit 2 and calls continueAfterPayment.
     */
    final void restart() {
        stage = 0;
        loadInitPayInfo();
        requestPayState();
    }

    /**
     * Reads the keys that saveState writes; when a key is missing the field keeps its current
     * value. token is read without a check because saveState always writes it, even when it is
     * null.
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
            userInfo = (UserInfo) savedInstanceState.getSerializable("userInfo");
        }
        if (savedInstanceState.containsKey("abnormalBack")) {
            abnormalBack = savedInstanceState.getBoolean("abnormalBack");
        }
        if (savedInstanceState.containsKey("uid")) {
            uid = savedInstanceState.getString("uid");
        }
        if (savedInstanceState.containsKey("prePayInfo")) {
            prePayInfo = (PrePayInfo) savedInstanceState.getSerializable("prePayInfo");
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
     * Optional keys are written only when the value is non-null or non-empty, which lets
     * restoreState keep the field as it is when they are absent. payType, stage and the request
     * handles are not part of the bundle.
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
        // An empty list is not saved, so after a restore into a fresh presenter payTypeList stays
        // null rather than empty.
        if (payTypeList != null && payTypeList.size() > 0) {
            outState.putParcelableArrayList("payTypeList", payTypeList);
        }
        if (userInfo != null) {
            outState.putSerializable("userInfo", userInfo);
        }
        outState.putBoolean("abnormalBack", abnormalBack);

        outState.putString("uid", uid);
        outState.putString("ct", ct);
        outState.putString("userId", userId);
        outState.putBoolean("isSeller", isSeller);
        outState.putString("uss", uss);

        if (prePayInfo != null) {
            outState.putSerializable("prePayInfo", prePayInfo);
        }
    }

    /**
     * The notify token from prepay is needed to query. Without one, coming back from WeChat
     * finishes with 40001.
     */
    public void onResume() {
        LoggerFactory.getDefaultLogger().log("PaymentPresenter:onResume()");
        if (abnormalBack) {
            LoggerFactory.getDefaultLogger().log("PaymentPresenter:check pay result");
            // The flag is cleared before the query starts, so a second resume while the query runs
            // does not start another one.
            abnormalBack = false;
            if (prePayInfo != null && !TextUtils.isEmpty(prePayInfo.notifyToken)) {
                // The notify token from prepay is passed as queryPayResult's orderId argument.
                queryPayResult(prePayInfo.notifyToken);
            } else {
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_OTHERS));
            }
        }
    }

    /**
     * Cancels every stored handle, interrupts the Alipay thread and removes the pending poll, so
     * that none of them acts after the session ends. Null checks allow it to run before any
     * request has been made.
     */
    public void cancelRequests() {
        if (workerThread != null && workerThread.isAlive()) {
            // Interrupting only sets the thread's flag; run checks isInterrupted before posting,
            // so a result that comes back after this is dropped.
            workerThread.interrupt();
        }
        if (paymentRequest != null) {
            paymentRequest.cancel();
        }
        if (queryRequest != null) {
            queryRequest.cancel();
        }
        if (initRequest != null) {
            initRequest.cancel();
        }
        if (bankcardRequest != null) {
            bankcardRequest.cancel();
        }
        if (bindPayRequest != null) {
            bindPayRequest.cancel();
        }
        if (bindCardRequest != null) {
            bindCardRequest.cancel();
        }
        if (payRequest != null) {
            payRequest.cancel();
        }
        if (payStateRequest != null) {
            payStateRequest.cancel();
        }
        if (delayedTask != null) {
            if (uiHandler != null) {
                uiHandler.removeCallbacks(delayedTask);
            }
        }
    }

    /**
     * Ends with the same user-cancel result as cancelling the loading dialog in
     * requestPaymentInfo.
     */
    public void notifyCancelled() {
        finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_USER_CANCEL));
    }

    public void selectPayType(PayTypeInfo selectedPayType) {
        currentPayType = selectedPayType;
        if (selectedPayType != currentPayType) {
            if (currentPayType instanceof BankCardTypeInfo) {
                if (userInfo != null && !TextUtils.isEmpty(userInfo.userName)) {
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.d0whytj8.zffsxz.oldyhk");
                }
            } else {
                String param = null;
                switch (PayTypeCodes.getPayTypeCode(selectedPayType, initPayInfo.havePwd)) {
                    case PayTypeCodes.CARD_ALIPAY:
                        param = "a68b3f.d0whytj8.zffsxz.zfb";
                        // A logged-in user (non-empty userName) keeps the d0whytj8 param, and
                        // anyone else gets the ge9ja0tr variant; the wxpay and new-card cases
                        // below follow the same rule.
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.userName)) {

                        } else {
                            param = "a68b3f.ge9ja0tr.zffsxz.zfb";
                        }
                        break;
                    case PayTypeCodes.CARD_WXPAY:
                        param = "a68b3f.d0whytj8.zffsxz.wx";
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.userName)) {

                        } else {
                            param = "a68b3f.ge9ja0tr.zffsxz.wx";
                        }
                        break;
                    case PayTypeCodes.CARD_YB:
                        param = "a68b3f.d0whytj8.zffsxz.newyhk";
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.userName)) {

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
        // Whatever type was chosen, the flow goes back to the password dialog or the pay page
        // through resumePaymentFlow.
        resumePaymentFlow();
    }

    /**
     * Channel type 0 goes straight to card number input without a prepay request. Bank cards need
     * `initPayInfo` loaded, because `havePwd` picks `payType` 3 or 4.
     */
    public void onNextClicked() {
        if (currentPayType != null) {
            if (currentPayType instanceof BankCardTypeInfo) {
                AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.j0betgmx.next.0");
            }
        }

        if (currentPayType instanceof BankCardTypeInfo) {
            // initPayInfo must already be loaded here; a bank card chosen before initPay answers
            // would throw on this line.
            if (initPayInfo.havePwd) {
                payType = 3;
            } else {
                payType = 4;
            }
        }

        if (currentPayType instanceof PayChanelTypeInfo) {
            PayChanelTypeInfo channelInfo = (PayChanelTypeInfo) currentPayType;
            // Channel type 0 sets payType 5 and returns before payWithCurrentType, which would
            // otherwise send this type to the same card number screen.
            if (channelInfo.channelType == 0) {
                payType = 5;
                startBankcardNumberInput(currentPayType);
                return;
            }
        }
        // Every other type, including bank cards, goes through payWithCurrentType and so through a
        // prepay request with the type's promotion code.
        payWithCurrentType();
    }

    public InitPayInfo getInitPayInfo() {
        return initPayInfo;
    }

    public PayTypeInfo getCurrentPayType() {
        return currentPayType;
    }

    /**
     * Opens the H5 page for the given value with createH5Intent type 2 and the session values.
     * dispatchPayType and continueAfterPayment pass cashierUrl, and the answer returns as request
     * 1003 in onActivityResult.
     */
    public void startVerifyActivity(String orderId) {
        Intent intent = paymentActivity.createH5Intent(2, orderId);
        intent.putExtra("buyerId", userId);
        intent.putExtra("uss", uss);
        intent.putExtra("token",token);
        intent.putExtra("uid",uid);
        paymentActivity.startActivityForResult(intent, 1003);
    }

    /**
     * Returns the live list, not a copy, so callers that change it change the presenter's state.
     */
    public ArrayList<PayTypeInfo> getPayTypeList() {
        return payTypeList;
    }

    public void startWeChatPay(Context context, WXPayInfo payInfo) {
        IWXAPI api = paymentApi.getWxApi();
        if (api.isWXAppInstalled()) {
            // The flag goes up before sendReq, so that if the user comes back without a WeChat
            // callback, onResume queries the state instead of waiting.
            abnormalBack = true;
            PayReq req = new PayReq();
            // The PayReq fields are copied one for one from the WeChat part of the prepay answer.
            req.appId = payInfo.appId;
            req.partnerId = payInfo.partnerId;
            req.prepayId = payInfo.prepayId;
            req.packageValue = payInfo.packageValue;
            req.nonceStr = payInfo.nonceStr;
            req.timeStamp = payInfo.timestamp;
            req.sign = payInfo.sign;
            ApiConfig.getInstance().setState(2);
            api.sendReq(req);
        } else {
            // Without WeChat installed the user sees a toast and is returned to the pay page; no
            // request is sent and abnormalBack stays unchanged.
            ToastUtils.showToastResId(paymentActivity, R.string.pay_wx_is_not_installed);
            resumePaymentFlow();
        }
    }

    /**
     * Hands the order string to the Alipay SDK off the UI thread; its result string comes back as
     * message 1 to callbackHandler. Only the latest thread is kept for cancelRequests to interrupt.
     */
    public void pollPayResult(final String orderInfo) {
        workerThread = new Thread() {
            @Override
            public void run() {
                com.alipay.sdk.app.b alipay = new com.alipay.sdk.app.b(paymentActivity);
                String s = alipay.a(orderInfo, true);
                LoggerFactory.getDefaultLogger().debug((Object) ("alipay result : " + s));
                // The interrupted check keeps a thread that cancelRequests stopped from posting a
                // result for a session that has already ended.
                if (!isInterrupted()) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = s;
                    callbackHandler.sendMessage(message);
                }
            }
        };
        workerThread.start();
    }

    /**
     * Receives the result string posted by the Alipay thread as message 1; any other message code
     * is ignored. It runs on the looper of the thread that created the presenter.
     */
    final Handler callbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //处理支付宝支付结果
                    AlipayResult alipayResult = new AlipayResult((String) msg.obj);
                    alipayResult.parse();
                    String resultStatus = alipayResult.getResultStatus();
                    // Statuses 9000 and 8000 both schedule the processing check for the current
                    // notifyToken, and 8000 also records event 10010. Any other status records 10003
                    // and shows the error dialog without a check.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // prePayInfo must still hold the prepay for this order, since its
                        // notifyToken is what the processing check queries.
                        scheduleProcessingCheck(prePayInfo.notifyToken, null, false);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        scheduleProcessingCheck(prePayInfo.notifyToken, null, false);
                        AnalysisTracker.recordBasic(paymentActivity, 0,
                                EventParamUtils.buildErrorEventParams(10010, 3, 3,
                                        "", 0, resultStatus));
                    } else {
                        AnalysisTracker.recordBasic(paymentActivity, 0,
                                EventParamUtils.buildErrorEventParams(10003, 2, 3,
                                        "", 0, resultStatus));
                        // The error dialog lets the user cancel or change the pay type; no state
                        // check is scheduled for these statuses.
                        showPayErrorDialog(paymentActivity.getString(R.string.pay_alipay_error));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Assumes payTypeList is loaded and non-empty; get(0) throws on an empty list, and the call
     * throws on a null one.
     */
    public void selectFirstPayType() {
        currentPayType = payTypeList.get(0);
    }

    /**
     * Pays with the current bank card and the encrypted password. A password the server refuses
     * (10100/10101) offers to enter it again.
     */
    public void payByBankcard(final String encryptedPassword, final String promotionCode) {
        paymentActivity.showLoading();
        // A previous password payment is cancelled so that only the newest answer is handled. The
        // cast below requires currentPayType to be a bank card.
        if (bankcardRequest != null) {
            bankcardRequest.cancel();
        }
        bankcardRequest = paymentApi.payByPwd(uid, userId, uss, token, ct, encryptedPassword, promotionCode, (BankCardTypeInfo) currentPayType,
                new Callback<PayByPwdResult>() {
                    @Override
                    public void onSuccess(PayByPwdResult payByPwdResult) {
                        paymentActivity.dismissLoading();
                        handlePayByPwdResult(payByPwdResult, promotionCode);
                    }

                    @Override
                    public void onFailure(RequestError failure) {
                        paymentActivity.dismissLoading();
                        // handleOption ends the activity for error codes 1 and 2 and returns true,
                        // so nothing else runs for those codes.
                        if (handleOption(failure.error.getErrorCode())) {
                            return;
                        }
                        if (failure.error.getErrorCode() == 10100 || failure.error.getErrorCode() == 10101) {
                            // Try again reopens the password dialog (invokePay).
                            paymentActivity.showRetryDialog(failure.error.getErrorMessage(), promotionCode);
                        } else {
                            // Any other error opens the generic error dialog, which offers cancel
                            // (close page) or another pay type.
                            showPayError();
                        }
                    }
                });
    }

    /**
     * Confirms the payment with the SMS code; the dialog is kept so it can be reopened.
     */
    public void confirmSmsCode(final SmsCodeDialog smsCodeDialog, String smsCaptcha, final String phoneNumber) {
        // The dialog is dismissed before the call and shown again only for the retryable statuses,
        // so the user can enter the code again without requesting a new one.
        paymentActivity.dismissSmsCodeDialog();
        paymentActivity.showLoading();
        if (bindPayRequest != null) {
            bindPayRequest.cancel();
        }
        // cachedNotifyToken links the code to the pending payment, so it must already have been
        // set by the SMS request, the fast-card dispatch or a risk-level-2 password payment.
        bindPayRequest = paymentApi.submitPayment(uid, userId, uss, token, ct, cachedNotifyToken, smsCaptcha,
                currentPayType == null ? null : currentPayType.promotionCode,
                new Callback<ConfirmResult>() {
                    @Override
                    public void onSuccess(ConfirmResult confirmResult) {
                        paymentActivity.dismissLoading();
                        // Status 10001 with subCode 10100 or 10101 toasts the server message and
                        // reopens the same dialog; no new request is sent.
                        if (confirmResult.status != null && confirmResult.status.code == 10001 && (confirmResult.status.subCode == 10100 || confirmResult.status.subCode == 10101)) {
                            ToastUtils.showToast(paymentActivity, confirmResult.status.message);
                            smsCodeDialog.show();
                        } else {
                            // Status 10000 with a password token opens the password setup screen,
                            // and the pay result is still handled right after, so both can happen
                            // on one answer.
                            if (confirmResult.status != null && confirmResult.status.code == 10000 && !TextUtils.isEmpty(confirmResult.passwordToken)) {
                                startSetPassword(confirmResult.passwordToken);
                            }
                            handlePayResult(confirmResult.payResult, null, phoneNumber);
                        }
                    }

                    @Override
                    public void onFailure(RequestError failure) {
                        paymentActivity.dismissLoading();
                        if (handleOption(failure.error.getErrorCode())) {
                            return;
                        }
                        if (failure.error.getErrorCode() == 10100 || failure.error.getErrorCode() == 10101) {
                            // Try again goes back to the pay page.
                            paymentActivity.showErrorDialog(failure.error.getErrorMessage());
                        } else {
                            showPayError();
                        }
                    }
                });
    }

    /**
     * Asks the server to send the SMS code for paying with the current card; every outcome acts on
     * the shared SMS dialog.
     */
    public void requestSmsCode(final SmsCodeDialog smsCodeDialog, String phoneNumber) {
        if (bindCardRequest != null) {
            bindCardRequest.cancel();
        }
        // Resend is turned off until the answer arrives. Retryable statuses turn it back on, and
        // success or any other status starts the countdown instead.
        smsCodeDialog.disableResend();
        smsCodeDialog.setPhone(phoneNumber);
        bindCardRequest = paymentApi.payOrder(uid, userId, uss, token, ct, ((BankCardTypeInfo) currentPayType).bankCardId,
                currentPayType.promotionCode,
                new Callback<BindCardResult>() {
                    @Override
                    public void onSuccess(BindCardResult bindCardResult) {
                        if (bindCardResult.status != null && bindCardResult.status.code == 10001 && (bindCardResult.status.subCode == 10100 || bindCardResult.status.subCode == 10101)) {
                            ToastUtils.showToast(paymentActivity, bindCardResult.status.message);
                            smsCodeDialog.show();
                            smsCodeDialog.enableResend();
                        } else if (bindCardResult.status != null && bindCardResult.status.code == 10000) {
                            // The status token from this answer becomes the notify token that
                            // confirmSmsCode sends with the code.
                            cachedNotifyToken = bindCardResult.status.token;
                            smsCodeDialog.startCountDown();
                        } else {
                            // Any other status shows the retry-later toast and starts the
                            // countdown, then records 10005 with step 5 when a password is set and
                            // 10006 with step 6 otherwise; subCode and message stay 0 and empty
                            // when status is null.
                            int subCode = 0;
                            String message = "";
                            showPromptAndClose(smsCodeDialog, paymentActivity.getString(R.string.pay_retry_later));
                            if (bindCardResult.status != null) {
                                subCode = bindCardResult.status.subCode;
                                message = bindCardResult.status.message;
                            }
                            if (initPayInfo.havePwd) {
                                AnalysisTracker.recordBasic(paymentActivity, 0,
                                        EventParamUtils.buildErrorEventParams(10005, 2, 5,
                                                bindCardRequest.tag, subCode, message));
                            } else {
                                AnalysisTracker.recordBasic(paymentActivity, 0,
                                        EventParamUtils.buildErrorEventParams(10006, 2, 6,
                                                bindCardRequest.tag, subCode, message));
                            }
                        }
                    }

                    @Override
                    public void onFailure(RequestError failure) {
                        if (handleOption(failure.error.getErrorCode())) {
                            return;
                        }
                        // Both buttons reopen the SMS dialog: cancel only turns resend back on,
                        // and try again calls requestSmsCode with a null phone number.
                        if (failure.error.getErrorCode() == 10100 || failure.error.getErrorCode() == 10101) {
                            paymentActivity.dismissLoading();
                            paymentActivity.showTwoButtonDialog(failure.error.getErrorMessage(),
                                    R.string.pay_cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            smsCodeDialog.show();
                                            smsCodeDialog.enableResend();
                                        }
                                    }, R.string.pay_try_again, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            smsCodeDialog.show();
                                            requestSmsCode(smsCodeDialog, null);
                                        }
                                    });
                        } else if (failure.error.isProxyError()) {
                            // A proxy error toasts its message and records 10005 or 10006, chosen
                            // by havePwd in the same way as the status branch above.
                            showPromptAndClose(smsCodeDialog, failure.error.getErrorMessage());
                            AnalysisTracker.recordBasic(paymentActivity, 0,
                                    EventParamUtils.buildErrorEventParams(initPayInfo.havePwd ? 10005 : 10006,
                                            2, initPayInfo.havePwd ? 5 : 6, bindCardRequest.tag,
                                            failure.error.getErrorCode(), failure.error.getErrorMessage()));
                        } else {
                            // Any other failure only turns resend back on, so the user can ask
                            // again.
                            smsCodeDialog.enableResend();
                        }
                    }
                });
    }

    /**
     * Toasts the message, or the retry-later text when the message is empty, and then starts the
     * dialog's countdown; nothing here dismisses the dialog.
     */
    private void showPromptAndClose(SmsCodeDialog smsCodeDialog, String message) {
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToast(paymentActivity, paymentActivity.getString(R.string.pay_retry_later));
        } else {
            ToastUtils.showToast(paymentActivity, message);
        }
        smsCodeDialog.startCountDown();
    }

    public void loadInitPayInfo() {
        // The previous pay-info load is cancelled so that only the newest answer reaches
        // PayInfoCallback, which holds this presenter.
        if (initRequest != null) {
            initRequest.cancel();
        }
        initRequest = paymentApi.getBankList(uid, userId, uss, token, ct, new PayInfoCallback(this));
    }


    /**
     * Acts only when `stage` is exactly 3, after three finished signals since `restart`. Any later
     * signal pushes `stage` past 3 and is ignored. An order that initPay.do sends to the H5 cashier
     * (useH5) goes to its page (cashierUrl) first. Pay type code 4 opens the password dialog; every
     * other code opens the payment dialog.
     */
    final void continueAfterPayment() {
        // Until both bits are set this does nothing, so the initPay answer can call it without
        // knowing whether the pay info has arrived yet.
        if (stage == 3) {
            paymentActivity.dismissAllDialogs();
            if (initPayInfo.useH5) {
                startVerifyActivity(initPayInfo.cashierUrl);
            } else {
                // getPayTypeCode also takes havePwd, so the same card can map to the password
                // dialog or to the payment dialog depending on whether a password is set.
                if (PayTypeCodes.getPayTypeCode(currentPayType, initPayInfo.havePwd) == PayTypeCodes.CARD_BANK) {
                    invokePay();
                } else {
                    gotoPayPage();
                }
            }
        }
    }

    /**
     * Event id 10007 is passed with the payment dialog for bank cards, and 0 for every other type.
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
     * Missing init data or a missing pay type ends the flow with the generic error instead of
     * opening a password dialog without data.
     */
    public void invokePay() {
        if (initPayInfo == null || currentPayType == null) {
            finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_OTHERS));
        } else {
            paymentActivity.dismissAllDialogs();
            // The dialog encrypts the password with the key initPay.do handed out.
            paymentActivity.showPasswordDialog(currentPayType, initPayInfo.paymentInfo, initPayInfo.publicKey);
        }
    }

    /**
     * Toasts the error and cancels the prepay, init and initPay calls, then ends the flow with a
     * result chosen from the error code.
     */
    final void handleRequestFailure(RequestError event) {
        ToastUtils.showErrorToast(paymentActivity, event.error);
        if (paymentRequest != null) {
            paymentRequest.cancel();
        }
        if (initRequest != null) {
            initRequest.cancel();
        }
        if (payStateRequest != null) {
            payStateRequest.cancel();
        }
        // Example: code 10003 finishes with PAY_REPEAT, while code 500 falls to default and
        // finishes with OTHERS, carrying "500" and the server message.
        switch (event.error.getErrorCode()) {
            case 11:
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_REQUEST_ERROR));
                break;
            case 10001:
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_INVALID_TOKEN));
                break;
            case 10003:
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_PAY_REPEAT));
                break;
            default:
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_OTHERS, String.valueOf(event.error.getErrorCode()),
                        event.error.getErrorMessage(), null));
                break;
        }
    }

    /**
     * initPay.do: the order's amount, the key the password is encrypted with and whether a password
     * is set (stage bit 2).
     */
    private void requestPayState() {
        // A pending initPay is cancelled so that only the newest answer sets stage and
        // initPayInfo.
        if (payStateRequest != null) {
            payStateRequest.cancel();
        }
        payStateRequest = paymentApi.initPay(uid, userId, uss, token, ct, new Callback<InitPayInfo>() {
            @Override
            public void onSuccess(InitPayInfo info) {
                // OR is used rather than addition, so a repeated answer leaves stage at 2 or 3
                // instead of counting past it.
                stage = stage | 2;
                initPayInfo = info;
                continueAfterPayment();
                // The static key is shared by every PasswordInputEditText. It is assigned after
                // continueAfterPayment has already run for this answer.
                PasswordInputEditText.secretKey = info.publicKey;
            }

            @Override
            public void onFailure(RequestError failure) {
                paymentActivity.dismissPageLoading();
                if (handleOption(failure.error.getErrorCode())) {
                    return;
                } else {
                    handleRequestFailure(failure);
                    return;
                }
            }
        });
    }

    public void requestPrepay(final String promotionCode) {
        paymentActivity.showLoading();
        // A pending prepay is cancelled so that only the newest answer replaces prePayInfo before
        // handlePrePayResult reads it.
        if (paymentRequest != null) {
            paymentRequest.cancel();
        }
        paymentRequest = paymentApi.prePayWithPayType(uid, userId, uss, token, ct, promotionCode, currentPayType,
                new Callback<PrePayInfo>() {
                    @Override
                    public void onSuccess(PrePayInfo info) {
                        paymentActivity.dismissLoading();
                        prePayInfo = info;
                        handlePrePayResult(promotionCode);
                    }

                    @Override
                    public void onFailure(RequestError failure) {
                        paymentActivity.dismissLoading();
                        if (handleOption(failure.error.getErrorCode())) {
                            return;
                        }
                        // For 10100 or 10101 cancel goes back to the pay page, and try again
                        // repeats the prepay with no promotion code.
                        if (failure.error.getErrorCode() == 10100 || failure.error.getErrorCode() == 10101) {
                            paymentActivity.showTwoButtonDialog(failure.error.getErrorMessage(),
                                    R.string.pay_cancel, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            resumePaymentFlow();
                                        }
                                    }, R.string.pay_try_again, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            requestPrepay(null);
                                        }
                                    });
                        } else {
                            // Other errors toast and go back to the pay page; only proxy errors
                            // record 10027, with the tag of the prepay request.
                            ToastUtils.showErrorToast(paymentActivity, failure.error);
                            resumePaymentFlow();
                            if (failure.error.isProxyError()) {
                                AnalysisTracker.recordBasic(paymentActivity, 0,
                                        EventParamUtils.buildErrorEventParams(10027, 11, 1,
                                                paymentRequest.tag, failure.error.getErrorCode(), failure.error.getErrorMessage()));
                            }
                        }
                    }
                });
    }

    /**
     * Channel type 0 skips the prepay and opens card number input; every other type goes to
     * requestPrepay with its own promotion code, so currentPayType must not be null.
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
     * One state query (back from WeChat without an answer): paid ends the payment, anything else
     * goes back to the pay page.
     */
    public void queryPayResult(String orderId) {
        // A running query is cancelled and all dialogs are closed before the loading indicator
        // appears for the new one.
        if (queryRequest != null) {
            queryRequest.cancel();
        }
        PaymentActivity activity = paymentActivity;
        activity.dismissAllDialogs();
        activity.showLoading();
        queryRequest = paymentApi.getPaymentState(uid, userId, uss, token, ct, orderId, null,
                new Callback<GetPaymentStateBean>() {
                    @Override
                    public void onSuccess(GetPaymentStateBean paymentstatebean) {
                        paymentActivity.dismissLoading();
                        // Only status 10000 finishes, as success with the result data; every other
                        // status, including the ones still in progress, returns to the pay page.
                        switch (paymentstatebean.payResult.status) {
                            default:
                                resumePaymentFlow();
                                return;
                            case 10000:
                                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_SUCCESS, paymentstatebean.payResult.resultData));
                                break;
                        }
                    }

                    @Override
                    public void onFailure(RequestError failure) {
                        paymentActivity.dismissLoading();
                        // If handleOption does not take the failure, the page closes; only server
                        // errors are recorded.
                        if (handleOption(failure.error.getErrorCode())) {
                            return;
                        }
                        paymentActivity.closePage();
                        if (failure.error.isProxyError()) {
                            recordQueryError(failure.error.getErrorCode(), failure.error.getErrorMessage());
                        }
                    }
                });
    }

    // Records a failed pay state query for the current pay type
    private void recordQueryError(int errorCode, String errorMessage) {
        int step;
        int eventId;
        // payType picks the event and step: 1 gives 10043 with step 3, and 4 gives 10046 with step
        // 6. payType 5 or 0 falls to default and records nothing.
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
     * `promotionCode` is passed along unchanged. A status other than 10000 is
     * recorded and handed to `handleCallback`, and the flow stops there. The risk phone number is
     * cached before the switch so that a later SMS dialog can prefill it. Risk action 1 asks
     * before continuing. Action 3 shows a blocking message and closes the activity without setting
     * a result. 0, 2 and unknown actions continue directly.
     */
    final void handlePrePayResult(final String promotionCode) {
        if (prePayInfo != null && prePayInfo.payResult != null) {
            // A missing payResult skips this check, and the flow goes on to the risk handling as
            // if the status were 10000.
            switch (prePayInfo.payResult.status) {
                case 10000:
                    break;
                default:
                    AnalysisTracker.recordBasic(paymentActivity,
                            0, EventParamUtils.buildErrorEventParams(10050, 22, 1,
                                    paymentRequest.tag, prePayInfo.payResult.event, prePayInfo.payResult.message));
                    // The promotion code is passed as handleCallback's type argument, which the
                    // retry, message and ensure dialogs receive.
                    handleCallback(prePayInfo.payResult.event, prePayInfo.payResult.message, "", promotionCode);
                    return;
            }
        }
        if (prePayInfo != null && prePayInfo.riskInfo != null) {
            if (!TextUtils.isEmpty(prePayInfo.riskInfo.telephone)) {
                // An empty telephone leaves the previously cached number in place.
                cachedPhoneNumber = prePayInfo.riskInfo.telephone;
            }
            switch (prePayInfo.riskInfo.riskLevel) {
                case 0:
                    dispatchPayType(promotionCode);
                    break;
                case 1:
                    paymentActivity.showTwoButtonDialog(prePayInfo.riskInfo.description, R.string.pay_continue_pay,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dispatchPayType(promotionCode);
                                }
                            }, R.string.pay_cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancel closes the page through closePage, without calling
                                    // finishWithResult.
                                    paymentActivity.closePage();
                                }
                            });
                    break;
                case 2:
                    dispatchPayType(promotionCode);
                    break;
                case 3:
                    paymentActivity.showConfirmDialog(prePayInfo.riskInfo.description,
                            10002, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Ends the flow with result code 30003 (rejected).
                                    finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_PAY_REJECT));
                                }
                            });
                    // The rejection is recorded as 10029 with the risk level as code and the risk
                    // description as message.
                    AnalysisTracker.recordBasic(paymentActivity,
                            0, EventParamUtils.buildErrorEventParams(10029, 13, 1,
                                    paymentRequest.tag, prePayInfo.riskInfo.riskLevel, prePayInfo.riskInfo.description));
                    break;
                default:
                    dispatchPayType(promotionCode);
                    break;
            }
        } else {
            dispatchPayType(promotionCode);
        }
    }

    /**
     * An order for the H5 cashier (useH5) always goes to its page first. Codes 2, 3 and 5 read
     * `prePayInfo` and must follow a successful prepay. Code 5 keeps the notify token for
     * `submitSmsCode` and opens the SMS dialog with command 0. Unknown codes finish with 20003.
     */
    public void dispatchPayType(String promotionCode) {
        // initPayInfo must be loaded here; for an H5 order the pay type is not looked at at all.
        if (initPayInfo.useH5) {
            startVerifyActivity(initPayInfo.cashierUrl);
        } else {
            switch (PayTypeCodes.getPayTypeCode(currentPayType, initPayInfo.havePwd)) {
                case PayTypeCodes.CARD_WXPAY:
                    payType = 2;
                    // prePayInfo.wxPayInfo must be present, since startWeChatPay reads every field
                    // from it.
                    startWeChatPay(paymentActivity, prePayInfo.wxPayInfo);
                    break;
                case PayTypeCodes.CARD_ALIPAY:
                    payType = 1;
                    // The Alipay order string goes to pollPayResult, and its answer comes back
                    // through callbackHandler message 1.
                    pollPayResult(prePayInfo.aliPayInfo.payUrl);// 查询支付宝支付结果
                    break;
                case 1:
                    payType = 6;
                    startBankcardNumberInput(currentPayType);
                    break;
                case PayTypeCodes.CARD_YB:
                    payType = 5;
                    startBankcardNumberInput(currentPayType);
                    break;
                case PayTypeCodes.CARD_BANK:
                    payType = 3;
                    invokePay();
                    break;
                case PayTypeCodes.CARD_BANK_FAST:
                    payType = 4;
                    // A fast-card prepay without payResult leaves the previously cached notify
                    // token in place for the SMS dialog.
                    if (prePayInfo.payResult != null) {
                        cachedNotifyToken = prePayInfo.payResult.notifyToken;
                    }
                    showPayResultDialog(cachedPhoneNumber, 0, promotionCode);
                    break;
                default:
                    finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_PAY_WAY_UNSUPPORTED));
                    break;
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, and its promotion code is what goes into
     * the intent. The answer returns as request 1001.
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
            if (!TextUtils.isEmpty(userInfo.userName)) {
                intent.putExtra("bankcardOwner", userInfo.userName);
            }
        }
        paymentActivity.startActivityForResult(intent, 1001);
    }

    /**
     * For a bank card, the model is filled from the card and marked as supported; for any other
     * type an empty CardBinInfoModel is sent. is_password is true only when payType is 3, and the
     * answer returns as request 1006.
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
            if (!TextUtils.isEmpty(userInfo.userName)) {
                intent.putExtra("userName", userInfo.userName);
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

    final void handlePayByPwdResult(PayByPwdResult result, String promotionCode) {
        // Status 10001 is handled first and ends here, without looking at riskInfo, and it is
        // recorded as event 10005 with step 5.
        if ((result.payResult != null) && (result.payResult.status == 10001)) {
            handleCallback(result.payResult.event, result.payResult.message, result.payResult.resultData, promotionCode);
            AnalysisTracker.recordBasic(paymentActivity, 0,
                    EventParamUtils.buildErrorEventParams(10005, 2, 5, "", result.payResult.event, result.payResult.message));
        } else if (result.riskInfo != null) {
            // riskInfo is read only when the status is not 10001. Level 0, 1 and unknown levels
            // pass the result straight to handlePayResult.
            switch (result.riskInfo.riskLevel) {
                case 0:
                    handlePayResult(result.payResult, null, promotionCode);
                    break;
                case 2:
                    // Risk level 2 leads to the SMS dialog with command 10001; the notify token
                    // and phone are cached first so that the confirm and resend calls can use
                    // them.
                    cachedNotifyToken = result.payResult.notifyToken;
                    cachedPhoneNumber = result.riskInfo.telephone;
                    showPayResultDialog(cachedPhoneNumber, 10001, promotionCode);
                    break;
                case 3:
                    paymentActivity.showConfirmDialog(result.riskInfo.description, 10002,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Ends the flow with result code 30003, the same as the prepay risk.
                                    finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_PAY_REJECT));
                                }
                            });
                    // payType 3 records 10051 with step 5, and any other payType records 10052
                    // with step 6.
                    if (payType == 3) {
                        AnalysisTracker.recordBasic(paymentActivity, 0,
                                EventParamUtils.buildErrorEventParams(10051, 13, 5, "", result.payResult.event, result.payResult.message));
                    } else {
                        AnalysisTracker.recordBasic(paymentActivity, 0,
                                EventParamUtils.buildErrorEventParams(10052, 13, 6, "", result.payResult.event, result.payResult.message));
                    }
                    break;
                default:
                    handlePayResult(result.payResult, null, promotionCode);
                    break;
            }
        } else {
            handlePayResult(result.payResult, null, promotionCode);
        }
    }


    public void handleCallback(int event, String message, String extra, String type) {
        // Event 1001 opens a retry dialog, 1002 an error dialog, 1003 a message dialog, 1004 an
        // ensure dialog and 1999 a confirm dialog. 1005 and unknown events end the flow.
        switch (event) {
            case 1001:
                paymentActivity.showRetryDialog(message, type);
                break;
            case 1002:
                paymentActivity.showErrorDialog(message);
                break;
            case 1003:
                paymentActivity.showMessageDialog(message, type);
                break;
            case 1004:
                // Event 1004 uses the phone number cached from the latest risk info, which may
                // still be null.
                paymentActivity.showEnsureDialog(cachedPhoneNumber, message, type);
                break;
            case 1005:
                // 1005 ends with PAY_REPEAT and hands the extra data to the caller.
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_PAY_REPEAT, extra));
                break;
            case 1999:
                paymentActivity.showConfirmDialog(event, message);
                break;
            default:
                // Example: event 2000 finishes with OTHERS, "2000" as the code string, the
                // message, and the extra data.
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_OTHERS, String.valueOf(event),
                        message, extra));
                break;
        }
    }

    /**
     * It is started without a request code, so it does not come back through onActivityResult, and
     * the payment flow carries on while it is open.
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
     * The processing screen gets the notify token, nextFlow and payType along with the session
     * values; its answer returns as request 1004.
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
     * Returns true when it has ended the activity: code 1 finishes with invalid token and event
     * 10017, and code 2 with pay repeat and event 10018. Any other code returns false and leaves
     * the failure to the caller.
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
        finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_INVALID_TOKEN));
    }

    private void notifyPayAborted() {
        finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_PAY_REPEAT));
    }

    private void showPayResultDialog(String phoneNumber, int cmd, String scheme) {
        // Cancel goes back to the pay page, resend asks for a new code for the phone shown in the
        // dialog, and confirm submits the code; all three read initPayInfo.havePwd for their
        // analytics.
        paymentActivity.showSmsCodeDialog(phoneNumber, true, cmd, scheme, new SmsCodeListener() {
            @Override
            public void onCancel() {
                if (initPayInfo.havePwd) {
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.yehqmd80.cancel.0");
                }
                resumePaymentFlow();
            }

            @Override
            public void onResend(SmsCodeDialog dialog) {
                if (initPayInfo.havePwd) {
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.yehqmd80.recall.0");
                } else {
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.j0betgmx.recall.0");
                }
                // The phone is read back from the dialog, so a number the user changed there is
                // the one that is used.
                requestSmsCode(dialog, dialog.getPhone());
            }

            @Override
            public void onConfirm(SmsCodeDialog dialog, String smsCode) {
                // An empty code only shows a toast and leaves the dialog as it is.
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.showToastResId(paymentActivity, R.string.pay_sms_title);
                } else {
                    if (initPayInfo.havePwd) {
                        AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.yehqmd80.finish.0");
                    }
                    confirmSmsCode(dialog, smsCode, dialog.getPhone());
                }
            }
        });
    }

    /**
     * The answer returns as request 1005, where RESULT_OK opens the password dialog.
     */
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
     * by `payType`. 10002 schedules a delayed state check of `notifyToken` with `nextFlow`. Any
     * other status does nothing here. For example,
     * `payType` 2 records event 10004 with step 4; `payType` 5 or 0 records nothing.
     */
    public void handlePayResult(PayResultInfo state, String nextFlow, String scheme) {
        if (state == null) {
            finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_OTHERS));
        } else {
            // Status 10000 records the success event before finishing with the result data.
            switch (state.status) {
                case 10000:
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.skn5y1xc.0.0");
                    finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_SUCCESS, state.resultData));
                    break;
                case 10001:
                    // The scheme is passed on as handleCallback's type argument.
                    handleCallback(state.event, state.message, state.resultData, scheme);
                    int eventId = 0;
                    // This local shadows the stage field, so the init bits are left untouched.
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
                    // dismissDialog is true here, so every open dialog closes before the poll
                    // starts.
                    scheduleProcessingCheck(state.notifyToken, nextFlow, true);
                    break;
            }
        }
    }

    /**
     * Queries the state after 3 s through StatusPollTask, which asks up to three times and then
     * opens the processing page.
     */
    final void scheduleProcessingCheck(String notifyToken, String nextFlow, boolean dismissDialog) {
        if (dismissDialog) {
            paymentActivity.dismissAllDialogs();
        }
        paymentActivity.showLoading();
        // Removing the earlier task keeps only one poll pending; a second call starts the 3000 ms
        // wait over with the new token.
        if (delayedTask != null) {
            uiHandler.removeCallbacks(delayedTask);
        }
        delayedTask = new StatusPollTask(this, notifyToken, nextFlow, dismissDialog);
        uiHandler.postDelayed(delayedTask, 3000);
    }

    public void handleWeChatResponse(int errCode) /* one of BaseResp.ErrCode */{
        LoggerFactory.getDefaultLogger().log("PaymentPresenter:onWXResponse");
        abnormalBack = false;// don't check pay result
        switch (errCode) {
            case 0:
                // errCode 0 with a prepay schedules a check of its notify token; without
                // prepayInfo the flow finishes as success straight away, with no result data.
                if (prePayInfo != null) {
                    scheduleProcessingCheck(prePayInfo.notifyToken, null, false);
                } else {
                    finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_SUCCESS));
                }
                break;
            // -2 offers two choices: give up, which ends as user-cancelled, or pick another pay
            // type.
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

    private void showWeChatCancelDialog() {
        View.OnClickListener giveUpListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_USER_CANCEL));
            }
        };
        View.OnClickListener changePayTypeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumePaymentFlow();
            }
        };
        paymentActivity.showTwoButtonDialog(paymentActivity.getString(R.string.pay_wx_pay_cancel), R.string.pay_give_up, giveUpListener,
                R.string.pay_change_pay_type, changePayTypeListener);
    }

    /**
     * Shown only while the window reports active; otherwise nothing appears and the flow waits.
     * Cancel ends the payment as cancelled (20001).
     */
    final void showPayErrorDialog(String message) {
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_USER_CANCEL));
            }
        };
        View.OnClickListener changeTypeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumePaymentFlow();
            }
        };

        PaymentActivity activity = paymentActivity;
        // When the window is not active, nothing is dismissed or shown, and no result is set.
        if (activity.getWindow().isActive()) {
            activity.dismissAllDialogs();
            activity.showTwoButtonDialog(message, R.string.pay_cancel, cancelListener, R.string.pay_change_pay_type, changeTypeListener);
        }
    }

    public void finishWithResult(WDPayResult result) {
        Intent data = new Intent();
        // RESULT_OK is used for every outcome; the caller reads the real outcome from the
        // WDPayResult stored under "result".
        data.putExtra("result", result);
        paymentActivity.setResult(Activity.RESULT_OK, data);
        paymentActivity.finish();

    }

    public void resumePaymentFlow() {
        paymentActivity.dismissAllDialogs();
        // initPayInfo must be loaded here. A bank card with a password set reopens the password
        // dialog, and every other case shows the payment dialog again.
        if (initPayInfo.havePwd && currentPayType instanceof BankCardTypeInfo) {
            invokePay();
        } else {
            gotoPayPage();
        }
    }

    public void handlePayResultInfo(PayResultInfo result) {
        if (result == null) {
            finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_OTHERS));
        } else {
            // This works like handlePayResult but for H5 results: an unknown status ends with
            // PAY_STATUS_UNKNOWN, and 10001 always records event 10007 with step 7 and passes no
            // type to handleCallback.
            switch (result.status) {
                case 10000:
                    AnalysisTracker.recordEvent(paymentActivity, "2101", 1, "a68b3f.skn5y1xc.0.0");
                    finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_SUCCESS, result.resultData));
                    break;
                case 10001:
                    handleCallback(result.event, result.message, result.resultData, null);
                    AnalysisTracker.recordBasic(paymentActivity,
                            0, EventParamUtils.buildEventParams(
                                    10007, 2, 7, ""));
                    break;
                default:
                    finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN));
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Any child that returns RESULT_OK with exit set to true ends the payment with the
            // result it carries, before the handling by request code.
            if (data != null && data.getBooleanExtra("exit", false)) {
                finishWithResult((WDPayResult) data.getSerializableExtra("payResult"));
                return;
            }
        }
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing action_result counts as 1, so it is treated as success with empty
                    // result data when no data extra is given either.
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
                                WDPayResult.RESULT_SUCCESS, payResultInfo != null ? payResultInfo.resultData
                                : ""));
                    } else if (actionType == 3) {
                        finishWithResult(new WDPayResult(paymentActivity,
                                WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN));
                    } else {
                        resumePaymentFlow();
                    }
                } else if (resultCode == 10002) {
                    // Result 10002 drops the pay types and the current choice and asks for the
                    // whole session again, starting with a new uid.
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
                    // isProcessing wins over the other extras. If none of the three extras is
                    // present, nothing happens and the activity stays open.
                    if (data.hasExtra("isProcessing")
                            && data.getBooleanExtra("isProcessing", false)) {
                        finishWithResult(new WDPayResult(paymentActivity,
                                WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN));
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
                            WDPayResult.RESULT_ERROR_USER_CANCEL));
                }
                break;
            case 1002:
                // RESULT_OK opens the password dialog, and any other result ends as
                // user-cancelled.
                if (resultCode == Activity.RESULT_OK) {
                    invokePay();
                } else {
                    finishWithResult(new WDPayResult(paymentActivity,
                            WDPayResult.RESULT_ERROR_USER_CANCEL));
                }
                break;
            case 1005:
                // Only RESULT_OK acts, by opening the password dialog for the picked card; a
                // cancelled pick leaves the current screen as it is.
                if (resultCode == Activity.RESULT_OK) {
                    paymentActivity.dismissAllDialogs();
                    invokePay();
                }
                break;
            case 1006:
                if (resultCode == Activity.RESULT_OK) {
                    // Action codes other than 1 and 3 do nothing here, whereas request 1001
                    // returns to the pay page in that case.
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
                                WDPayResult.RESULT_SUCCESS, state != null ? state.resultData : ""));
                    } else if (actionType == 3) {
                        finishWithResult(new WDPayResult(paymentActivity,
                                WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN));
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
                    // A missing action counts as 1, which reads the payment state returned by the
                    // processing screen.
                    int type = data.getIntExtra("action", 1);
                    if (type == 1) {
                        GetPaymentStateBean state = data.getParcelableExtra("paymentState");
                        if(state!=null){
                            // A ticket together with status 10000 opens password setup before the
                            // result is handled.
                            if(!TextUtils.isEmpty(state.ticket) && state.payResult.status == 10000){
                                startSetPassword(state.ticket);
                            }
                            handlePayResult(state.payResult, null, null);
                            // This break leaves the switch, so the unknown-status finish below is
                            // skipped.
                            break;
                        }
                    } else if (type == 2) {
                        finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN));
                    }
                }
                // Reached when the result is not RESULT_OK, when the action is neither 1 nor 2,
                // when action 1 has no state, and also right after the action-2 finish.
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_PAY_STATUS_UNKNOWN));
                break;
            default:
                // Request codes not listed above end as user-cancelled.
                finishWithResult(new WDPayResult(paymentActivity, WDPayResult.RESULT_ERROR_USER_CANCEL));
                break;
        }
    }


    /**
     * Returns false for a null list or for a list with no BankCardTypeInfo entry.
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
     * Used by payByBankcard and confirmSmsCode for errors they do not handle otherwise. Cancel
     * dismisses loading and calls closePage rather than finishWithResult, and change pay type
     * returns to the pay page.
     */
    final void showPayError() {
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentActivity.dismissLoading();
                paymentActivity.closePage();
            }
        };
        View.OnClickListener changeTypeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumePaymentFlow();
            }
        };
        paymentActivity.showTwoButtonDialog(paymentActivity.getString(R.string.pay_error), R.string.pay_cancel,
                cancelListener, R.string.pay_change_pay_type, changeTypeListener);
    }
}
