package com.braravik.brand5.ui.adapter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Shop;

public interface ShopSelectListener {
    boolean begin$ = begin$();

    // the branch never runs; only keeps a class reference to Predicate
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    /**
     * Called with the chosen shop.
     */
    void onShopSelected(Shop shop);
}
