/*
 * View contract for an order QR code screen: the caller pushes an OrderQrCodeResult with a
 * stickTop flag, reports load success or failure, shows error states and can start another screen.
 */
package com.braravik.brand5.ui.view;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.OrderQrCodeResult;
import com.braravik.brand5.mvp.BaseView;

public interface OrderQrCodeView extends BaseView{
    static boolean begin$() {
        // Never runs; only references Predicate.class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    boolean begin$ = begin$();

    void showData(boolean stickTop, OrderQrCodeResult data);

    void loadDataSuccess();

    void loadDataFail();

    void showServerError(String message);

    /**
     * Overloaded with the two-boolean form below; Java picks one by argument types at compile
     * time, so a String call never reaches the boolean variant.
     */
    void showNoNetwork(String message);

    void showNoNetwork(boolean show, boolean clear);

    void startActivityWithIntent(Intent intent);
}
