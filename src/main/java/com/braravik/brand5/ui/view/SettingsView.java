/*
 * Extends BaseListView for a settings screen: toasts, coded dialogs, an Intent to start, and two
 * boolean toggles the caller sets for the push and log-out controls.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseListView;

public interface SettingsView extends BaseListView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void showToast(String msg);

    void startActivityWithIntent(Intent intent);

    void showDialogWithCode(int type);

    void pushEnable(boolean isEnable);

    void logOutEnable(boolean isEnable);
}
