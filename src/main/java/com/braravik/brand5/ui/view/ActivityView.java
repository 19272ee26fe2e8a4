/*
 * View contract for a tabbed screen on top of BaseView: visibility toggles for the toolbar, tabs
 * and back button, per-tab payloads addressed by an int index, an error callback, an Intent to
 * start and a Bundle to restore; nothing here returns a value.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;
import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;
import com.fenvolin.net.response.ErrorInfo;

public interface ActivityView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void setTabEnabled(boolean isEnable);

    void setTabVisible(boolean isVisible);

    void showToolbar();

    void hideToolbar();

    void showTabs();

    void hideTabs();

    void showBackButton();

    void hideBackButton();

    void showTabError(boolean isServerError, ErrorInfo error);

    /**
     * showTabData and updateTabData share the (int, Object) shape: the index selects the tab and
     * the payload is untyped, so the implementer must cast it, and a wrong cast only fails at run
     * time.
     */
    void showTabData(int index, Object data);

    void updateTabData(int index, Object data);

    void startTabActivity(Intent intent);

    void restoreTabState(Bundle state);
}
