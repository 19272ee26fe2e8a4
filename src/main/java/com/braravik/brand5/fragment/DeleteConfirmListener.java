/*
 * Dialog button handler that joins the ids of the adapter's status-0 products into one
 * comma-separated string and sends a FavoriteCancelRequest whose reply comes to the fragment's
 * handler as message 1123.
 */
package com.braravik.brand5.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.braravik.brand5.api.FavoriteCancelRequest;
import com.braravik.brand5.model.Product;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "Delete all sold-out favourites" confirmed: cancels every held favourite with status 0 (kind
 * 1123; the list then loads again).
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final FavoriteFragment fragment;

	DeleteConfirmListener(FavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.adapter == null) {
			return;
		}
		List<Product> products = fragment.adapter.getItems();
		String ids = "";
		// Products with ids 11 and 15 and status 0 give "11,15"; any other status is skipped, and
		// with none nothing is sent.
		for (int i = 0; i < products.size(); i++) {
			if (products.get(i).getStatus() == 0) {
				if (!TextUtils.isEmpty(ids)) {
					ids += ",";
				}
				ids += products.get(i).getId();
			}
		}
		if (TextUtils.isEmpty(ids)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", ids);
		params.put("refer", fragment.lastRequestTag);
		// Marks the fragment busy before the request, and EditClickListener ignores clicks while
		// this is set.
		fragment.deleting = true;
		fragment.showDeletingState();
		new FavoriteCancelRequest(fragment.getActivity(), params, fragment.handler.obtainMessage(1123)).execute();
	}
}
