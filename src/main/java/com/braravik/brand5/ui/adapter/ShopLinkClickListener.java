/*
 * Opens the shop detail screen for the shop that owns a product row. It passes the product's
 * shopId and, when non-empty, the owner's referrer, then reports an open event labelled nearshop
 * with the same shop id.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.ShopDetailActivity;

class ShopLinkClickListener implements View.OnClickListener {
    final NearByShopView owner;
    final Product product;

    // Never executes; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ShopLinkClickListener(NearByShopView owner, Product product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ShopDetailActivity.class);
        intent.putExtra("jump_key_shop_id", product.shopId);
        if (!TextUtils.isEmpty(owner.referrer)) {
            intent.putExtra("refer", owner.referrer);
        }
        // The event is reported only after startActivity returns, so a start that throws skips it.
        owner.context.startActivity(intent);

        EventReporter.reportEventWithLabel(owner.context, "open"
                , "nearshop", product.shopId);
    }
}
