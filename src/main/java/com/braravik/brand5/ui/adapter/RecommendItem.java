/*
 * Pairs one recommended product with the view type RecommendProductAdapter uses to pick its
 * layout.
 */
package com.braravik.brand5.ui.adapter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.RecommendProduct;

public class RecommendItem {
    /**
     * 2 selects the product card; the adapter assigns 1 otherwise.
     */
    public int viewType;

    public RecommendProduct product;

    final RecommendProductAdapter adapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public RecommendItem(RecommendProductAdapter adapter) {
        this.adapter = adapter;
    }

}
