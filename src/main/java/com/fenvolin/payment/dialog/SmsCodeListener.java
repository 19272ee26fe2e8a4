/*
 * Callbacks from SmsCodeDialog for cancel (a button or the back key), a resend request and
 * confirmation with the typed code.
 */
package com.fenvolin.payment.dialog;

import com.android.internal.util.Predicate;

public interface SmsCodeListener {

    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onCancel();

    void onResend(SmsCodeDialog dialog);

    void onConfirm(SmsCodeDialog dialog, String code);
}
