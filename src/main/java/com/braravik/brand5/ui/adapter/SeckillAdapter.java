/*
 * Shows seckill product rows in a RecyclerView, using a special layout for view type 2 and a
 * seckill layout for type 0. addProducts wraps each Product in a SeckillItem, records the first
 * server timestamp and refreshes the list. bindItem then fills each SeckillViewHolder and greys
 * out unavailable rows, adding a shop link when there is one. For products not yet on sale it
 * shows a reminder button, which schedules a local push through LocalPushScheduler2 and keeps an
 * AlarmCountDownTimer on its tag. Time checks use getServerTime.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.lib.log.Logger2;
import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.push.LocalPushScheduler2;
import com.braravik.brand5.ui.activity.ShopDetailActivity;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.TimeFormatUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class SeckillAdapter extends RecyclerView.Adapter {

    /**
     * This is the application context from the constructor, used to inflate views, read resources,
     * schedule reminders and open the shop screen.
     */
    Context context;

    /**
     * Seconds before a product's start time at which its reminder fires; scheduleAlarm subtracts
     * it from startTime.
     */
    int offsetSeconds;

    static final Logger2 logger = LogHolder.getLogger();
    private List<SeckillItem> items;

    private String themeId;
    private String themeTitle;

    /**
     * The first server timestamp passed to addProducts. 0 means none has been recorded yet, and
     * later batches leave it unchanged.
     */
    private long serverTime;

    /**
     * Local clock reading paired with serverTime. It is reset when serverTime is first recorded,
     * so getServerTime measures elapsed time from that moment.
     */
    private long localStartTime = System.currentTimeMillis();
    /**
     * When true, bindItem colors the sold text with the product's soldLabelColor.
     */
    private boolean showSoldColor = false;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindItem((SeckillViewHolder) holder, position);
    }

    public SeckillAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Appends a batch and redraws once. A null or empty list is ignored and triggers no refresh.
     * Type 2 marks every item in the batch for the special layout, and any other type for the
     * seckill layout.
     */
    public void addProducts(List<Product> products, int type, long serverTime) {
        if (!ListUtils.isEmpty(products)) {
            if (this.items == null) {
                this.items = new ArrayList<SeckillItem>();
            }

            // Only the first non-empty batch sets the clock base; e.g. batches stamped 5000 and
            // then 9000 keep 5000.
            if (this.serverTime == 0) {
                this.serverTime = serverTime;
                this.localStartTime = System.currentTimeMillis();
            }

            for (Product product : products) {
                SeckillItem item = new SeckillItem(this);

                if (2 == type) {
                    item.type = 2;
                } else {
                    item.type = 0;
                }

                item.product = product;
                // The reminder's push link opens the theme these products are stamped with.
                this.themeId = product.themeID;
                // Like themeId, this is overwritten for each product, so the last product added
                // across all batches decides both values for every reminder link; e.g. themes t1
                // then t2 leave t2.
                this.themeTitle = product.themeTitle;
                this.items.add(item);
            }
            notifyDataSetChanged();
        }
    }

    public SeckillItem getItem(int position) {
        // Returns null before any batch has been added; an out-of-range position still throws from
        // List.get.
        return this.items != null ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        // Gives -1 only while no list exists; addProducts itself assigns only 0 or 2.
        type = this.items != null ? this.items.get(position).type : type;

        return type;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView adds the row itself. Any type
     * other than 2 or 0 returns null.
     */
    public SeckillViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        SeckillViewHolder holder = null;

        if (2 == viewType) {
            holder = new SeckillViewHolder(this, LayoutInflater.from(context).inflate(
                    R.layout.item_special_product_layout, viewGroup, false));
        } else if (viewType == 0) {
            holder = new SeckillViewHolder(this, LayoutInflater.from(context).inflate(
                    R.layout.item_seckill_product_layout, viewGroup, false));
        }

        return holder;
    }

    /**
     * Binds in two stages. A type-specific branch fills the image, texts and visibility. The
     * shared tail then resets colors, applies sold-out styling and sets the reminder controls,
     * overriding colors and platform-view state the branch set, so it must run last.
     */
    public void bindItem(SeckillViewHolder holder, int position) {

        int type = getItemViewType(position);
        logger.verbose("position=" + position + ", type=" + type);

        SeckillItem item = getItem(position);

        String imageTag;
        if (2 == type) {

            // The tag holds the URL last loaded into this recycled view. A matching URL skips the
            // reload and leaves the mask and status icon as they were.
            imageTag = (String) holder.productImage.getTag();

            if (!TextUtils.isEmpty(item.product.img)
                    && !item.product.img.equals(imageTag)) {
                // The mask is reset first so a reused view drops its previous product's mask.
                // Status -1 then shows icon_sold_out and status 2 shows icon_to_sold_out.
                holder.soldOutMask.setVisibility(View.GONE);

                ImageUtils.loadImage(holder.productImage, item.product.img);

                if (item.product.saleStatus == -1) {
                    holder.soldOutMask.setVisibility(View.VISIBLE);

                    holder.saleStatusIcon.setImageResource(R.drawable.icon_sold_out);

                } else if (item.product.saleStatus == 2) {
                    holder.soldOutMask.setVisibility(View.VISIBLE);
                    holder.saleStatusIcon.setImageResource(R.drawable.icon_to_sold_out);
                }

                holder.productImage.setTag(item.product.img);
            }

            List<String> priceTagList = item.product.priceTagList;
            String priceTag = "";
            if (ListUtils.notEmpty(priceTagList)) {
                for (String tag : priceTagList) {
                    if (!TextUtils.isEmpty(tag)) {
                        if (tag.startsWith("[")) {
                            priceTag = priceTag + tag;
                        } else {
                            priceTag = priceTag + "[" + tag + "]";
                        }
                    }
                }
            }

            holder.nameView.setText(item.product.name);
            holder.priceView.setText(item.product.currency + TextFormatUtils.formatNumber(item.product.currentPrice));

            String originalPrice = item.product.currency
                    + TextFormatUtils.formatNumber(item.product.originalPrice);

            SpannableString spannableString = new SpannableString(originalPrice);
            spannableString.setSpan(new StrikethroughSpan(), 0, originalPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.originalPriceView.setText(spannableString);
            holder.discountView.setText(TextFormatUtils.formatNumber(item.product.discountRate));
            // A non-empty soldLabelName replaces the default sales text; e.g. name X and amount 30
            // give X30.
            holder.soldView.setText("销量" + item.product.soldAmount);
            if (!TextUtils.isEmpty(item.product.soldLabelName)) {
                holder.soldView.setText(item.product.soldLabelName + item.product.soldLabelAmount);
            }

            if (!TextUtils.isEmpty(item.product.platform)) {
                holder.platformView.setVisibility(View.VISIBLE);
                holder.platformView.setText(item.product.platform);
            } else {
                holder.platformView.setVisibility(View.GONE);
            }

            // Shown prompt text replaces the discount number, and tv_prompt_label is hidden;
            // otherwise the label is shown.
            if (!TextUtils.isEmpty(item.product.promptText) && item.product.isShowPromptText) {
                holder.discountView.setText(item.product.promptText);
                holder.itemLayout.findViewById(R.id.tv_prompt_label).setVisibility(View.GONE);
            } else {
                holder.itemLayout.findViewById(R.id.tv_prompt_label).setVisibility(
                        View.VISIBLE);
            }

            // 折扣率为 10 时隐藏折扣区域和原价
            if (10 == (int) (item.product.discountRate)) {
                // The int cast truncates, so a rate of 10.0 or 10.5 reaches this branch but 9.9
                // does not.
                holder.itemLayout.setVisibility(View.GONE);
                holder.originalPriceView.setVisibility(View.GONE);
            } else {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.originalPriceView.setVisibility(View.VISIBLE);
            }

            holder.badgeIcon.setVisibility(View.GONE);
        } else if (type == 0) {

            // Uses the same URL tag check as the special layout, but here the status is shown
            // through saleStatusIcon visibility. The image's aspect ratio is set from imgRatio
            // before loading.
            imageTag = (String) holder.productImage.getTag();

            if (!TextUtils.isEmpty(item.product.img)
                    && !item.product.img.equals(imageTag)) {
                ((ScaleImageView)holder.productImage).setAspectRatio(item.product.imgRatio);
                holder.saleStatusIcon.setVisibility(View.GONE);

                ImageUtils.loadImage(holder.productImage, item.product.img);

                if (item.product.saleStatus == -1) {
                    holder.saleStatusIcon.setVisibility(View.VISIBLE);

                    holder.saleStatusIcon.setImageResource(R.drawable.icon_sold_out);

                } else if (item.product.saleStatus == 2) {
                    holder.saleStatusIcon.setVisibility(View.VISIBLE);
                    holder.saleStatusIcon.setImageResource(R.drawable.icon_to_sold_out);
                }

                holder.productImage.setTag(item.product.img);
            }

            List<String> priceTagList = item.product.priceTagList;
            String priceTag = "";
            // Wraps each non-empty tag in brackets unless it already starts with one; e.g. new,
            // [hot] and an empty tag give [new][hot], which is put before the name.
            if (ListUtils.notEmpty(priceTagList)) {
                for (String tag : priceTagList) {
                    if (!TextUtils.isEmpty(tag)) {
                        if (tag.startsWith("[")) {
                            priceTag = priceTag + tag;
                        } else {
                            priceTag = priceTag + "[" + tag + "]";
                        }
                    }
                }
            }

            holder.nameView.setText(priceTag + item.product.name);
            holder.priceView.setText(item.product.currency + TextFormatUtils.formatNumber(item.product.currentPrice));

            String originalPrice = item.product.currency
                    + TextFormatUtils.formatNumber(item.product.originalPrice);

            SpannableString spannableString = new SpannableString(originalPrice);
            spannableString.setSpan(new StrikethroughSpan(), 0, originalPrice.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.originalPriceView.setText(spannableString);
            holder.discountView.setText(TextFormatUtils.formatNumber(item.product.discountRate));
            holder.soldView.setText("销量 " + item.product.soldAmount);

            if (!TextUtils.isEmpty(item.product.soldLabelName)) {
                holder.soldView.setText(item.product.soldLabelName + item.product.soldLabelAmount);
            }

            if (!TextUtils.isEmpty(item.product.platform)) {
                holder.platformView.setVisibility(View.VISIBLE);
                holder.platformView.setText(item.product.platform);
            } else {
                holder.platformView.setText("");
            }

            String recommendReason = item.product.recommendReason;
            if (TextUtils.isEmpty(recommendReason)) {
                holder.recommendLayout.setVisibility(View.GONE);
            } else {
                holder.recommendLayout.setVisibility(View.VISIBLE);
                holder.recommendView.setText(recommendReason);
            }

            // 折扣率为 10 时隐藏折扣区域和原价
            if (10 == (int) (item.product.discountRate)) {
                // INVISIBLE keeps the layout's space, unlike the GONE used in the special layout.
                holder.itemLayout.setVisibility(View.INVISIBLE);
                holder.originalPriceView.setVisibility(View.GONE);
            } else {
                holder.itemLayout.setVisibility(View.VISIBLE);
                holder.originalPriceView.setVisibility(View.VISIBLE);
            }
        }

        // A recycled holder may still carry the grey style bindShopLink gave an earlier product,
        // so colors are reset first. The platform click is also cleared, so only a row that
        // reaches bindShopLink with a shop gets a listener.
        if (2 == type || type == 0) {
            applyDefaultColors(holder);
            holder.platformView.setOnClickListener(null);
            holder.platformView.setClickable(false);

            // The soldOut flag or status 2, and status -1 below, each grey the row and may add the
            // shop link.
            if (item.product.soldOut || item.product.saleStatus == 2) {
                bindShopLink(holder, 2, item.product);
            }

            if (item.product.saleStatus == -1) {
                bindShopLink(holder, -1, item.product);
            }

            // The clock shows only for status 3 with a start still ahead of the estimated server
            // time; e.g. a start 60,000 ms ahead shows it, while a past start hides the alarm
            // views.
            boolean showClock = (3 == item.product.saleStatus
                    && item.product.startTime > getServerTime());

            if (showClock) {
                // The id combines the prefix, start time and product id, so the same product with
                // another start time gets its own reminder.
                String alarmId = LocalPushScheduler2.buildAlarmId(
                        "alarm_id_prefix_theme_seckill",
                        item.product.startTime,
                        item.product.id);
                bindAlarmButton(holder, alarmId, item.product, position);
            } else {
                updateAlarmView(holder, 0, item.product);
            }

            if (showSoldColor) {
                setTextColorHex(holder.soldView, item.product.soldLabelColor);
            }
        }
    }

    /**
     * 更新提示文案
     */
    private void updateAlarmView(SeckillViewHolder holder, int type, Product product) {
        // State 0 hides both views. State 1 shows an enabled, unselected button for a reminder not
        // yet set. State 2 shows it selected and disabled so it cannot be set twice. States 1 and
        // 2 also show the countdown to startTime and hide the platform view; other values change
        // nothing.
        TextView alarmButton = holder.alarmButton;
        TextView alarmTimeView = holder.alarmTimeView;
        if (type == 0) {
            // 隐藏所有
            alarmButton.setVisibility(View.GONE);
            alarmTimeView.setVisibility(View.GONE);
        } else if (1 == type) {
            alarmButton.setVisibility(View.VISIBLE);
            alarmButton.setSelected(false);
            alarmButton.setEnabled(true);

            alarmTimeView.setVisibility(View.VISIBLE);
            alarmTimeView.setSelected(false);
            alarmTimeView.setText(TimeFormatUtils.formatCountdownFromNow(product.startTime));

            holder.platformView.setVisibility(View.GONE);
        } else if (2 == type) {
            alarmButton.setVisibility(View.VISIBLE);
            alarmButton.setSelected(true);
            alarmButton.setEnabled(false);

            alarmTimeView.setVisibility(View.VISIBLE);
            alarmTimeView.setSelected(true);
            alarmTimeView.setText(TimeFormatUtils.formatCountdownFromNow(product.startTime));

            holder.platformView.setVisibility(View.GONE);
        }
    }

    /**
     * Greys the row's texts and background, and with hasShop turns the platform view into a link
     * to the shop. The grey stays until applyDefaultColors runs on the next bind.
     */
    private void bindShopLink(SeckillViewHolder holder, int type, final Product product) {
        holder.nameView.setTextColor(context.getResources().getColor(R.color.rank_product_disabled_color));
        holder.priceView.setTextColor(context.getResources().getColor(R.color.rank_product_disabled_color));
        holder.originalPriceView
                .setTextColor(context.getResources().getColor(R.color.rank_product_disabled_color));

        holder.itemLayout.setBackgroundResource(R.drawable.bg_product_disabled);

        holder.discountView
                .setTextColor(context.getResources().getColor(R.color.rank_product_promotion_disabled_color));
        ((TextView) holder.itemLayout.findViewById(R.id.tv_prompt_label)).setTextColor(context.getResources().getColor(
                R.color.rank_product_promotion_disabled_color));

        if (product.hasShop) {

            holder.platformView.setText("去店铺看看 >");
            holder.platformView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    intent.putExtra("jump_key_shop_id", product.shopId);
                    // Needed because context is the application context, and starting an activity
                    // from a non-Activity context requires a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * Restores the normal background and text colors, undoing bindShopLink on a recycled holder.
     * The original price keeps the disabled color in both states.
     */
    private void applyDefaultColors(SeckillViewHolder holder) {
        holder.itemLayout.setBackgroundResource(R.drawable.selector_bg_item_product);
        holder.nameView.setTextColor(context.getResources().getColor(R.color.rank_product_title_color));
        holder.priceView.setTextColor(context.getResources().getColor(R.color.rank_product_promotion_style_color));

        holder.originalPriceView
                .setTextColor(context.getResources().getColor(R.color.rank_product_disabled_color));

        ((TextView) holder.itemLayout.findViewById(R.id.tv_prompt_label)).setTextColor(context.getResources().getColor(
                R.color.rank_product_promotion_style_color));
        holder.discountView.setTextColor(context.getResources()
                .getColor(R.color.rank_product_promotion_style_color));
    }

    /**
     * If the start has been reached, the controls are hidden. Otherwise the button shows state 2
     * when a reminder exists for alarmId and state 1 when not, and a countdown starts that hides
     * it at start time.
     */
    private void bindAlarmButton(SeckillViewHolder holder, final String alarmId,
            final Product product, final int position) {
        final TextView alarmButton = holder.alarmButton;

        if (product.startTime <= getServerTime()) {
            // Cancels the countdown left from this button's previous binding; otherwise it could
            // later hide the button and remove another product's alarm.
            AlarmCountDownTimer timer = (AlarmCountDownTimer) alarmButton.getTag();
            if (timer != null) {
                timer.cancel();
            }

            updateAlarmView(holder, 0, product);
        } else {
            updateAlarmView(holder, isAlarmSet(alarmId) ? 2 : 1, product);

            AlarmCountDownTimer timer = (AlarmCountDownTimer) alarmButton.getTag();
            if (timer != null) {
                timer.cancel();
            }

            // The duration is the time to start on the server clock; e.g. a start 90,000 ms ahead
            // runs onFinish after 90 s.
            AlarmCountDownTimer newTimer = new AlarmCountDownTimer(this, product.startTime - getServerTime(), alarmButton,
                    alarmId,
                    position);
            newTimer.start();
            // Kept on the button so a recycled row can cancel it
            alarmButton.setTag(newTimer);
        }

        if (!isAlarmSet(alarmId)) {
            alarmButton.setText("提醒我");
        } else {
            alarmButton.setText("已提醒");
        }

        final SeckillViewHolder vh = holder;

        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a reminder that is already set do nothing. A failed schedule only logs
                // and leaves the button in state 1, so it can be tapped again.
                if (!isAlarmSet(alarmId)) {
                    if (scheduleAlarm(alarmId, product, offsetSeconds, position)) {
                        updateAlarmView(vh, 2, product);
                        // Notify user that he/she will receive a notification before start
                        // time.
                        UiUtil.showToast(context, "提醒已开启");
                        alarmButton.setText("已提醒");
                    } else {
                        logger.warn("failed to enable alarm, please check the local-notify log!");
                    }
                }
            }
        });
    }

    /**
     * Asks the scheduler on each call, so a reminder removed by AlarmCountDownTimer.onFinish shows
     * as unset on the next bind.
     */
    private boolean isAlarmSet(String alarmId) {
        return LocalPushScheduler2.isAlarmScheduled(context, alarmId);
    }

    /**
     * Builds one product's local push with the app name as title, the product name as body, and a
     * link to the stored theme with the row position as subId. Returns whether LocalPushScheduler2
     * accepted it.
     */
    private boolean scheduleAlarm(String id, Product product, long offsetSeconds, int position) {
        final JumpInfo pushInfo = new JumpInfo();
        pushInfo.type = 206;

        pushInfo.id = id;
        pushInfo.title = context.getResources().getString(R.string.app_name);
        pushInfo.content = product.name;

        pushInfo.url = "demoapp://?type=201&id=" + themeId + "&subId="+position
                + "&title=" + themeTitle;
        // Fire time in seconds, from startTime in milliseconds; e.g. startTime 120,000 with offset
        // 60 gives (120,000 - 60,000) / 1000 = 60.
        pushInfo.fire = (product.startTime - offsetSeconds * 1000L) / 1000L;
        pushInfo.scene = "0";
        pushInfo.category = "alarm_category_seckill";

        return LocalPushScheduler2.scheduleLocalPush(context, pushInfo);
    }

    // Server time estimated from the first server timestamp plus the local time elapsed since then
    private long getServerTime() {
        // E.g. a recorded serverTime of 1,000,000 plus 4,000 ms elapsed locally gives 1,004,000.
        // Before any batch, serverTime is 0, so only the local elapsed time is returned.
        return this.serverTime + (System.currentTimeMillis() - this.localStartTime);
    }

    /**
     * Ignores null or empty input, and prepends # when it is missing; e.g. FF3300 becomes #FF3300.
     * Color.parseColor throws IllegalArgumentException for text it cannot parse.
     */
    private void setTextColorHex(TextView textView, String colorHex) {
        if(!TextUtils.isEmpty(colorHex)){
            if(!colorHex.contains("#")){
                colorHex = "#"+colorHex;
            }
            textView.setTextColor(Color.parseColor(colorHex));
        }
    }
}
