/*
 * Has the same five countdown callbacks as CountDownDialogView, plus messages, error states and a
 * pager switch; the two interfaces are unrelated types, so one implementation serves both only by
 * implementing each.
 */
package com.braravik.brand5.ui.view;

import android.text.SpannableString;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

public interface CountDownView extends BaseView {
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

    void showForbiddenMsg(String msg);

    void showToast(String msg);

    void showNoNetwork();

    void showServerError();

    /**
     * The int type is passed through as given, so which values are valid is left to the
     * implementer.
     */
    void showViewPager(int type);

    void finishActivity();
}
