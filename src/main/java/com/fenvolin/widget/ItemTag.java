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

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
