/*
 * Extends BaseListView for a list with refresh and load more: the caller stops each separately,
 * toggles load more, builds header and footer with an init flag, and shows toasts, a title,
 * loading, coded dialogs and an animation chosen by int type.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseListView;

public interface RefreshableView extends BaseListView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void stopRefresh();

    void stopLoadMore();

    void showToast(String msg);

    void setThemeTitle(String theme);

    void startActivityWithIntent(Intent intent);

    void showLoading(boolean isShow);

    void animate(int type);

    void createHeaderView(boolean isInit);

    void createFooterView(boolean isInit);

    void loadMoreEnable(boolean isEnable);

    void showDialogWithCode(int code);
}
