/*
 * Forwards product collect broadcasts to a FavoriteProductPresenter: a collect action calls
 * markNeedsRefresh, an uncollect action passes the "id" extra, which may be null, to
 * onProductCollectChanged, and any other action is ignored.
 */
package com.braravik.brand5.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProductCollectReceiver extends BroadcastReceiver {

    final FavoriteProductPresenter fragment;

    ProductCollectReceiver(FavoriteProductPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.braravik.brand5.action.PRODUCT_COLLECT".equals(action)) {
            fragment.markNeedsRefresh();
        } else if ("com.braravik.brand5.action.PRODUCT_UNCOLLECT".equals(action)) {
            String productId = intent.getStringExtra("id");
            fragment.onProductCollectChanged(productId);
        }
    }
}
