/*
 * View contract for a buy flow: the caller opens or closes a buy dialog, toggles the buy control's
 * enabled, loading and visible states, shows tips, a count or an error, and hands over an Intent.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.BaseView;

public interface ProductBuyView extends BaseView {
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void showBuyDialog();

    void hideBuyDialog();

    void setBuyEnabled(boolean isEnable);

    void startBuyActivity(Intent intent);

    void showBuyMessage(String tips);

    void showBuyCount(int intValue);

    void showBuyError(String message);

    void setBuyLoading(boolean isLoading);

    void setBuyVisible(boolean isVisible);

    void hideLoading();
}
