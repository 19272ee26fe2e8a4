/*
 * Pairs one Product with the view type SeckillAdapter shows it as: 2 for the special layout, 0 for
 * the seckill layout.
 */
package com.braravik.brand5.ui.adapter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Product;

public class SeckillItem {

    public int type;

    public Product product;

    final SeckillAdapter adapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SeckillItem(SeckillAdapter adapter) {
        this.adapter = adapter;
    }
}
