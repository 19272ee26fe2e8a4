/*
 * Runs the cashier screen and serves as the view for PaymentPresenter. onCreate checks the launch
 * extras, then either starts a new payment request or restores saved presenter state. From there
 * the presenter drives the flow by calling the show and dismiss methods here. The password,
 * confirm, SMS code and pay-type dialogs are cached in fields and reused. Warning dialogs are
 * built fresh on each call and tagged with stat codes. Activity results and a local broadcast are
 * forwarded to the presenter, whose state is saved with the bundle and cancelled in onDestroy.
 */
package com.fenvolin.payment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.api.WDPayResult;
import com.fenvolin.payment.dialog.PasswordDialog;
import com.fenvolin.payment.dialog.PayTypeDialog;
import com.fenvolin.payment.dialog.PaymentConfirmDialog;
import com.fenvolin.payment.dialog.SmsCodeDialog;
import com.fenvolin.payment.dialog.SmsCodeListener;
import com.fenvolin.payment.dialog.WarningDialog;
import com.fenvolin.payment.log.LoggerFactory;
import com.fenvolin.payment.model.PayTypeInfo;
import com.fenvolin.payment.model.PaymentInfo;
import com.fenvolin.payment.poll.PaymentPresenter;
import com.fenvolin.payment.util.EventParamUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.ToastUtils;

public class PaymentActivity extends BaseActivity{

    /**
     * The dialogs below are created on first show. The password and pay-type fields are cleared by
     * their dismiss methods, while the confirm and SMS dialogs stay referenced (the SMS one is
     * dropped only on a reset).
     */
    private PaymentConfirmDialog paymentDialog;
    private PasswordDialog passwordDialog;
    private SmsCodeDialog smsCodeDialog;
    private PayTypeDialog changeDialog;

    /**
     * 支付流程控制器
     */
    PaymentPresenter paymentController;

    /**
     * Registered only when onCreate passes its parameter check. errorCode falls back to 0 when the
     * sender omits it, so a missing extra reaches the presenter as code 0.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 取消异常退出
            paymentController.setAbnormalBack(false);
            int errCode = intent.getIntExtra("errorCode", 0);
            paymentController.handleWeChatResponse(errCode);
        }
    };

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The presenter sees the result before the base class does.
        paymentController.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoggerFactory.getDefaultLogger().debug((Object) "PaymentActivity onCreate()");

        // 初始化流程控制器
        paymentController = new PaymentPresenter(this);

        Intent intent = getIntent();
        String token = intent.getStringExtra("token");
        String ct = intent.getStringExtra("ct");
        String userId = intent.getStringExtra("userId");
        boolean isSeller = intent.getBooleanExtra("isSeller", false);
        String uss = intent.getStringExtra("uss");

        // A missing token, ct, uss or userId ends the page at once with
        // RESULT_ERROR_INVALID_PARAMS after one analytics record. isSeller is not checked and
        // defaults to false. The early return also skips registering the receiver below.
        if(TextUtils.isEmpty(token) || TextUtils.isEmpty(ct)
                || TextUtils.isEmpty(uss) || TextUtils.isEmpty(userId)){
            AnalysisTracker.recordBasic(this, 0, EventParamUtils.buildEventParams(10001, 1, 1, ""));
            paymentController.finishWithResult(new WDPayResult(this, WDPayResult.RESULT_ERROR_INVALID_PARAMS));
            return;
        }

        // A fresh start copies the extras into the presenter and asks for the payment to be
        // created.
        if(savedInstanceState == null){
            paymentController.setToken(token);
            paymentController.setCt(ct);
            paymentController.setUserId(userId);
            paymentController.setSeller(isSeller);
            paymentController.setUss(uss);
            paymentController.requestPayment();
        }else{
            // 恢复状态 如果支付流程不完整则重新请求支付创建
            paymentController.restoreState(savedInstanceState);
            // Restored state is reused only when the pay type, uid and initial payment info all
            // came back. If any one is missing, the flow restarts from the extras exactly as on a
            // fresh start. Otherwise the first pay type is selected and the flow resumes without a
            // new request.
            if(paymentController.getCurrentPayType() == null
                    || TextUtils.isEmpty(paymentController.getUid())
                    || paymentController.getInitPayInfo() == null){
                paymentController.setToken(token);
                paymentController.setCt(ct);
                paymentController.setUserId(userId);
                paymentController.setSeller(isSeller);
                paymentController.setUss(uss);
                paymentController.requestPayment();
            }else{
                paymentController.selectFirstPayType();
                paymentController.resumePaymentFlow();
            }
        }

        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent through
        // it inside this process reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenvolin.payment.ACTION_WX_PAY_RESULT_TO_SDK");
        LocalBroadcastManager.getInstance(this).registerReceiver(payResultReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracker initialisation runs on every resume, before the presenter's own resume handling.
        AnalysisTracker.init(this,"p794lkbggwx1eazb6f");
        if (paymentController != null) {
            paymentController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paymentController != null) {
            // Requests the presenter still has in flight are cancelled here, the counterpart of
            // requestPayment in onCreate.
            paymentController.cancelRequests();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
    }

    /**
     * One password dialog is reused. Each call binds a new callback and the current payment,
     * passes the encryption key to setPublicKey and tags the dialog with stat code 10006.
     */
    public void showPasswordDialog(PayTypeInfo payTypeInfo, PaymentInfo paymentInfo, String publicKey) {
        // Created on first use, or again after dismissPasswordDialog has dropped the reference.
        // The chained setters return the dialog, so one statement rebinds and shows it.
        if (passwordDialog == null) {
            passwordDialog = PasswordDialog.initDialog(this);
        }
        passwordDialog.setListener(new PaymentPageCallback(this)).
                bindPayment(paymentInfo, payTypeInfo).setPublicKey(publicKey).setStatCode(10006).show();
    }

    /**
     * The confirm dialog survives dismissPaymentDialog. Each call therefore rebinds a fresh
     * navigation callback, the payment and the caller's stat code on the same instance before
     * showing it.
     */
    public void showPaymentDialog(PayTypeInfo payTypeInfo, PaymentInfo paymentInfo, int statCode) {
        if (paymentDialog == null) {
            paymentDialog = PaymentConfirmDialog.initDialog(this);
        }
        paymentDialog.setListener(new PaymentNavigationCallback(this));
        paymentDialog.bindPayment(paymentInfo, payTypeInfo);
        paymentDialog.setStatCode(statCode);
        paymentDialog.show();
    }

    /**
     * Skipped once the activity is finishing. The instance is kept for the next showPaymentDialog.
     */
    public void dismissPaymentDialog() {
        if (!isFinishing() && paymentDialog != null) {
            paymentDialog.dismiss();
        }
    }

    /**
     * The pay-type list is copied in only when the dialog is built, so a changed list is seen only
     * after dismissChangeDialog has cleared the field. The stat code is chosen on every show:
     * 10008 when the presenter has a bank card type, otherwise 10009.
     */
    public void showChangeDialog() {
        if(isFinishing()){
            return;
        }
        if (changeDialog == null) {
            changeDialog = PayTypeDialog.initDialog(this);
            changeDialog.setListener(new PaymentPayTypeCallback(this));
            changeDialog.setPayTypes(paymentController.getPayTypeList());
        }
        if(paymentController.hasBankCardType()){
            changeDialog.setStatCode(10008);
        }else{
            changeDialog.setStatCode(10009);
        }
        changeDialog.show();
    }

    /**
     * Clearing the field makes the next showChangeDialog rebuild the dialog with the current
     * pay-type list. When the activity is finishing, nothing runs and the field stays set.
     */
    public void dismissChangeDialog() {
        if(isFinishing()){
            return;
        }
        if (changeDialog != null && changeDialog.isShowing()) {
            changeDialog.dismiss();
        }
        changeDialog = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state into the same bundle that onCreate later hands to
        // restoreState.
        super.onSaveInstanceState(outState);
        if (paymentController != null) {
            paymentController.saveState(outState);
        }
    }

    /**
     * Hides the dialog, then drops the reference so showPasswordDialog builds a new one next time.
     * A finishing activity leaves the field untouched.
     */
    public void dismissPasswordDialog() {
        if(isFinishing()){
            return;
        }
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.hide();
        }
        passwordDialog = null;
    }

    /**
     * With reset, the running countdown is cancelled and a new dialog is created; without it, the
     * existing dialog is reused. Every call replaces the listener, phone, stat code and message,
     * and clears any typed code.
     */
    public void showSmsCodeDialog(String message, boolean reset, int statCode, String mobile,
                                  SmsCodeListener listener) {
        if(isFinishing()){
            return;
        }
        // The countdown must be cancelled here, because once the field is cleared the old dialog
        // is no longer reachable to stop it.
        if (reset && smsCodeDialog != null) {
            smsCodeDialog.cancelCountDown();
            smsCodeDialog = null;
        }
        if (smsCodeDialog == null) {
            smsCodeDialog = SmsCodeDialog.create(this);
        }
        smsCodeDialog.setListener(listener);
        smsCodeDialog.setPhone(mobile);
        smsCodeDialog.setStatCode(statCode);
        smsCodeDialog.setTelephoneMessage(message);
        smsCodeDialog.clearCode();
        smsCodeDialog.show();
    }

    /**
     * Unlike the reset path, the dialog is kept, so a later call with reset false reuses it.
     */
    public void dismissSmsCodeDialog() {
        if(isFinishing()){
            return;
        }
        if (smsCodeDialog != null && smsCodeDialog.isShowing()) {
            smsCodeDialog.dismiss();
        }
    }

    /**
     * Asks before the SMS step. Confirm opens the SMS dialog with stat code 0 and no reset.
     * Cancelling that dialog resumes the payment flow, and a code is only checked after Resend has
     * been pressed at least once.
     */
    public void showEnsureDialog(final String message, String title, final String mobile) {
        if (isFinishing()) {
            return;
        }
        final WarningDialog dialog = WarningDialog.create(this);
        dialog.setTitleText(title);
        dialog.setRightButton(R.string.pay_ensure, new View.OnClickListener() {
            // The flag belongs to the confirm-button listener. It is shared by every SMS listener
            // that button creates and starts false for each ensure dialog.
            boolean codeSent;
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SmsCodeListener listener = new SmsCodeListener() {
                    @Override
                    public void onCancel() {
                        paymentController.resumePaymentFlow();
                    }

                    @Override
                    public void onResend(SmsCodeDialog dialog) {
                        codeSent = true;
                        paymentController.requestSmsCode(dialog, dialog.getPhone());
                    }

                    @Override
                    public void onConfirm(SmsCodeDialog dialog, String smsCode) {
                        if(!codeSent){
                            // 没有发送验证码过 正常用不到
                            ToastUtils.showToastResId(PaymentActivity.this, R.string.pay_request_sms_code_again);
                        }else{
                            paymentController.confirmSmsCode(dialog, smsCode, dialog.getPhone());
                        }
                    }
                };
                // Passing reset false lets an SMS dialog left over from an earlier step be reused
                // rather than rebuilt.
                showSmsCodeDialog(message, false, 0, mobile, listener);
            }
        }).setLeftButton(R.string.pay_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Retry calls invokePay again. The forget-password button keeps this dialog open and starts
     * bank card picking. Stat code 10005.
     */
    public void showRetryDialog(final String error, final String promotionCode) {
        if(isFinishing()){
            return;
        }
        WarningDialog dialog = WarningDialog.create(this);
        dialog.setTitleText(error);
        dialog.setLeftButton(R.string.pay_try_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //合作统计：用户点击重试
                AnalysisTracker.recordEvent(
                        PaymentActivity.this, "2101", 1, "a68b3f.1oik8dfn.recall.0");
                paymentController.invokePay();
            }
        });
        dialog.setRightButtonKeepOpen(R.string.pay_password_forget,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalysisTracker.recordEvent(PaymentActivity.this,"2101", 1, "a68b3f.1oik8dfn.forget.0");
                        paymentController.startPickBankcard(promotionCode);
                    }
                });
        dialog.setStatCode(10005);
        dialog.show();
    }

    /**
     * Offers two ways out of a failed step. Retry resumes the current flow; change opens the
     * pay-type dialog. Each tap is recorded under its own event tag.
     */
    public void showErrorDialog(String error) {
        if(isFinishing()){
            return;
        }
        WarningDialog dialog = WarningDialog.create(this);
        dialog.setTitleText(error);
        dialog.setLeftButton(R.string.pay_try_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTracker.recordEvent(PaymentActivity.this, "2101", 1, "a68b3f.qjwy2rls.recall.0");
                paymentController.resumePaymentFlow();
            }
        });
        dialog.setRightButton(R.string.pay_change_pay_type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTracker.recordEvent(PaymentActivity.this, "2101", 1, "a68b3f.qjwy2rls.change.0");
                showChangeDialog();
            }
        });
        dialog.setStatCode(10004);
        dialog.show();
    }

    /**
     * Like showErrorDialog, but the right button keeps the dialog open and starts bank card info
     * input for promotionCode. Stat code 10003.
     */
    public void showMessageDialog(String error, final String promotionCode) {
        if(isFinishing()){
            return;
        }
        WarningDialog dialog = WarningDialog.create(this);
        dialog.setTitleText(error);
        dialog.setLeftButton(R.string.pay_try_again, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTracker.recordEvent(PaymentActivity.this, "2101", 1, "a68b3f.o7yul3m4.recall.0");
                paymentController.resumePaymentFlow();
            }
        });
        dialog.setRightButtonKeepOpen(R.string.pay_change_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisTracker.recordEvent(PaymentActivity.this, "2101", 1, "a68b3f.o7yul3m4.change.0");
                paymentController.startBankcardInfoInput(promotionCode);
            }
        });
        dialog.setStatCode(10003);
        dialog.show();
    }

    /**
     * Only builds the intent; the caller starts it. The extras carry the service type and the url
     * to H5PaymentActivity, and isGetRequesst is always set to true.
     */
    public Intent createH5Intent(int type, String url) {
        Intent intent = IntentUtils.createIntent(this, "com.fenvolin.payment.ACTION_H5",
                H5PaymentActivity.class);
        intent.putExtra("service_type", type);
        intent.putExtra("url", url);
        intent.putExtra("isGetRequesst", true);
        return intent;
    }

    /**
     * The dialog is cancelable, so Back closes it without any result. Only the ensure button ends
     * the page, with RESULT_ERROR_OTHERS carrying the code as text plus the error message. For
     * example, code 4001 is passed on as the string "4001".
     */
    public void showConfirmDialog(final int code, final String error) {
        if(isFinishing()){
            return;
        }
        final WarningDialog dialog = WarningDialog.create(this);
        dialog.setTitleText(error);
        dialog.setCancelable(true);
        dialog.setRightButton(R.string.pay_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                paymentController.finishWithResult(new WDPayResult(PaymentActivity.this,
                        WDPayResult.RESULT_ERROR_OTHERS, String.valueOf(code), error, null));
            }
        }).show();
    }

    /** The loading dialog of a presenter request is hidden (answer, failure, query done). */
    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Like dismissLoading, this method and the next two only call hideLoading. They are kept as
     * separate entry points.
     */
    public void dismissPageLoading() {
        hideLoading();
    }

    public void onQueryFinished() {
        hideLoading();
    }

    public void onRequestFailed() {
        hideLoading();
    }

    /** Leaves the cashier without a result (the caller sees a cancelled activity). */
    public void closePage() {
        finish();
    }

    /**
     * Every finish of this activity, closePage included, turns off the transition animation right
     * after the base finish.
     */
    @Override
    public void finish() {
        super.finish();
        // 覆盖激活动画
        overridePendingTransition(0, 0);
    }

    /**
     * Each dismiss method returns early while the activity is finishing, so in that case only
     * hideLoading has an effect. Otherwise the password and pay-type fields are also cleared,
     * while the SMS and confirm dialogs stay referenced.
     */
    public void dismissAllDialogs(){
        dismissPasswordDialog();
        dismissSmsCodeDialog();
        dismissChangeDialog();
        hideLoading();
        dismissPaymentDialog();
    }
}
