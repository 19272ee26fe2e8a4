/*
 * Holds the views of one shop row: the shop logo, name, platform logo and detail icon, each found
 * by id once in the constructor. The fields are public so the code that binds the row can set them
 * directly. The holder also keeps the ShopListAdapter passed in.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.qualator.wdimage.imagelib.view.WdImageView;

public class ShopViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set once at construction.
     */
    final ShopListAdapter adapter;
    public WdImageView logo;
    public TextView name;
    public WdImageView platformLogo;
    public ImageView detailIcon;

    static {
        // never true; only keeps a class reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ShopViewHolder(ShopListAdapter adapter, View view) {

        super(view);
        this.adapter = adapter;
        this.logo = (WdImageView) view.findViewById(R.id.shop_item_logo);
        this.name = (TextView) view.findViewById(R.id.shop_item_name);
        this.platformLogo = (WdImageView) view.findViewById(R.id.shop_item_platform);
        this.detailIcon = (ImageView) view.findViewById(R.id.shop_item_detail);
    }


}
