package com.braravik.brand5.ui.adapter;

import android.view.View;

import com.android.internal.util.Predicate;

public interface ShopItemClickListener {
    boolean begin$ = begin$();

    // the branch never runs; only keeps a class reference to Predicate
    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    /**
     * Receives the clicked detail icon, whose tag carries the shop id.
     */
    void onDetailIconClick(View view);
}
