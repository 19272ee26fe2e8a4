/*
 * Holds references to one inflated product row's child views so SeckillAdapter can fill them
 * without repeated lookups. The constructor resolves each field once by id, and findViewById
 * leaves a field null when the inflated layout has no view with that id.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.qualator.wdimage.imagelib.view.WdImageView;

public class SeckillViewHolder extends RecyclerView.ViewHolder {

    /**
     * The tag caches the last loaded image URL, letting bindItem skip reloading a recycled row
     * that shows the same image.
     */
    public WdImageView productImage;

    public TextView nameView;

    public TextView priceView;

    public TextView originalPriceView;

    public TextView discountView;

    public TextView soldView;

    public TextView platformView;

    public ImageView saleStatusIcon;

    /**
     * The tag holds the AlarmCountDownTimer of the current binding so the next bind can cancel it
     * before starting another.
     */
    public TextView alarmButton;

    public TextView alarmTimeView;

    public View recommendLayout;

    public TextView recommendView;

    /**
     * Also used to look up tv_prompt_label, and it is greyed by bindShopLink and restored by
     * applyDefaultColors.
     */
    public View itemLayout;

    public View soldOutMask;

    public ImageView badgeIcon;

    final SeckillAdapter adapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SeckillViewHolder(SeckillAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        productImage = (WdImageView) view.findViewById(R.id.product_image_view);

        nameView = (TextView) view.findViewById(R.id.product_name_view);
        priceView = (TextView) view.findViewById(R.id.product_price_view);

        originalPriceView = (TextView) view.findViewById(R.id.product_original_price_view);

        itemLayout = view.findViewById(R.id.product_item_layout);

        discountView = (TextView) view.findViewById(R.id.product_discount_view);

        soldView = (TextView) view.findViewById(R.id.product_sold_view);

        platformView = (TextView) view.findViewById(R.id.product_platform_view);

        recommendLayout = view.findViewById(R.id.recommend_layout);
        recommendView = (TextView) view.findViewById(R.id.product_recommend_view);

        saleStatusIcon = (ImageView) view.findViewById(R.id.icon_saleStatus);

        alarmButton = (TextView) view.findViewById(R.id.btn_alarm);

        alarmTimeView = (TextView) view.findViewById(R.id.text_alarm_time);

        soldOutMask = view.findViewById(R.id.sold_out_mask);

        badgeIcon = (ImageView) view.findViewById(R.id.icon_badge);
    }

}
