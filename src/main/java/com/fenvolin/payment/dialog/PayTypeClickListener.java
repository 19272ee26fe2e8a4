/*
 * Forwards a click on the password dialog's pay type row to its listener's onPayTypeClick. The
 * listener is read at click time without a null check.
 */
package com.fenvolin.payment.dialog;

import android.view.View;

import com.android.internal.util.Predicate;

class PayTypeClickListener implements View.OnClickListener {
    final PasswordDialog dialog;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    PayTypeClickListener(PasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onPayTypeClick();
    }
}
