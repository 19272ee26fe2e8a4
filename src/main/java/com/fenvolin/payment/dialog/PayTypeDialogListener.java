/*
 * Callbacks that PayTypeDialog raises: onCancel from its cancel button, onBack from the back key,
 * and onPayTypeSelected for a tapped row whose status is not 2.
 */
package com.fenvolin.payment.dialog;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.model.PayTypeInfo;

public interface PayTypeDialogListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onCancel();

    void onBack();

    void onPayTypeSelected(PayTypeInfo selected);
}
