/*
 * Click handler for the confirm dialog's close button. It reads dialog.listener at click time and
 * calls onClose, so a listener set after construction is used; the listener must be non-null by
 * then.
 */
package com.fenvolin.payment.dialog;

import android.view.View;

import com.android.internal.util.Predicate;

class ConfirmCloseListener implements View.OnClickListener {
    final PaymentConfirmDialog dialog;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ConfirmCloseListener(PaymentConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onClose();
    }
}
