/*
 * Turns the flat product list into rows of two: row r shows items 2r and 2r+1 in the left and
 * right cells of one inflated row, each with its own tap.
 */
package com.braravik.brand5.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.braravik.brand5.model.Product;

import java.util.List;

/**
 * Two products side by side in each row; a tap on one opens it.
 */
public class GridProductAdapter extends ProductAdapter {

	public GridProductAdapter(Context context, List<Product> items) {
		super(context, items);
	}

	public GridProductAdapter(Context context, List<Product> items, String refer) {
		super(context, items, refer);
	}

	@Override
	public int getCount() {
		// Rounds up: 5 products give (5+1)/2 = 3 rows, the last with only a left item.
		return (items.size() + 1) / 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_product_grid_row, parent, false);
		}
		bindCell(convertView.findViewById(R.id.grid_cell_left), position * 2);
		bindCell(convertView.findViewById(R.id.grid_cell_right), position * 2 + 1);
		return convertView;
	}

	private void bindCell(View cell, int index) {
		// Past the end (index 5 of 5 items) the cell is made invisible but keeps its space, and
		// any listener left from a recycled row is cleared.
		if (index >= items.size()) {
			cell.setVisibility(View.INVISIBLE);
			cell.setOnClickListener(null);
			return;
		}
		cell.setVisibility(View.VISIBLE);
		final Product product = items.get(index);
		bind(cell, product);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openProduct(product);
			}
		});
	}
}
