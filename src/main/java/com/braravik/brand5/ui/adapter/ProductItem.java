/*
 * Pairs a Product with the view type ProductAdapter2 gave it (2 for seckill, 0 for grid) and keeps
 * a reference to that adapter.
 */
package com.braravik.brand5.ui.adapter;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.Product;

public class ProductItem {
	public int viewType;
	public Product product;

	final ProductAdapter2 adapter;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ProductItem(ProductAdapter2 adapter) {
		this.adapter = adapter;
	}
}
