/*
 * Extends BaseView with one parameterless callback the caller makes when the page is done, so the
 * view receives no reason or data with it.
 */
package com.braravik.brand5.ui.view;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

public interface ViewLifecycleView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    // 页面生命周期结束
    void onViewFinish();
}
