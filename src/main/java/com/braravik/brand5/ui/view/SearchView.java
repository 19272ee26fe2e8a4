/*
 * Extends BaseListView for the search screen: the caller toggles the search control's visibility
 * and enabled state, sets its text and hands it an Intent to start.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseListView;

/**
 * 搜索界面View(搜索历史除外)
 * <p/>
 */
public interface SearchView extends BaseListView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void setSearchVisible(boolean isVisible);

    void showSearchText(String hint);

    void startSearchActivity(Intent intent);

    void setSearchEnabled(boolean isEnable);


}
