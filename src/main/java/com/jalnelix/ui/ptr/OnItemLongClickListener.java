package com.jalnelix.ui.ptr;

import android.support.v7.widget.RecyclerView;

/**
 * This is the long-press counterpart of the click listener, but it hands a boolean result back to
 * its caller.
 */
public interface OnItemLongClickListener {
	/**
	 * Called when an item is long clicked.
	 *
	 * @param parent the RecyclerView holding the item
	 * @param viewHolder the holder of the long clicked item
	 * @param position the position of the long clicked item
	 */
    boolean onItemLongClick(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position);
}
