/*
 * Holds the child views of one product row, each found by id when the holder is built.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.view.ScaleImageView;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    public ScaleImageView image;
    public TextView name;
    public TextView currentPrice;
    public TextView originalPrice;
    public TextView discount;
    public TextView soldView;
    public TextView platformView;
    public View originalPriceContainer;

    public ProductViewHolder(View v) {
        super(v);
        this.image = ((ScaleImageView)v.findViewById(R.id.product_image));
        this.name = ((TextView)v.findViewById(R.id.name));
        this.currentPrice = ((TextView)v.findViewById(R.id.price_current));
        this.originalPrice = ((TextView)v.findViewById(R.id.price_original));
        this.discount = ((TextView)v.findViewById(R.id.discount_rate));
        // Fixes the image's aspect ratio at 1 once per holder, so every product bound to it uses
        // the same ratio. This call needs product_image present in the layout.
        this.image.setAspectRatio(1.0F);
        this.originalPriceContainer = v.findViewById(R.id.price_container);
        this.soldView = ((TextView)v.findViewById(R.id.sold_amount));
        this.platformView = ((TextView)v.findViewById(R.id.platform_tag));
    }
}
