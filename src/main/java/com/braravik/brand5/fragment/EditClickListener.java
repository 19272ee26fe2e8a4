/*
 * Edit button handler with two states kept in FavoriteFragment.editMode: the first click switches
 * the fragment, adapter and activity into edit mode, a later click joins the checked products' ids
 * and sends a FavoriteCancelRequest answered as handler message 1117. Clicks are ignored while
 * fragment.deleting is set or before the adapter exists. SelectionCounter, registered once on the
 * adapter, retitles the activity whenever the adapter's data change in edit mode.
 */
package com.braravik.brand5.fragment;

import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.braravik.brand5.MainActivity;
import com.braravik.brand5.api.FavoriteCancelRequest;
import com.braravik.brand5.model.Product;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The favourites' edit button: "编辑" enters edit mode (the rows get check boxes, the title counts
 * the checked ones); in edit mode it reads "删除" and cancels the checked favourites (kind 1117).
 */
class EditClickListener implements View.OnClickListener {

	private final FavoriteFragment fragment;
	/**
	 * Ensures one SelectionCounter per listener, however often edit mode is entered.
	 */
	private boolean counting = false;

	EditClickListener(FavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.adapter == null || fragment.deleting) {
			return;
		}
		// Expects the fragment's activity to be a MainActivity; the cast fails otherwise.
		MainActivity activity = (MainActivity) fragment.getActivity();
		if (!fragment.editMode) {
			fragment.editMode = true;
			fragment.adapter.clearSelection();
			fragment.editButton.setText("删除");
			fragment.editBar.setVisibility(View.VISIBLE);
			fragment.listView.setDisabled(Boolean.TRUE);
			fragment.adapter.setEditState(Boolean.TRUE);
			if (!counting) {
				counting = true;
				fragment.adapter.registerDataSetObserver(new SelectionCounter(fragment));
			}
			// This notification also runs SelectionCounter at once, so the title reads 已选择0件商品
			// right after entering edit mode.
			fragment.adapter.notifyDataSetChanged();
			activity.setMenuButtonVisible(false);
			return;
		}
		List<Product> selected = fragment.adapter.getSelectedItems();
		if (selected.size() == 0) {
			Toast.makeText(activity, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
			return;
		}
		String ids = "";
		for (int i = 0; i < selected.size(); i++) {
			if (!TextUtils.isEmpty(ids)) {
				ids += ",";
			}
			ids += selected.get(i).getId();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", ids);
		params.put("refer", fragment.lastRequestTag);
		fragment.deleting = true;
		fragment.showDeletingState();
		new FavoriteCancelRequest(activity, params, fragment.handler.obtainMessage(1117)).execute();
	}

	/**
	 * Keeps the title on the number of checked favourites while in edit mode.
	 */
	static class SelectionCounter extends DataSetObserver {

		private final FavoriteFragment fragment;

		SelectionCounter(FavoriteFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onChanged() {
			// Outside edit mode or without a MainActivity the title is left alone.
			if (fragment.editMode && fragment.getActivity() instanceof MainActivity) {
				((MainActivity) fragment.getActivity()).setTitle("已选择" + fragment.adapter.getSelectedCount() + "件商品");
			}
		}
	}
}
