/*
 * Callbacks that PaymentConfirmDialog raises: onClose from its close button or back key,
 * onPayTypeClick from the pay type row, and onNextStep from the next-step button.
 */
package com.fenvolin.payment.dialog;

import com.android.internal.util.Predicate;

public interface PaymentConfirmListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onClose();

    void onPayTypeClick();

    void onNextStep();
}
