package com.fenvolin.widget;

import android.view.View;

import com.android.internal.util.Predicate;

/**
 * The layout record for one adapter item, stored on its view as a tag.
 */
class ItemTag {

    int position;

    long itemId;

    int column;

    int span;

    int width;

    int height;

    View view;

    String label;

    /** The item's key in the adapter, so a moved item keeps its view. */
    String key;

    /** Place of the item in its column's list. */
    int indexInColumn;

    /** Vertical bounds of the item in the grid, in pixels. */
    int top;

    int bottom;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
