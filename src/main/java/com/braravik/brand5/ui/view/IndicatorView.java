/*
 * Extends BaseView with an indicator the caller shows at an int position or hides, plus a
 * parameterless finish callback.
 */
package com.braravik.brand5.ui.view;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

public interface IndicatorView extends BaseView{
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void showIndicateView(int position);
    void onFinish();
    void hideIndicateView();
}
