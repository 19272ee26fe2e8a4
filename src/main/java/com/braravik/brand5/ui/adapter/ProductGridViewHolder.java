/*
 * Holds references to one product card's child views, looked up once when the holder is created so
 * binding code can set them without repeated searches. It also keeps the ProductAdapter2 that
 * created it.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.qualator.wdimage.imagelib.view.WdImageView;

@SuppressWarnings("FieldCanBeLocal")
public class ProductGridViewHolder extends RecyclerView.ViewHolder {
    /**
     * Owning adapter, fixed for the holder's lifetime.
     */
    final ProductAdapter2 adapter;
    public WdImageView image;
    public TextView title;
    public TextView price, originalPrice;
    public TextView discountText, salesText;
    public TextView extraText;
    public View discountMask;
    public TextView tagOne, tagTwo;
    public ImageView badgeIcon;
    public TextView badgeText;
    public View overlay;
    public View shadeView;
    public ImageView flagIcon;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Each id must exist in itemView with a matching view class. A missing id leaves the field
     * null, and a view of another class makes the cast throw ClassCastException. All fifteen view
     * fields are assigned here, so none is touched again after construction.
     */
    public ProductGridViewHolder(ProductAdapter2 adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        image = (WdImageView) itemView.findViewById(R.id.product_image_gallery_product);
        title = (TextView) itemView.findViewById(R.id.product_title_gallery_product);
        price = (TextView) itemView.findViewById(R.id.product_price_gallery_product);
        originalPrice = (TextView) itemView.findViewById(R.id.product_original_price_gallery_product);
        discountMask = itemView.findViewById(R.id.product_discount_mask_gallery_product);
        discountText = (TextView) itemView.findViewById(R.id.product_discount_gallery_product);
        salesText = (TextView) itemView.findViewById(R.id.product_sales_gallery_product);
        extraText = (TextView) itemView.findViewById(R.id.product_extra_gallery_product);
        overlay = itemView.findViewById(R.id.product_overlay_gallery_product);
        badgeText = (TextView) itemView.findViewById(R.id.product_badge_text_gallery_product);
        badgeIcon = (ImageView) itemView.findViewById(R.id.product_badge_icon_gallery_product);
        tagOne = (TextView) itemView.findViewById(R.id.product_tag_one_gallery_product);
        tagTwo = (TextView) itemView.findViewById(R.id.product_tag_two_gallery_product);
        shadeView = itemView.findViewById(R.id.product_shade_view_gallery_product);
        flagIcon = (ImageView) itemView.findViewById(R.id.product_flag_icon_gallery_product);
    }
}
