/*
 * Click handler for the password dialog's close button. It forwards the click to the dialog's
 * listener.onClose, which has no null check, so the listener must already be set.
 */
package com.fenvolin.payment.dialog;

import android.view.View;

import com.android.internal.util.Predicate;

class PasswordCloseListener implements View.OnClickListener {
    final PasswordDialog dialog;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    PasswordCloseListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onClose();
    }
}
