/*
 * Callbacks that PasswordDialog raises: onClose from its close button or back key, onPayTypeClick
 * from the pay type row, and onPasswordComplete with the entered password.
 */
package com.fenvolin.payment.dialog;

import com.android.internal.util.Predicate;

public interface PasswordDialogListener {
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

    void onPasswordComplete(String password);
}
