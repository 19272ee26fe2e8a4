package com.jalnelix.ui.ptr;

import android.support.v7.widget.RecyclerView;

/**
 * Receives taps on list items, with the holder and its position passed together.
 */
public interface OnItemClickListener {
	/**
	 * Called when an item is clicked.
	 *
	 * @param parent the RecyclerView holding the item
	 * @param viewHolder the holder of the clicked item
	 * @param position the position of the clicked item
	 */
    void onItemClick(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position);
}
