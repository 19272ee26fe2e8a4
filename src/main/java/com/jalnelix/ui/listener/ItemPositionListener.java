/*
 * Callbacks for a holder bound at a position, and whether that item can be selected.
 */
package com.jalnelix.ui.listener;

import android.support.v7.widget.RecyclerView;

public interface ItemPositionListener {
    void onItemBound(RecyclerView.ViewHolder holder, int position);

    boolean isItemSelectable(RecyclerView.ViewHolder holder, int position);
}
