/*
 * Caches the child views of one favorites row, looked up once by id when the holder is built, so
 * that binding avoids repeated findViewById calls. It also keeps the adapter that created it.
 * FavoriteProductAdapter.bindHolder fills the cover, title, prices, discount, labels, status badge
 * and remove button; it does not set footer, footerText, tagView or subtitleView.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.qualator.wdimage.imagelib.view.WdImageView;

public  class FavoriteViewHolder extends RecyclerView.ViewHolder {
    final FavoriteProductAdapter owner;
    public WdImageView cover;

    public TextView title;
    public ImageView removeButton;
    public TextView price;
    public TextView originalPrice;
    public TextView discount;
    public View originalPriceContainer;
    public TextView reasonLabel;
    public TextView soldLabel;
    public View footer;
    public TextView footerText;
    public View statusContainer;
    public ImageView statusIcon;
    public TextView tagView;
    public TextView subtitleView;

    /**
     * Each lookup casts directly. An id missing from the layout leaves its field null, and a view
     * of another class throws ClassCastException during construction.
     */
    public FavoriteViewHolder(FavoriteProductAdapter owner, View v) {
        super(v);

        this.owner = owner;
        this.cover = ((WdImageView)v.findViewById(R.id.product_img));
        this.title = ((TextView)v.findViewById(R.id.product_name));
        this.price = ((TextView)v.findViewById(R.id.current_price));
        this.originalPrice = ((TextView)v.findViewById(R.id.original_price));
        this.discount = ((TextView)v.findViewById(R.id.discount));
        this.reasonLabel = ((TextView)v.findViewById(R.id.reason_tag));
        this.soldLabel = ((TextView)v.findViewById(R.id.sold_tag));

        this.originalPriceContainer = v.findViewById(R.id.price_container);
        this.statusContainer = v.findViewById(R.id.product_status_container);
        this.statusIcon =((ImageView)v.findViewById(R.id.icon_status));
        this.tagView = ((TextView)v.findViewById(R.id.product_tag));
        this.subtitleView =((TextView)v.findViewById(R.id.product_subtitle));
        this.removeButton = ((ImageView)v.findViewById(R.id.remove_button));
        this.footer =v.findViewById(R.id.footer_container);
        this.footerText = ((TextView)v.findViewById(R.id.footer_text));

    }
}
