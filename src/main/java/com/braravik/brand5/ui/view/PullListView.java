/*
 * Extends BaseListView for a pull-to-load list: each state setter takes a boolean so one call can
 * show or hide it, alongside a title, a loading call, a forbidden message, an Intent and a finish.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseListView;

public interface PullListView extends BaseListView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void setTitle(String pageName);

    void showNoData(boolean show);

    void setListPullLoadEnable(boolean show);

    void showServerError(boolean show);

    void showNoNetwork(boolean show);

    void showLoading();

    void startActivityWithIntent(Intent intent);

    void showForbiddenMsg(String msg);

    void finishActivity();
}
