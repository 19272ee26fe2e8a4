/*
 * Holds no shops itself: every count, item and bind is passed to the card adapter, and the add and
 * clear methods change that adapter's list and then notify this ListView adapter.
 */
package com.braravik.brand5.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.ui.adapter.SearchShopViewHolder;
import com.braravik.brand5.ui.adapter.ShopSelectListener;

import java.util.List;

/**
 * The shop list of the older search page (a ListView's adapter): the rows are made and bound by the
 * app's shop-card adapter (ui.adapter.ShopAdapter), one shop each; a tap on a card's previews goes to
 * the shop select listener.
 */
public class ShopAdapter extends BaseAdapter {
	private final com.braravik.brand5.ui.adapter.ShopAdapter cards;

	public ShopAdapter(Context context) {
		cards = new com.braravik.brand5.ui.adapter.ShopAdapter(context);
	}

	public void setShopSelectListener(ShopSelectListener listener) {
		cards.setShopSelectListener(listener);
	}

	public void clear() {
		cards.clear();
		notifyDataSetChanged();
	}

	/** Adds the shops after those listed. */
	public void append(List<Shop> shops) {
		cards.addShops(shops);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cards.getItemCount();
	}

	@Override
	public Object getItem(int position) {
		return cards.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A convertView must come from this adapter, because its tag is cast to
		// SearchShopViewHolder.
		SearchShopViewHolder holder = convertView == null ? cards.createHolder(parent, 0)
				: (SearchShopViewHolder) convertView.getTag();
		cards.bindHolder(holder, position);
		// Retagged on every bind, so a fresh holder's view carries its holder when it comes back
		// as convertView.
		holder.itemView.setTag(holder);
		return holder.itemView;
	}
}
