/*
 * Holds the views of one nearby-shop row. They are looked up by id once, when the holder is
 * created, so NearByShopAdapter can bind them again without searching the layout.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.qualator.wdimage.imagelib.view.WdImageView;

public class NearByShopHolder extends RecyclerView.ViewHolder {
    /**
     * Fixed at three slots, each filled from the matching shop_preview_image id below. Its length
     * caps how many preview URLs the adapter shows.
     */
    WdImageView[] previewImages = new WdImageView[3];
    WdImageView logoView;
    TextView nameView;
    TextView distanceView;
    TextView locationView;

    // Never executes; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NearByShopHolder(View itemView) {
        super(itemView);

        previewImages[0] = (WdImageView) itemView.findViewById(R.id.shop_preview_image0);
        previewImages[1] = (WdImageView) itemView.findViewById(R.id.shop_preview_image1);
        previewImages[2] = (WdImageView) itemView.findViewById(R.id.shop_preview_image2);

        logoView = (WdImageView) itemView.findViewById(R.id.shop_logo);
        nameView = (TextView) itemView.findViewById(R.id.shop_name);
        distanceView = (TextView) itemView.findViewById(R.id.shop_distance);
        locationView = (TextView) itemView.findViewById(R.id.shop_location);
    }
}
