/*
 * Feeds a StaggeredGridView from the grid adapter. The products are held there as ProductItem
 * wrappers and getItem unwraps them. Item heights are found by binding one spare holder to each
 * position and measuring it.
 */
package com.braravik.brand5.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braravik.brand5.bean.Product;
import com.braravik.brand5.ui.adapter.ProductGridViewHolder;
import com.braravik.brand5.ui.adapter.ProductItem;
import com.fenvolin.widget.StaggeredGridAdapter;

import java.util.List;

/**
 * The product grid of the activity family's lists (a StaggeredGridView's adapter, the family's
 * ProductAdapter2; that name is the top-level family's list adapter here): the items are made and
 * bound by the app's grid adapter (ui.adapter.ProductAdapter2), one product each.
 */
public class StaggeredProductAdapter extends BaseAdapter implements StaggeredGridAdapter {
	private final com.braravik.brand5.ui.adapter.ProductAdapter2 grid;
	private boolean loading;
	/** One item kept to measure the others with (all are of one type). */
	private ProductGridViewHolder measureHolder;

	public StaggeredProductAdapter(Context context) {
		grid = new com.braravik.brand5.ui.adapter.ProductAdapter2(context);
	}

	public void addProducts(List<Product> products) {
		grid.addProducts(products, 0, 0);
		notifyDataSetChanged();
	}

	public void clear() {
		grid.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return grid.getCount();
	}

	/** The product at that position. */
	@Override
	public Object getItem(int position) {
		// Every item must be a ProductItem, or the cast fails.
		return ((ProductItem) grid.getItem(position)).product;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductGridViewHolder holder = convertView == null
				? grid.onCreateViewHolder(parent, grid.getItemViewType(position))
				: (ProductGridViewHolder) convertView.getTag();
		grid.onBindViewHolder(holder, position);
		holder.itemView.setTag(holder);
		return holder.itemView;
	}

	@Override
	public void recycleView(View view) {
	}

	@Override
	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public boolean hasMore() {
		return loading;
	}

	@Override
	public String getItemKey(int position) {
		// The key is the product's id, read through getItem.
		return ((Product) getItem(position)).id;
	}

	/** The item's height at the column's width. */
	@Override
	public int getItemColumn(int position, int columnWidth) {
		// Made once with no parent and reused for every measure; it is kept out of the grid.
		if (measureHolder == null) {
			measureHolder = grid.onCreateViewHolder(null, grid.getItemViewType(position));
		}
		ProductGridViewHolder holder = measureHolder;
		grid.onBindViewHolder(holder, position);
		// The width is fixed to the column and the height left unbounded, so the measured height
		// is the item's natural height at that width; a 360 px column gives the height the content
		// needs at 360 px.
		holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return holder.itemView.getMeasuredHeight();
	}
}
