/*
 * Dialog for entering an SMS verification code. initContent binds the views, wires the buttons and
 * starts a 60-second countdown that ends by revealing a resend link. Confirm passes the typed code
 * to the SmsCodeListener, and both cancel and back also go to that listener. The dialog never
 * dismisses itself, so closing it is up to the listener. The views exist only after initContent,
 * so setters that touch them depend on it having run.
 */
package com.fenvolin.payment.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.payment.R;
import com.fenvolin.payment.util.ThemeUtils;
import com.fenvolin.payment.util.ThrottledClickListener;

public class SmsCodeDialog extends BaseDialog {

    EditText codeInput;

    TextView timeCountView;
    private TextView resendView;
    private TextView telephoneMessageView;

    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * True from startCountDown until the timer finishes. A cancelled timer does not clear it.
     */
    boolean counting;

    /**
     * Holds at most one running timer. startCountDown cancels the old one, and onFinish sets this
     * back to null.
     */
    CountDownTimer countDownTimer;

    SmsCodeListener listener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public void setListener(SmsCodeListener listener) {
        this.listener = listener;
    }

    /**
     * The string resource takes the masked number as its format argument.
     */
    public void setTelephoneMessage(String maskedPhoneNumber) {
        telephoneMessageView.setText(context.getResources().getString(R.string.pay_sms_code_receive, maskedPhoneNumber));
    }

    public static SmsCodeDialog create(Context context) {
        int style = ThemeUtils.getNormalDialogStyle(context.getTheme());
        return new SmsCodeDialog(context, style);
    }

    public SmsCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Empties the input box only; the countdown and resend state are left as they are.
     */
    public void clearCode() {
        codeInput.setText("");
    }

    @Override
    protected void onStop() {
        super.onStop();

		// An analytics event is recorded only for this one status code on stop; any other code
		// records nothing.
		if (statCode == 10001) {
            AnalysisTracker.recordEvent(getContext(), "2101", 1, "a68b3f.yehqmd80.0.0");
		}
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.pay_sms_dialog_layout);

        cancelButton = (TextView) findViewById(R.id.dlg_left_btn);
        confirmButton = (TextView) findViewById(R.id.dlg_right_btn);

        codeInput = (EditText) findViewById(R.id.sdk_sms_dialog_code);
        timeCountView = (TextView) findViewById(R.id.sdk_sms_dialog_time_count);
        resendView = (TextView) findViewById(R.id.sdk_sms_dialog_send_again);
        resendView.setOnClickListener(new ResendClickListener(this));
        telephoneMessageView = (TextView) findViewById(R.id.sdk_sms_dialog_telephone_message);

        findViewById(R.id.line_v).setVisibility(View.VISIBLE);

        setupConfirmButton();
        setupCancelButton();
        // The countdown starts as soon as the content is built, which assumes the code was sent
        // before the dialog appears.
        startCountDown();
    }

    private void setupConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.pay_ensure);
        // Throttled so that quick repeat taps do not submit the same code several times.
        confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    listener.onConfirm(SmsCodeDialog.this, codeInput.getEditableText().toString());
                }
            }
        });
    }

    private void setupCancelButton() {
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.pay_cancel);
        // Reports the cancel without dismissing; the listener decides whether to close the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void startCountDown() {
        showCountDown();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Runs for 60 seconds with one tick per second.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down; for example, 59500 ms shows 59.
                timeCountView.setText(context.getResources().getString(R.string.pay_time_count, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Clearing the field lets cancelCountDown become a no-op after a normal finish.
                countDownTimer = null;
                counting = false;
                showResendButton();
            }
        };

        countDownTimer.start();
        counting = true;
    }

    @Override
    protected void onBackKey() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Left empty so the base dialog's title is never set through this path.
     */
    @Override
    public void setTitle(int titleId) {

    }

    /**
     * Swaps the countdown text for an enabled resend link.
     */
    final void showResendButton() {
        timeCountView.setVisibility(View.GONE);
        resendView.setEnabled(true);
        resendView.setVisibility(View.VISIBLE);
    }

    private void showCountDown() {
        resendView.setVisibility(View.GONE);
        timeCountView.setVisibility(View.VISIBLE);
    }

    public void disableResend() {
        resendView.setEnabled(false);
    }

    public void enableResend() {
        resendView.setEnabled(true);
    }
}
