/*
 * Extends BaseListView for a start page: the image comes from an int id or a URL String, with a
 * separate default fallback call, plus HTML start text, a toast, loading and finish.
 */
package com.braravik.brand5.ui.view;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseListView;

public interface StartPageView extends BaseListView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    boolean begin$ = begin$();

    void showToast(String msg);

    void finishActivity();

    void showImgWithId(int viewIds);

    void showImgWithUrl(String imgUrl);

    void setStartText(String html);

    void showDefaultImg();

    void showLoading();

}
