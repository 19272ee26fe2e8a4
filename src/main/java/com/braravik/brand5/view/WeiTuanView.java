/*
 * Shows one or two group-buy items side by side from the group_buy layout and opens an item's
 * detail page when it is tapped. The constructor binds both slots at once: it collects each slot's
 * views into an ItemViewHolder and fills them through bindItem. The text, colors and badge that
 * bindItem sets depend on the item's status. A null second item hides its slot and gives it no
 * click handler. setPositions supplies the positions reported in click events, so it should be
 * called before the user can tap.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.GroupBuyItems;
import com.braravik.brand5.jump.JumpExecutor;
import com.braravik.brand5.jump.JumpExecutorFactory;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.utils.TimeFormatUtils;
import com.qualator.wdimage.imagelib.view.WdImageView;

/**
 * 微团购View.
 */
public class WeiTuanView extends LinearLayout implements View.OnClickListener {

    private GroupBuyItems firstItems;

    private GroupBuyItems secondItems;

    /**
     * Positions reported as click labels; both stay 0 unless setPositions is called.
     */
    private int firstPosition;
    private int secondPosition;

    private Context context;

    public WeiTuanView(Context context, GroupBuyItems firstItems, GroupBuyItems secondItems) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.group_buy, this);
        this.context = context;
        this.firstItems = firstItems;
        this.secondItems = secondItems;
        bindFirstItem();
        bindSecondItem();
    }

    public void setPositions(int firstPosition, int secondPosition) {
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
    }

    private void bindFirstItem() {
        ItemViewHolder holder = new ItemViewHolder(this);
        holder.img = (WdImageView) findViewById(R.id.icon_1);
        holder.statusIcon = (ImageView) findViewById(R.id.status_icon_1);
        holder.container = (LinearLayout) findViewById(R.id.product_info_1);
        holder.nameView = (TextView) findViewById(R.id.product_name_1);
        holder.countView = (TextView) findViewById(R.id.product_content_1);
        holder.originalPriceView = (TextView) findViewById(R.id.product_price_original_1);
        holder.priceView = (TextView) findViewById(R.id.product_price_1);
        holder.statusView = (TextView) findViewById(R.id.status_text_1);
        holder.badgeView = (ImageView) findViewById(R.id.badge_1);
        bindItem(holder, firstItems);

        // The whole slot container is the tap target; onClick tells the two slots apart by this
        // id.
        findViewById(R.id.weituan_container_1).setOnClickListener(this);
    }

    private void bindSecondItem() {
        if (secondItems == null) {
            // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
            findViewById(R.id.weituan_container_2).setVisibility(INVISIBLE);
        } else {
            findViewById(R.id.weituan_container_2).setVisibility(VISIBLE);

            ItemViewHolder holder = new ItemViewHolder(this);
            holder.img = (WdImageView) findViewById(R.id.icon_2);
            holder.statusIcon = (ImageView) findViewById(R.id.status_icon_2);

            holder.container = (LinearLayout) findViewById(R.id.product_info_2);
            holder.nameView = (TextView) findViewById(R.id.product_name_2);
            holder.countView = (TextView) findViewById(R.id.product_content_2);
            holder.originalPriceView = (TextView) findViewById(R.id.product_price_original_2);
            holder.priceView = (TextView) findViewById(R.id.product_price_2);
            holder.statusView = (TextView) findViewById(R.id.status_text_2);
            holder.badgeView = (ImageView) findViewById(R.id.badge_2);
            bindItem(holder, secondItems);
            findViewById(R.id.weituan_container_2).setOnClickListener(this);
        }
    }

    /**
     * Fills one slot from items; items and its groupbuyinfo must be non-null. Prices are the
     * currency text followed by the value, e.g. currency "¥" and groupbuyprice 9.9 give "¥9.9",
     * and the original price is drawn struck through.
     */
    private void bindItem(ItemViewHolder holder, GroupBuyItems items) {
        ImageUtils.loadImage(holder.img, items.img);
        holder.nameView.setText(items.name);

        holder.priceView.setText(items.currency + items.groupbuyinfo.groupbuyprice);

        holder.originalPriceView.setText(items.currency + items.groupbuyinfo.price);

        holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The required number of buyers fills the wei_tuan_name format string.
        holder.countView.setText(context.getString(R.string.wei_tuan_name, items.groupbuyinfo.requirednum));

        // 0表示未开始, 1表示开团中, 2表示已结束
        if (ValueParser.parseLong(items.groupbuyinfo.groupbuystatus) == 0) {

            //未开始

            long startTime = ValueParser.parseLong(items.groupbuyinfo.starttime);

            // Not started: the status line counts down from now to starttime, the status text and
            // container turn grey, and the status icon is hidden.
            holder.statusView.setText(TimeFormatUtils.formatCountdownFromNow(startTime));
            holder.statusView.setTextColor(context.getResources().getColor(R.color.business_grey));

            holder.priceView.setTextColor(context.getResources().getColor(R.color.wei_tuan_orange));
            holder.countView.setTextColor(context.getResources().getColor(R.color.wei_tuan_orange));

            holder.container.setBackgroundColor(context.getResources().getColor(R.color.business_grey));

            holder.statusIcon.setVisibility(GONE);

            holder.badgeView.setImageResource(R.drawable.w_ntzq);

        }
        else if (ValueParser.parseLong(items.groupbuyinfo.groupbuystatus) == 1) {

            // 开团中
            holder.statusView.setText(context.getString(R.string.wei_tuan_saled,
                    items.groupbuyinfo.totalnum));
            // In progress: the status shows the sold total on the weituan_saledim background, with
            // the same badge as the not-started case.
            holder.container
                    .setBackgroundColor(context.getResources().getColor(R.color.weituan_saledim));
            holder.statusIcon.setVisibility(GONE);

            holder.priceView.setTextColor(context.getResources().getColor(R.color.wei_tuan_orange));
            holder.countView.setTextColor(context.getResources().getColor(R.color.wei_tuan_orange));
            holder.badgeView.setImageResource(R.drawable.w_ntzq);
        }
        else if (ValueParser.parseLong(items.groupbuyinfo.groupbuystatus) == 2) {

            // Ended: the sold total stays, price and count switch to wdcolor on brown, the status
            // icon appears and the badge changes to w_lbdl. A status other than 0, 1 or 2 leaves
            // the slot's colors, icon and badge as the layout defines them.
            holder.statusView.setText(context.getString(R.string.wei_tuan_saled,
                    items.groupbuyinfo.totalnum));

            holder.priceView.setTextColor(context.getResources().getColor(R.color.wdcolor));
            holder.countView.setTextColor(context.getResources().getColor(R.color.wdcolor));
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.brown));
            holder.statusIcon.setVisibility(VISIBLE);

            holder.badgeView.setImageResource(R.drawable.w_lbdl);
        }
    }

    @Override
    public void onClick(View v) {
        // Any id other than the first container maps to the second slot; only the two containers
        // have this listener.
        GroupBuyItems targetItems;
        int targetPosition;
        switch (v.getId()) {
            case R.id.weituan_container_1:
                targetItems = firstItems;
                targetPosition = firstPosition;
                break;
            default:
                targetItems = secondItems;
                targetPosition = secondPosition;
                break;
        }

        // A null target skips both the jump and the report.
        if (targetItems != null) {
            JumpInfo jumpInfo = new JumpInfo();
            // The jump is a web-view jump with the item's detail URL. When no executor is created, the
            // click is still reported.
            jumpInfo.type = JumpExecutorFactory.JUMP_TYPE_WEBVIEW;
            jumpInfo.title = "微团购";
            jumpInfo.url = targetItems.groupbuyinfo.groupbuydetailurl;
            JumpExecutor executor = JumpExecutorFactory.createExecutor(getContext(), jumpInfo);
            if (executor != null) {
                executor.execute();
            }
            // The label is the position given to setPositions for that slot, e.g. 3 when it was
            // called with (2, 3) and the second slot was tapped.
            EventReporter.reportEventWithLabel(getContext(), "click", "wtg_item", String.valueOf(targetPosition));
        }

    }
}
