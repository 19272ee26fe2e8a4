/*
 * Starts ShopDetailActivity with the shop id when a nearby shop view is tapped, then reports the
 * open. The context and referrer are read from the NearByShopView owner at tap time, so a referrer
 * set after the listener was created still goes along.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.ShopDetailActivity;

/**
 * Opens the tapped shop's detail page, passing the referrer on only when it is non-empty.
 */
class NearByShopClickListener implements View.OnClickListener {
    /**
     * Both are final, so a listener always opens the shop it was made for.
     */
    final Shop shop;
    final NearByShopView owner;

    // Never executes; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * One listener per shop; the owner is shared by all of them.
     */
    NearByShopClickListener(NearByShopView owner, Shop shop) {
        this.owner = owner;
        this.shop = shop;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ShopDetailActivity.class);
        intent.putExtra("jump_key_shop_id", shop.shopId);
        if (!TextUtils.isEmpty(owner.referrer)) {
            intent.putExtra("refer", owner.referrer);
        }
        owner.context.startActivity(intent);

        // This is the same event name and label kind as ShopLinkClickListener, so both entry
        // points count together.
        EventReporter.reportEventWithLabel(owner.context, "open"
                , "nearshop", shop.shopId);
    }
}
