/*
 * Holds the image, title, subtitle and price views of one order row. Each view is found once by id
 * in the root that OrderAdapter inflates, so binding can set them without searching the layout
 * again. The image view must be a WdImageView in that layout, or the cast fails.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.qualator.wdimage.imagelib.view.WdImageView;

public class OrderViewHolder extends RecyclerView.ViewHolder {
	final OrderAdapter adapter;

	WdImageView image;
	TextView title;
	TextView subtitle;
	TextView price;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public OrderViewHolder(OrderAdapter adapter, View root) {
		super(root);
		this.adapter = adapter;

		image = (WdImageView) root.findViewById(R.id.image);
		title = (TextView) root.findViewById(R.id.title);
		subtitle = (TextView) root.findViewById(R.id.sub_title);
		price = (TextView) root.findViewById(R.id.price);

	}
}
