/*
 * Extends BaseView with a single callback that sets the screen title from a String.
 */
package com.braravik.brand5.ui.view;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

public interface TitleView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void setViewTitle(String title);
}
