/*
 * Verifies the SMS code for a bank-card step and finishes the hosting activity with the outcome.
 * onCreate reads the session, card and flow data from the arguments, and onCreateView starts a
 * 60-second countdown on the resend button at once. A resend picks one of three requests by
 * actionType and payByBindCard, and a successful one may replace notifyToken, which verify later
 * submits with the typed code. verify either checks the code for a forgotten password and opens
 * the password screen for a result, or submits the payment and then polls its state or finishes
 * with action 1. Results reach the host activity through setResult and finish.
 */
package com.fenvolin.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.payment.R;
import com.fenvolin.payment.activity.PaymentPasswordSetActivity;
import com.fenvolin.payment.activity.SmsCodeVerifyActivity;
import com.fenvolin.payment.model.BankCardInfo;
import com.fenvolin.payment.model.BindCardInfo;
import com.fenvolin.payment.model.PayResultInfo;
import com.fenvolin.payment.model.PrePayInfo;
import com.fenvolin.payment.model.StatusInfo;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.request.Callback;
import com.fenvolin.payment.request.ConfirmResult;
import com.fenvolin.payment.request.RequestError;
import com.fenvolin.payment.util.BundleUtils;
import com.fenvolin.payment.util.IntentUtils;
import com.fenvolin.payment.util.ToastUtils;

/**
 * 短信验证码校验：绑卡（TYPE_BIND_CARD）、新卡支付（2）与找回密码时的银行卡校验（4）。
 * 验证码随上一页的请求发出，notifyToken 标识这次校验；重发即再发一次那个请求。
 */
public class SmsCodeVerifyFragment extends BaseFragment {

    /**
     * Pending verification request (checkSmsCode or submitPayment); verify cancels it before
     * storing a new one, and onDestroy cancels it.
     */
    RequestHandle initRequest;
    /**
     * Pending resend request, cancelled before it is replaced and again in onDestroy, like
     * initRequest.
     */
    RequestHandle sendRequest;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it; it
     * drives countDownTask, and onDestroy clears every callback on it.
     */
    final Handler handler = new Handler();

    String uid;
    String buyerId;
    String uss;
    String token;
    String ct;
    String mobile;
    /**
     * Identifies the current code: it starts from the arguments and is replaced in onSmsSent only
     * when a resend returns a non-empty token.
     */
    String notifyToken;
    String promotionCode;
    String bankCardId;
    String idName;
    String idCard;
    String cardDate;
    /**
     * 4 selects the forgot-password card check in both sendSmsCode and verify; any other value
     * lets payByBindCard decide.
     */
    int actionType;
    boolean payByBindCard;
    boolean firstPayByBindCard;
    BindCardInfo bindCardInfo;

    private EditText smsCodeEdit;
    private Button sendButton;
    /**
     * Seconds left before a resend is allowed; only startCountDown and countDownTask change it.
     */
    int countDown;

    private final Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Each tick shows the current value and then decrements it: from 60 the button reads
            // 60s, 59s, ... 1s, one second apart, and the tick after 1s finds 0 and re-enables the
            // button, 60 seconds after the start.
            if (countDown > 0) {
                sendButton.setEnabled(false);
                sendButton.setText(countDown + "s");
                countDown--;
                handler.postDelayed(this, 1000);
            } else {
                sendButton.setEnabled(true);
                sendButton.setText(R.string.pay_sms_send_again);
            }
        }
    };

    /**
     * Passes the bundle as the fragment's arguments, which Android keeps when it recreates the
     * fragment, so onCreate can read them again.
     */
    public static SmsCodeVerifyFragment newInstance(Bundle bundle) {
        SmsCodeVerifyFragment fragment = new SmsCodeVerifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Strings go through BundleUtils.getStringOrEmpty even when args is null; the int, the
        // booleans and bindCardInfo are read only when args exists, so without arguments
        // actionType is 0 and both flags are false.
        uid = BundleUtils.getStringOrEmpty(args, "uid");
        buyerId = BundleUtils.getStringOrEmpty(args, "buyerId");
        uss = BundleUtils.getStringOrEmpty(args, "uss");
        token = BundleUtils.getStringOrEmpty(args, "token");
        ct = BundleUtils.getStringOrEmpty(args, "ct");
        mobile = BundleUtils.getStringOrEmpty(args, "mobile");
        notifyToken = BundleUtils.getStringOrEmpty(args, "notifyToken");
        promotionCode = BundleUtils.getStringOrEmpty(args, "promotionCode");
        bankCardId = BundleUtils.getStringOrEmpty(args, "bankCardId");
        idName = BundleUtils.getStringOrEmpty(args, "idName");
        idCard = BundleUtils.getStringOrEmpty(args, "idCard");
        cardDate = BundleUtils.getStringOrEmpty(args, "cardDate");
        if (args != null) {
            actionType = args.getInt("actionType");
            payByBindCard = args.getBoolean("payByBindCard");
            firstPayByBindCard = args.getBoolean("firstPayByBindCard");
            // bindCardInfo is null when the key is absent; it goes unchanged to bindCardAndPay and
            // checkCardAuthenticity.
            bindCardInfo = (BindCardInfo) args.getSerializable("bindCardInfo");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_fragment_sms_code_verify, container, false);
        TextView tipsText = (TextView) view.findViewById(R.id.text_send_sms_code_tips);
        tipsText.setText(getString(R.string.pay_sms_code_receive, mobile));
        smsCodeEdit = (EditText) view.findViewById(R.id.edit_sms_code);
        sendButton = (Button) view.findViewById(R.id.btn_send_sms_code);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSmsCode();
            }
        });
        view.findViewById(R.id.btn_next_step).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so an entry of only spaces reaches verify as empty and is
                // rejected there.
                verify(smsCodeEdit.getText().toString().trim());
            }
        });
        // 上一页的请求已发出验证码
        startCountDown();
        return view;
    }

    private void startCountDown() {
        // Removing a pending tick first keeps a single chain running; without it, a resend during
        // the countdown would start a second chain and the count would drop by two each second.
        handler.removeCallbacks(countDownTask);
        countDown = 60;
        // The first tick runs synchronously, so the button is already disabled when this method
        // returns.
        countDownTask.run();
    }

    /** 重发验证码：再发一次上一页发出验证码的请求，换得新的 notifyToken */
    final void sendSmsCode() {
        // A resend still in flight is cancelled before the new request is stored in sendRequest.
        if (sendRequest != null) {
            sendRequest.cancel();
        }
        showLoadingDialog();
        if (actionType == 4) {
            // Forgot-password card check: success is a TRUE result, and the current notifyToken is
            // passed back, so the token stays the same.
            sendRequest = PaymentRequests.checkBankCard(uid, buyerId, uss, bankCardId, idName, idCard, cardDate, mobile,
                    new Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean sent) {
                            onSmsSent(Boolean.TRUE.equals(sent), notifyToken);
                        }

                        @Override
                        public void onFailure(RequestError failure) {
                            onSmsFailed(failure);
                        }
                    });
        } else if (payByBindCard) {
            // New-card payment: the code counts as sent when payResult exists and its status is
            // not 10001, and the new token comes from payResult.
            sendRequest = PaymentRequests.bindCardAndPay(uid, buyerId, uss, token, ct, promotionCode, bindCardInfo,
                    new Callback<PrePayInfo>() {
                        @Override
                        public void onSuccess(PrePayInfo prePayInfo) {
                            onSmsSent(prePayInfo.payResult != null && prePayInfo.payResult.status != 10001,
                                    prePayInfo.payResult != null ? prePayInfo.payResult.notifyToken : null);
                        }

                        @Override
                        public void onFailure(RequestError failure) {
                            onSmsFailed(failure);
                        }
                    });
        } else {
            // Otherwise the card check counts as sent only when the returned info carries a
            // non-empty notifyToken, which becomes the new token.
            sendRequest = PaymentRequests.checkCardAuthenticity(uid, buyerId, uss, bindCardInfo,
                    new Callback<BankCardInfo>() {
                        @Override
                        public void onSuccess(BankCardInfo info) {
                            onSmsSent(info != null && !TextUtils.isEmpty(info.notifyToken),
                                    info != null ? info.notifyToken : null);
                        }

                        @Override
                        public void onFailure(RequestError failure) {
                            onSmsFailed(failure);
                        }
                    });
        }
    }

    /**
     * Shared end of a resend. The token changes only when the new one is non-empty, and the
     * countdown restarts only on success; on failure a toast reports it and the button keeps its
     * state.
     */
    final void onSmsSent(boolean sent, String newNotifyToken) {
        dismissLoadingDialog();
        if (sent) {
            if (!TextUtils.isEmpty(newNotifyToken)) {
                notifyToken = newNotifyToken;
            }
            startCountDown();
        } else {
            ToastUtils.showToastResId(getActivity(), R.string.pay_sms_code_send_error);
        }
    }

    /**
     * Shared failure path for resend and verify: it dismisses the dialog, then shows the error
     * toast only when handleErrorCode returns false for the error code.
     */
    final void onSmsFailed(RequestError failure) {
        dismissLoadingDialog();
        if (!handleErrorCode(failure.error.getErrorCode())) {
            ToastUtils.showErrorToast(getActivity(), failure.error);
        }
    }

    /**
     * Submits the typed code. An empty code shows a toast and sends nothing; a request still in
     * flight is cancelled before the new one is stored in initRequest.
     */
    final void verify(final String smsCode) {
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showToastResId(getActivity(), R.string.pay_sms_title);
            return;
        }
        if (initRequest != null) {
            initRequest.cancel();
        }
        showLoadingDialog();
        if (actionType == 4) {
            // 找回密码：校验验证码，通过后凭 ticket 设置新密码
            initRequest = payClient.checkSmsCode(uid, buyerId, uss, mobile, smsCode, new Callback<StatusInfo>() {
                @Override
                public void onSuccess(StatusInfo status) {
                    dismissLoadingDialog();
                    if (status.pass) {
                        // The password screen opens for a result under request code 1001, which
                        // onActivityResult passes on to the host activity.
                        Intent intent = IntentUtils.createIntent(getActivity(), "com.fenvolin.payment.ACTION_SET_PASSWORD",
                                PaymentPasswordSetActivity.class);
                        intent.putExtra("ticket", status.ticket);
                        intent.putExtra("uid", uid);
                        intent.putExtra("buyerId", buyerId);
                        intent.putExtra("uss", uss);
                        intent.putExtra("isForget", true);
                        startActivityForResult(intent, 1001);
                    } else {
                        // A failed check passes code 0 with the server message; handleError falls
                        // back to a generic string when the message is empty.
                        handleError(0, status.message);
                    }
                }

                @Override
                public void onFailure(RequestError failure) {
                    onSmsFailed(failure);
                }
            });
            return;
        }
        initRequest = payClient.submitPayment(uid, buyerId, uss, token, ct, notifyToken, smsCode, promotionCode,
                new Callback<ConfirmResult>() {
                    @Override
                    public void onSuccess(ConfirmResult result) {
                        // Only code 10000 counts as success. A missing status is handled as a
                        // failure with sub-code 0 and no message, so the generic error string
                        // shows.
                        if (result.status == null || result.status.code != 10000) {
                            dismissLoadingDialog();
                            handleError(result.status != null ? result.status.subCode : 0,
                                    result.status != null ? result.status.message : null);
                            return;
                        }
                        // A non-empty passwordToken opens the password screen without waiting for
                        // a result, and the rest of this callback still runs.
                        if (!TextUtils.isEmpty(result.passwordToken)) {
                            Intent intent = IntentUtils.createIntent(getActivity(), "com.fenvolin.payment.ACTION_SET_PASSWORD",
                                    PaymentPasswordSetActivity.class);
                            intent.putExtra("ticket", result.passwordToken);
                            intent.putExtra("uid", uid);
                            intent.putExtra("buyerId", buyerId);
                            intent.putExtra("uss", uss);
                            intent.putExtra("payByBindCard", payByBindCard);
                            intent.putExtra("firstPayByBindCard", firstPayByBindCard);
                            startActivity(intent);
                        }
                        // The loading dialog is dismissed here only when payByBindCard is false;
                        // otherwise it stays up while the poller runs with this fragment passed to
                        // it.
                        if (payByBindCard) {
                            // 新卡支付：查询支付状态
                            new PaymentStatePoller(SmsCodeVerifyFragment.this, notifyToken, null).poll();
                        } else {
                            dismissLoadingDialog();
                            // With payByBindCard false, the host finishes with action_result 1 and
                            // no result data.
                            finishWithAction(1);
                        }
                    }

                    @Override
                    public void onFailure(RequestError failure) {
                        onSmsFailed(failure);
                    }
                });
    }

    /** 支付成功：把结果交回收银台 */
    final void handlePayResult(PayResultInfo payResult, String ticket, String scheme) {
        // Does nothing once the fragment is detached; otherwise sets action_result 1 with the
        // PayResultInfo parcelled under data and ends the host activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("action_result", 1);
        data.putExtra("data", (Parcelable) payResult);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * The message alone picks the toast: the server text when it is non-empty, otherwise the
     * generic verify-error string.
     */
    final void handleError(int code, String message) {
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showToastResId(getActivity(), R.string.pay_sms_code_verify_error);
        } else {
            ToastUtils.showToast(getActivity(), message);
        }
    }

    /** 支付仍在处理中：交回收银台，按处理中结束 */
    final void startProcessing(String notifyToken, String nextFlow) {
        // Action 3 tells the host that the payment is still processing; no result data is
        // attached.
        finishWithAction(3);
    }

    /**
     * Shared finish path: result OK with action_result set to the given action, skipped when the
     * fragment is detached.
     */
    final void finishWithAction(int action) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("action_result", action);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Whatever the password screen returns, result code and data, becomes the host activity's
        // result and ends the flow; other request codes go to the base class.
        if (activity != null && requestCode == 1001) {
            activity.setResult(resultCode, data);
            activity.finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending countdown tick, so none touches the button after
        // destruction; both requests are then cancelled.
        handler.removeCallbacksAndMessages(null);
        if (initRequest != null) {
            initRequest.cancel();
        }
        if (sendRequest != null) {
            sendRequest.cancel();
        }
    }
}
