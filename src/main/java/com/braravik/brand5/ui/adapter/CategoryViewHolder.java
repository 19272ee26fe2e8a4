/*
 * Caches the root, indicator and label views of one category row. CategoryAdapter2.getView fills
 * the fields after construction and stores the holder as the row view's tag.
 */
package com.braravik.brand5.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;

class CategoryViewHolder {
    final CategoryAdapter2 owner;
    View root;
    ImageView indicator;
    TextView label;

    static {
        // never true; only keeps a class reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    CategoryViewHolder(CategoryAdapter2 owner) {
        this.owner = owner;
    }
}
