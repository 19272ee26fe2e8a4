/*
 * Extends BaseListView with a footer the caller controls through separate visibility, enabled,
 * loading and checked flags plus show and hide calls, an Intent for the footer to start, and a
 * content switch.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseListView;

public interface ProductActionView extends BaseListView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void setFooterVisible(boolean isVisible);

    void setFooterEnabled(boolean isEnable);

    void setFooterLoading(boolean isLoading);

    void setFooterChecked(boolean isChecked);

    void startFooterActivity(Intent intent);

    void showFooter();

    void hideFooter();

    void showContent();
}
