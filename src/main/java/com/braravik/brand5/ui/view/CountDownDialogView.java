/*
 * View contract for a countdown shown in a dialog: the caller sets the title, shows or hides the
 * countdown area, pushes the text as a SpannableString so any styling spans are chosen before the
 * view gets it, and can raise a coded dialog or close the screen.
 */
package com.braravik.brand5.ui.view;

import android.text.SpannableString;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

public interface CountDownDialogView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void setTitle(String title);

    void setCountDownParentVisibility(boolean visible);

    void setCountDownText(SpannableString countDownSpan);

    void showDialogWithCode(int code);

    void finishActivity();
}
