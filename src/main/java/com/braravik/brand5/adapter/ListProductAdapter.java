/*
 * Reuses all of ProductAdapter's binding and click handling and changes only the row layout it
 * inflates.
 */
package com.braravik.brand5.adapter;

import android.content.Context;

import com.braravik.brand5.R;
import com.braravik.brand5.model.Product;

import java.util.List;

/**
 * A theme's list style: one product a row with a large picture.
 */
public class ListProductAdapter extends ProductAdapter {

	public ListProductAdapter(Context context, List<Product> items, String refer) {
		super(context, items, refer);
	}

	/**
	 * This layout must hold the same view ids that bind fills.
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.adapter_product_big;
	}
}
