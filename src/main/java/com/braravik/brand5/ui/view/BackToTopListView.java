/*
 * Extends BaseView with callbacks for a list screen: three parameterless error or empty states, a
 * success signal, a scroll-to-top request and an Intent to start.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

public interface BackToTopListView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void showServerError();

    void showNoData();

    void showNoNetwork();

    void startActivityWithIntent(Intent intent);

    void backToTop();

    void loadingDataSuccess();

}
