/*
 * Looks up the views for whichever of the adapter's three row layouts it is given, so one holder
 * type serves dividers, headers and product rows. Every lookup runs for every layout, so a view
 * absent from the inflated layout is left null. Binding must therefore touch only the fields of
 * the row's own type. The adapter also uses view tags here for per-row state: the time view
 * carries a header's countdown, and the alarm button carries an item's alarm timer.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.qualator.wdimage.imagelib.view.WdImageView;

public class ScareBuyingViewHolder extends RecyclerView.ViewHolder {

    final ScareBuyingAdapter adapter;
    public TextView statusView;
    public TextView timeView;
    public WdImageView productImage;
    public TextView titleView;
    public TextView priceView;
    public TextView originalPriceView;
    public TextView discountView;
    public TextView timerView;
    public TextView soldView;
    public View promptLayout;
    public ImageView tipIcon;
    public TextView alarmButton;
    public TextView platformView;
    public ImageView statusIcon;

    /**
     * The casts assume that each id, where it is present, is that widget type in all three
     * layouts.
     */
    public ScareBuyingViewHolder(ScareBuyingAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        statusView = (TextView) view.findViewById(R.id.scarebuying_item_header_status);
        timeView = (TextView) view.findViewById(R.id.scarebuying_item_header_time);
        productImage = (WdImageView) view.findViewById(R.id.scarebuying_item_image);
        titleView = (TextView) view.findViewById(R.id.scarebuying_item_title);
        priceView = (TextView) view.findViewById(R.id.scarebuying_item_price);
        originalPriceView = (TextView) view.findViewById(R.id.scarebuying_original_price);
        discountView = (TextView) view.findViewById(R.id.scarebuying_item_discounter);
        timerView = (TextView) view.findViewById(R.id.scarebuying_item_timer);
        soldView = (TextView) view.findViewById(R.id.sold_num);
        promptLayout = view.findViewById(R.id.scarebuying_price_layout);
        tipIcon = (ImageView) view.findViewById(R.id.icon_product_tips);
        alarmButton = (TextView) view.findViewById(R.id.btn_set_alarm);
        platformView = (TextView) view.findViewById(R.id.platform_info);
        statusIcon = (ImageView) view.findViewById(R.id.icon_product_state);
    }
}
