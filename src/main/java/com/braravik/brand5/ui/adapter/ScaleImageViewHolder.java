/*
 * Holds the single ScaleImageView of a shop_item_image row, looked up by id once when
 * ImageUrlAdapter creates the holder. onBindViewHolder then sets its hierarchy and loads a URL
 * into it.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.view.ScaleImageView;

public class ScaleImageViewHolder extends RecyclerView.ViewHolder {

    final ImageUrlAdapter adapter;
    ScaleImageView image;

    static {
        // never true; only keeps a class reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ScaleImageViewHolder(ImageUrlAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.image = (ScaleImageView) view.findViewById(R.id.image);
    }
}
