/*
 * Keeps its own copy of the products and binds each row's text and picture from a Product. A
 * subclass may change only the layout, or override getView and reuse bind and openProduct. Opening
 * a product records it in openedProduct and starts BabyDetailActivity with the product's fields
 * and the list's refer as extras.
 */
package com.braravik.brand5.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braravik.brand5.BabyDetailActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.model.Product;
import com.braravik.brand5.utils.ImageUtils;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The top-level family's product lists (promotion, theme, favourites): one row per product with its
 * picture, title, price and sales. The subclasses lay the rows out otherwise.
 */
public class ProductAdapter extends BaseAdapter {

	protected final Context context;
	protected final List<Product> items;
	protected String refer;
	/** The product last opened from this list. */
	public Product openedProduct;

	public ProductAdapter(Context context, List<Product> items) {
		this(context, items, null);
	}

	public ProductAdapter(Context context, List<Product> items, String refer) {
		this.context = context;
		// A private copy: later changes to the caller's list do not show here, only addItems and
		// clear change it; a null list starts empty.
		this.items = new ArrayList<Product>();
		if (items != null) {
			this.items.addAll(items);
		}
		this.refer = refer;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Product> getItems() {
		return items;
	}

	public void addItems(List<Product> list) {
		// A null list adds nothing but still notifies the view.
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/** The refer of the request the items came from, handed on to the product page. */
	public void setRefer(String refer) {
		this.refer = refer;
	}

	protected int getLayoutId() {
		return R.layout.adapter_product_row;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated from getLayoutId, so a subclass gets its own layout with the same binding.
			convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
		}
		bind(convertView, items.get(position));
		return convertView;
	}

	/** Fills one product's views (product_image, product_title, product_price, product_sold). */
	protected void bind(View v, Product product) {
		ImageUtils.loadImage((WdImageView) v.findViewById(R.id.product_image), product.getImageUrl());
		// An empty or null title falls back to the name. Below, the price uses the pattern 0.##,
		// so 12.50 shows as ¥12.5 and 12.00 as ¥12.
		String title = TextUtils.isEmpty(product.getTitle()) ? product.getName() : product.getTitle();
		((TextView) v.findViewById(R.id.product_title)).setText(title);
		((TextView) v.findViewById(R.id.product_price)).setText("¥" + new DecimalFormat("0.##").format(product.getPrice()));
		((TextView) v.findViewById(R.id.product_sold)).setText("已售" + product.getSoldCount());
	}

	/** Opens the product page, as a list's item click does. */
	protected void openProduct(Product product) {
		// Set before the page starts; the field keeps only the latest product opened.
		openedProduct = product;
		Intent intent = new Intent(context, BabyDetailActivity.class);
		intent.putExtra("goodId", product.getId());
		intent.putExtra("goodTags", product.getTags());
		// refer is null when the two-argument constructor was used and setRefer was never called.
		intent.putExtra("refer", refer);
		intent.putExtra("sold_out_num", product.getSoldOutNum());
		intent.putExtra("good_description", product.getDescription());
		context.startActivity(intent);
	}
}
