package com.braravik.brand5.ui.view;

import android.content.Intent;
import android.os.Bundle;
import com.fenvolin.net.response.ErrorInfo;
import com.android.internal.util.Predicate;

/**
 * The favourite products page as its presenter drives it: list and removal results, loading and error
 * states, the delete dialog.
 */
public interface ExtendedView extends ActivityView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    /**
     * Hides ActivityView.begin$; the two are separate fields, both always true.
     */
    boolean begin$ = begin$();

    void onListLoaded(int requestCode, Object result);

    void onRemoveLoaded(int requestCode, Object result);

    void setLoadMoreEnable(boolean enable);

    void showContent();

    void showLoading();

    void showNoData();

    void showNoNetwork(boolean hasData, ErrorInfo error);

    void showServerError(boolean hasData);

    void showRemoveSuccess();

    void showRemoveFailed();

    void showDeleteDialog(Bundle args);

    void startActivityWithIntent(Intent intent);
}
