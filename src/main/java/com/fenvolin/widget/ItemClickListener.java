/*
 * Turns a click on an item view into a grid item click, using the position and id from the ItemTag
 * stored on the view under tag_photowall_item.
 */
package com.fenvolin.widget;

import android.view.View;

import com.android.internal.util.Predicate;

class ItemClickListener implements View.OnClickListener {

    final StaggeredGridAdapterView gridView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ItemClickListener(StaggeredGridAdapterView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onClick(View v) {
        ItemTag tag = (ItemTag) v.getTag(R.id.tag_photowall_item);
        gridView.performItemClick(v, tag.position, tag.itemId);
    }
}
