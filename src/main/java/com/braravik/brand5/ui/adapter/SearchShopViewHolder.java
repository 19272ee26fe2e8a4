/*
 * Finds each view of a shop card once, when the holder is made, so ShopAdapter can bind any shop
 * into it without further lookups. ShopAdapter also keeps state in two of these views' tags: the
 * preview adapter on previewList and the last loaded URL on platformLogoView.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.jalnelix.ui.ptr.WdRecyclerView;
import com.qualator.wdimage.imagelib.view.WdImageView;

/**
 * Views of one shop card of ShopAdapter (shop search results).
 */
public class SearchShopViewHolder extends RecyclerView.ViewHolder {
    public WdRecyclerView previewList;
    public TextView nameView;
    public WdImageView logoView;
    public WdImageView platformLogoView;
    public ViewGroup tagsLayout;
    /**
     * A ViewGroup, not an image: ShopServiceBinder.showLevelIcons fills it from the shop's type
     * and grade.
     */
    public ViewGroup gradeView;

    public SearchShopViewHolder(View view) {
        super(view);
        previewList = (WdRecyclerView) view.findViewById(R.id.shop_preview_list);
        nameView = (TextView) view.findViewById(R.id.shop_name);
        logoView = (WdImageView) view.findViewById(R.id.shop_logo);
        platformLogoView = (WdImageView) view.findViewById(R.id.shop_platform_logo);
        tagsLayout = (ViewGroup) view.findViewById(R.id.shop_tags);
        gradeView = (ViewGroup) view.findViewById(R.id.shop_grade);
    }
}
