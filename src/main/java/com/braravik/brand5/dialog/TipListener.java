/*
 * Declares one callback, showTip, through which a caller asks for a notice to be shown.
 */
package com.braravik.brand5.dialog;

import com.android.internal.util.Predicate;

public interface TipListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void showTip(String notice);
}
