/*
 * Caches the child views of a same-shop product card for SameShopAdapter.bindItem.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.view.ScaleImageView;

@SuppressWarnings("FieldCanBeLocal")
public class SameShopViewHolder extends RecyclerView.ViewHolder {
    public ScaleImageView image;
    public TextView title;
    public TextView price, originalPrice;
    public TextView discountText, soldText, shopType;
    public View discountMask;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Any id missing from itemView leaves its field null; a mismatched view class makes the cast
     * throw.
     */
    public SameShopViewHolder(View itemView) {
        super(itemView);
        image = (ScaleImageView) itemView.findViewById(R.id.image_same_shop_product);
        title = (TextView) itemView.findViewById(R.id.title);
        price = (TextView) itemView.findViewById(R.id.product_price_same_shop_product);
        originalPrice = (TextView) itemView.findViewById(R.id.product_original_price_same_shop_product);
        discountText = (TextView) itemView.findViewById(R.id.product_discount_same_shop_product);
        // Sets the image's aspect ratio to 1.0 once, before any binding.
        image.setAspectRatio(1.0f);
        // Looked up by the gallery mask id rather than a same-shop one, so the inflated layout
        // must declare that id.
        discountMask=itemView.findViewById(R.id.product_discount_mask_gallery_product);
        soldText = (TextView) itemView.findViewById(R.id.product_sold_text_same_shop_product);
        shopType=(TextView)itemView.findViewById(R.id.text_shop_type_same_shop_product);
    }
}
