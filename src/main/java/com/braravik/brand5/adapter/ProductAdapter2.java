/*
 * Adds checkbox selection on top of ProductAdapter's rows. editState decides whether the
 * product_check box shows, and selected holds the chosen products, matched by equals, which the
 * checkboxes and the bulk removal read.
 */
package com.braravik.brand5.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.braravik.brand5.R;
import com.braravik.brand5.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The list rows of the promotion list and of the favourites. The favourites list (the one given
 * its edit button) takes its rows' taps itself: in edit state a tap checks or unchecks the product,
 * otherwise it opens it.
 */
public class ProductAdapter2 extends ProductAdapter {

	private Button editButton;
	private boolean editState = false;
	/**
	 * Kept apart from items; the removal methods here trim it along with items.
	 */
	private final List<Product> selected = new ArrayList<Product>();

	public ProductAdapter2(Context context, List<Product> items) {
		super(context, items);
	}

	public void setEditButton(Button editButton) {
		this.editButton = editButton;
	}

	public void setEditState(Boolean editState) {
		// This only sets the flag; the caller must notify before the boxes show or hide.
		this.editState = editState.booleanValue();
	}

	public int getSelectedCount() {
		return selected.size();
	}

	public List<Product> getSelectedItems() {
		return selected;
	}

	public void clearSelection() {
		selected.clear();
		notifyDataSetChanged();
	}

	public void removeItem(Product product) {
		items.remove(product);
		selected.remove(product);
		notifyDataSetChanged();
	}

	public void removeSelectedItems() {
		items.removeAll(selected);
		selected.clear();
		notifyDataSetChanged();
	}

	public void clearItems() {
		selected.clear();
		clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflated layout must contain product_check, because the lookup below assumes the box
		// is there.
		View v = super.getView(position, convertView, parent);
		final Product product = items.get(position);
		CheckBox check = (CheckBox) v.findViewById(R.id.product_check);
		check.setVisibility(editState ? View.VISIBLE : View.GONE);
		check.setChecked(selected.contains(product));
		if (editButton != null) {
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (editState) {
						// remove returns false when the product was not selected, so one call
						// either unchecks it or, failing that, checks it.
						if (!selected.remove(product)) {
							selected.add(product);
						}
						notifyDataSetChanged();
					} else {
						openProduct(product);
					}
				}
			});
		}
		return v;
	}
}
