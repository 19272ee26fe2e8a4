/*
 * Extends BaseView with the two navigation callbacks a caller needs: hand over an Android Intent
 * for the implementing screen to start, and ask that screen to finish.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

public interface ActivityNavView extends BaseView{
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void startActivityWithIntent(Intent intent);

    void finishActivity();
}
