/*
 * Contract for the search history screen: every loaded result arrives through one callback keyed
 * by request code, beside calls for the clear-history item, the keyboard, a missing key, the
 * search text and an Intent.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

/**
 * 搜索历史界面View
 */
public interface SearchHistoryView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    /**
     * One entry point for all results: requestCode tells which request finished and data is
     * untyped, so the implementer casts it per code.
     */
    void onSuccess(int requestCode, Object data);

    void shouldHideClearHistoryItemView(boolean isVisible);

    void showKeyboard();

    void noSearchKey();

    void startActivityWithIntent(Intent intent);

    void setSearchKey(String data);

}
