/*
 * A Runnable holding one product row's button, countdown text and product; when it runs it hands
 * them back to the owning NearByShopView, which switches that row into its live sale countdown.
 */
package com.braravik.brand5.ui.adapter;

import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Product;

class DelayedRefresh implements Runnable {
    final NearByShopView owner;
    TextView buttonView;
    TextView timeView;
    Product product;

    // Never executes; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    protected DelayedRefresh(NearByShopView owner, TextView buttonView, TextView timeView, Product product) {
        this.owner = owner;
        this.buttonView = buttonView;
        this.timeView = timeView;
        this.product = product;
    }

    /**
     * Posted with a delay by NearByShopView.setRemindState, so it fires once the product's start
     * time is reached.
     */
    @Override
    public void run() {
        owner.startSeckillCountdown(buttonView, timeView, product);
    }
}
