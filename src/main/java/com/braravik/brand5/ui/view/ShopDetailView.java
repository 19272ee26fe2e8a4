/*
 * View contract for a shop detail page: the caller pushes the GetShopDetailResult, loading and
 * error states, messaging and collection status with a count, toasts and coded dialogs, report
 * setup and a Bundle for the product list. Navigation goes through Intents or a coded login jump.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;
import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.GetShopDetailResult;
import com.braravik.brand5.mvp.BaseView;

public interface ShopDetailView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void showLoading();

    void hideLoading();

    void finishActivity();

    void showShopView(GetShopDetailResult result);

    void showServerError();

    void showNoNetwork();

    void startActivityWithIntent(Intent intent);

    void updateImShopStatus(boolean isImShop);

    void changeCollectState(boolean isCollectShop);

    void changeCollectAmount(int amount);

    void showDialogWithCode(int type);

    void jumpToLoginPageWithCode(int code);

    void showToast(int code, String msg);

    void initReport(boolean isFromSearch);

    void showForbiddenError(String error);

    /**
     * The product list's arguments travel as a Bundle, so their keys must match what the
     * implementer reads.
     */
    void showShopProductList(Bundle bundle);
}
