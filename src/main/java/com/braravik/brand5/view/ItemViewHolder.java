/*
 * A plain holder for one group-buy item's views and the WeiTuanView that owns them. Every field
 * except owner starts null until it is assigned.
 */
package com.braravik.brand5.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualator.wdimage.imagelib.view.WdImageView;

/**
 * The views of one group-buy item of a WeiTuanView.
 */
class ItemViewHolder {
    final WeiTuanView owner;
    WdImageView img;
    ImageView statusIcon;
    LinearLayout container;
    TextView nameView;
    TextView countView;
    TextView originalPriceView;
    TextView priceView;
    TextView statusView;
    ImageView badgeView;

    ItemViewHolder(WeiTuanView owner) {
        this.owner = owner;
    }
}
