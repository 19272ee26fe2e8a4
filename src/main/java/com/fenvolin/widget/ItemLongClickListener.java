/*
 * Forwards a long click on an item view to the grid's item long-click listener, with the position
 * and id from the view's ItemTag.
 */
package com.fenvolin.widget;

import android.view.View;
import android.widget.AdapterView;

import com.android.internal.util.Predicate;

class ItemLongClickListener implements View.OnLongClickListener {

    final StaggeredGridAdapterView gridView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ItemLongClickListener(StaggeredGridAdapterView gridView) {
        this.gridView = gridView;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener set, false is returned, so the long click is not consumed.
        boolean isConsumed = false;

        AdapterView.OnItemLongClickListener listener = gridView.getOnItemLongClickListener();
        if (listener != null) {
            ItemTag tag = (ItemTag) v.getTag(R.id.tag_photowall_item);
            isConsumed = listener.onItemLongClick(gridView, v, tag.position, tag.itemId);
        }

        return isConsumed;
    }
}
