/*
 * Wraps one favorite product with its row view type and the adapter that created it.
 */
package com.braravik.brand5.ui.adapter;

import com.braravik.brand5.bean.FavoriteProduct;

public class FavoriteItem {
    public int type;
    public FavoriteProduct product;
    final FavoriteProductAdapter adapter;

    public FavoriteItem(FavoriteProductAdapter adapter) {
        this.adapter = adapter;
    }
}
