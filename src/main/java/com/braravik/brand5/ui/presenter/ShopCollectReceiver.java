/*
 * Relays the shop collect broadcasts that FavoriteShopFragment2 registers for back to it: a
 * collect action only flags the list for a reload on the next resume, an uncollect action removes
 * the row named by the "shopId" extra and also flags a reload, and other actions are ignored.
 */
package com.braravik.brand5.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopCollectReceiver extends BroadcastReceiver {

    final FavoriteShopFragment2 fragment;

    ShopCollectReceiver(FavoriteShopFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.braravik.brand5.action.SHOP_COLLECT".equals(action)) {
            fragment.markCollectChanged();
        } else if ("com.braravik.brand5.action.SHOP_UNCOLLECT".equals(action)) {
            // Null when the sender set no "shopId" extra; removeCollectedShop then skips the row
            // removal.
            String shopId = intent.getStringExtra("shopId");
            fragment.removeCollectedShop(shopId);
        }
    }
}
