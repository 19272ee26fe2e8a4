/*
 * Callback that receives the month (1–12) and the full year chosen in the month/year picker.
 */
package com.fenvolin.payment.dialog;

import com.android.internal.util.Predicate;

public interface DateSelectListener {

    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onDateSelected(int month, int year);
}
