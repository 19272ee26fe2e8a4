/*
 * Resend tap handler for SmsCodeDialog: it asks the dialog's SmsCodeListener to resend the code,
 * then greys out the resend view until the caller re-enables it.
 */
package com.fenvolin.payment.dialog;

import android.view.View;

import com.android.internal.util.Predicate;

class ResendClickListener implements View.OnClickListener {

    final SmsCodeDialog dialog;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ResendClickListener(SmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the tap does nothing and the view stays enabled.
        if (dialog.listener != null) {
            dialog.listener.onResend(dialog);
            // Only disables the view; restarting the countdown or calling enableResend is left to
            // the listener.
            dialog.disableResend();
        }
    }
}
