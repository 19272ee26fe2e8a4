/*
 * Click handler for the pay type dialog's cancel button. It calls onCancel only when a listener is
 * set and leaves dismissing the dialog to that listener.
 */
package com.fenvolin.payment.dialog;

import android.view.View;

import com.android.internal.util.Predicate;

class PayTypeCancelListener implements View.OnClickListener {
    final PayTypeDialog dialog;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    PayTypeCancelListener(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener != null) {
            dialog.listener.onCancel();
        }
    }
}
