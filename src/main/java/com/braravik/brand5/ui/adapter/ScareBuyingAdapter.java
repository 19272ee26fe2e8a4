/*
 * Shows products with sale start and end times in a RecyclerView as a flat list of rows built from
 * groups. addGroups turns each group into an optional divider, an optional header and one row per
 * item, and bindHolder styles each row by its type. A private clock serves as server time in every
 * countdown and alarm check: baseTime plus a per-second counter that a background thread advances.
 * Header rows may get a ScareBuyingCountdown and item rows a ScareBuyingAlarmTimer. Both are kept
 * in view tags, so a recycled holder cancels the old timer before binding again. Alarm taps go to
 * LocalPushScheduler2.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.ScareBuyingGroups;
import com.braravik.brand5.bean.ScareBuyingItems;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.push.LocalPushScheduler2;
import com.braravik.brand5.ui.activity.ShopDetailActivity;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.TimeFormatUtils;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ScareBuyingAdapter extends RecyclerView.Adapter<ScareBuyingViewHolder> {

    public static final Logger2 logger = LogHolder.getLogger();
    Context context;
    /**
     * Alert lead time in seconds. The first group of each addGroups batch overwrites it, and it is
     * read when any alarm button is tapped, so the latest batch's value applies to every row.
     */
    long prealertSeconds;
    /**
     * Raw groups as received, kept only so getLastTimestamp can read the newest item; entries
     * holds the rows actually displayed.
     */
    private List<ScareBuyingGroups> groups;
    private List<ScareBuyingEntry> entries;
    private String shopId;
    private String shopTitle;
    /**
     * Server time in milliseconds taken from the first non-empty batch; 0 means the clock has not
     * started yet.
     */
    private long baseTime;
    private boolean showHeaders;
    private int groupId;
    private boolean recommend;
    /**
     * Whole seconds since baseTime, written by the ticker thread and read by getServerTime.
     */
    long elapsed;
    boolean running;

    // advances elapsed once per second while running
    private Thread ticker = new Thread(new Runnable() {

        @Override
        public void run() {
            // The loop checks running only after each sleep, so stop() takes effect within about a
            // second. An interrupt just cuts the current sleep short, and the second is still
            // counted.
            while (running) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
                elapsed++;
            }
        }
    });

    public ScareBuyingAdapter(Context context, String shopId, String shopTitle) {
        this.groups = new ArrayList<ScareBuyingGroups>();
        this.entries = new ArrayList<ScareBuyingEntry>();
        this.context = context;
        this.shopId = shopId;
        this.shopTitle = shopTitle;
    }

    @Override
    public ScareBuyingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(ScareBuyingViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Ends the ticker loop and resets elapsed, so getServerTime falls back to baseTime. baseTime
     * itself is left unchanged.
     */
    public void stop() {
        running = false;
        elapsed = 0;
    }

    /**
     * addGroups reads this while it builds rows, so it must be set before the groups are added.
     * Rows already built keep their headers and dividers.
     */
    public void setShowHeaders(boolean show) {
        this.showHeaders = show;
    }

    /**
     * Null or empty input changes nothing. Otherwise each group becomes rows appended after the
     * existing ones, and the list gets one full refresh.
     */
    public void addGroups(ArrayList<ScareBuyingGroups> groups, long baseTime) {
        if (ListUtils.isEmpty(groups)) {
            return;
        }
        // Only the first batch sets the clock and starts the ticker; later batches keep the
        // original baseTime whatever time they carry.
        if (this.baseTime == 0) {
            this.baseTime = baseTime;
            elapsed = 0;
            running = true;
            ticker.start();
        }
        this.groups.addAll(groups);
        // The recommend flag and group id also come from the first group and are copied onto every
        // row of this batch, so all groups in one batch share them.
        prealertSeconds = groups.get(0).prealertseconds;
        groupId = groups.get(0).groupid;
        recommend = groups.get(0).recommend;

        // entry types: 0 item, 1 header, 2 divider between groups
        List<ScareBuyingEntry> list = new ArrayList<ScareBuyingEntry>();
        for (ScareBuyingGroups group : groups) {

            // prepare deliver between two groups

            if (this.entries.size() > 0) {
                // This checks only entries from earlier calls, not the list being built, so the
                // first batch gets no dividers between its groups. For example, a first call with
                // two groups yields header, items, header, items, and a second call puts a divider
                // before each of its groups.
                if (showHeaders) {
                    ScareBuyingEntry decorator = new ScareBuyingEntry(this);
                    decorator.type = 2;
                    list.add(decorator);
                }
            }

            // prepare header

            if (showHeaders) {
                ScareBuyingEntry header = new ScareBuyingEntry(this);
                header.type = 1;
                header.times = new long[] {group.starttime, group.endtime};
                header.recommend = recommend;
                header.groupId = groupId;
                list.add(header);
            }

            // one item row per product of the group
            for (ScareBuyingItems groupItem : group.items) {
                ScareBuyingEntry child = new ScareBuyingEntry(this);
                child.type = 0;
                child.item = groupItem;
                child.recommend = recommend;
                child.groupId = groupId;
                list.add(child);
            }
        }
        this.entries.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Drops all rows and groups but keeps baseTime and the ticker, so groups added afterwards run
     * on the same clock.
     */
    public void clear() {
        this.entries.clear();
        this.groups.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the timestamp of the last item of the last group, or 0 when there are no groups. The
     * last group must hold at least one item, or get throws.
     */
    public long getLastTimestamp() {
        if (ListUtils.isEmpty(groups)) {
            return 0;
        }
        ScareBuyingGroups lastGroup = groups.get(groups.size() - 1);
        ScareBuyingItems lastItem = lastGroup.items.get(lastGroup.items.size() - 1);
        return lastItem.timestamp;
    }

    /**
     * Returns the row entry as Object; bindHolder casts it back to ScareBuyingEntry.
     */
    public Object getItem(int position) {
        return entries.get(position);
    }

    /**
     * Type 2 inflates the divider, 1 the header, and any other value the product row. The holder
     * looks up every field in each layout, so fields missing from that layout stay null.
     */
    public ScareBuyingViewHolder createHolder(ViewGroup parent, int viewType) {
        ScareBuyingViewHolder mHolder;
        if (2 == viewType) {
            mHolder = new ScareBuyingViewHolder(this,
                    LayoutInflater.from(context).inflate(R.layout.item_scarebuying_divider, parent, false));
        }
        else if (1 == viewType) {
            mHolder = new ScareBuyingViewHolder(this,
                    LayoutInflater.from(context).inflate(R.layout.item_scarebuying_header, parent, false));
        }
        else {
            mHolder = new ScareBuyingViewHolder(this,
                    LayoutInflater.from(context).inflate(R.layout.item_product_seckill, parent, false));
        }
        return mHolder;
    }

    /**
     * Reads the type and entry for the position and fills only the holder fields of that layout.
     * Headers show a status and a time; items show product data and alarm controls.
     */
    public void bindHolder(ScareBuyingViewHolder holder, int position) {
        int type = getItemViewType(position);
        ScareBuyingEntry entry = (ScareBuyingEntry) getItem(position);

        if (1 == type) {
            // A recycled header holder may still carry a running countdown in the time view's tag.
            // Cancelling it first keeps two timers from writing the same view.
            ScareBuyingCountdown previous = (ScareBuyingCountdown) holder.timeView.getTag();
            if (previous != null) {
                previous.cancel();
            }

            // A recommended header shows a fixed label and no time. Otherwise, a start later than
            // server time shows the starting label with a countdown to the start.
            if (entry.recommend) {
                holder.statusView.setText("编辑推荐");
                holder.timeView.setText("");
            }
            else if (entry.times[0] > getServerTime()) {
                holder.statusView.setText("即将开始");
                holder.timeView.setText(TimeFormatUtils.formatCountdownFromNow(entry.times[0]));
            }
            else {
                // Once the sale has started, the status shows the start countdown when a start
                // exists. An end still ahead gets a live countdown that ticks every second, while
                // an end at or before server time is formatted once by formatCountdown.
                if (entry.times[0] > 0) {
                    holder.statusView.setText(TimeFormatUtils.formatCountdownFromNow(entry.times[0]));
                }
                if (entry.times[1] > 0) {
                    if (entry.times[1] > getServerTime()) {
                        ScareBuyingCountdown countdown = new ScareBuyingCountdown(this, holder.timeView, entry.times[1]);
                        countdown.start();
                        holder.timeView.setTag(countdown);
                    }
                    else {
                        holder.timeView.setText(formatCountdown(entry.times[1]));
                    }
                }
            }
        }
        else if (0 == type) {
            // The status icon is hidden first because holders are reused; only status -1 and
            // status 2 show an icon.
            holder.statusIcon.setVisibility(View.GONE);
            ImageUtils.loadImage(holder.productImage, entry.item.img);
            if (entry.item.salestatus == -1) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.ic_not_on_sale);
            }
            else if (entry.item.salestatus == 2) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                holder.statusIcon.setImageResource(R.drawable.ic_sold_out);
            }

            // Only the first tip is read, so tips must hold at least one element; a value that
            // parses to 1 shows the tip icon.
            if (ValueParser.parseInt(entry.item.tips.get(0)) == 1) {
                holder.tipIcon.setVisibility(View.VISIBLE);
            }
            else {
                holder.tipIcon.setVisibility(View.GONE);
            }

            //设置商品标签
            List<String> listTag = entry.item.tag;
            String textTag = "";
            // Tags are joined ahead of the title, each wrapped in brackets unless it already
            // starts with one. For example, tags new and [hot] give [new][hot] before the title.
            // Empty tags are skipped.
            if (ListUtils.isNotEmpty(listTag)) {
                for (String tag : listTag) {
                    if (!TextUtils.isEmpty(tag)) {
                        if (tag.startsWith("[")) {
                            textTag += tag;
                        }
                        else {
                            textTag += "[" + tag + "]";
                        }
                    }
                }
            }

            holder.titleView.setText(textTag + entry.item.title);
            holder.priceView.setText(entry.item.currency
                    + TextFormatUtils.formatNumber(ValueParser.parseDouble(entry.item.currrentprice)));

            // The strikethrough covers the whole original price, currency included.
            String originalPrice = entry.item.currency
                    + TextFormatUtils.formatNumber(ValueParser.parseDouble(entry.item.originalprice));
            SpannableString ss = new SpannableString(originalPrice);
            StrikethroughSpan sp = new StrikethroughSpan();
            ss.setSpan(sp, 0, originalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.originalPriceView.setText(ss);
            holder.discountView.setText(
                    TextFormatUtils.formatNumber(ValueParser.parseDouble(entry.item.discountrate)));
            holder.soldView.setText("销量" + entry.item.soldamount);

            holder.platformView.setVisibility(View.VISIBLE);
            holder.platformView.setText(entry.item.platform);
            // The active style is applied on every bind before the inactive style, so a recycled
            // row that was greyed out returns to its normal colours.
            applyActiveStyle(holder);

            if (entry.item.salestatus == 2) {
                applyInactiveStyle(holder, 2, entry.item);
            }

            if (entry.item.salestatus == -1) {
                applyInactiveStyle(holder, -1, entry.item);
            }

            // A discount rate that parses to exactly 10 hides the discount badge area and the
            // original price; any other value shows both.
            if (10d == ValueParser.parseDouble(entry.item.discountrate)) {
                holder.promptLayout.setVisibility(View.INVISIBLE);
                holder.originalPriceView.setVisibility(View.GONE);
            }
            else {
                holder.promptLayout.setVisibility(View.VISIBLE);
                holder.originalPriceView.setVisibility(View.VISIBLE);
            }

            // Alarm controls are bound in two cases: every non-recommended row when headers are
            // shown, or a status 3 item whose start is still ahead. For example, with headers off,
            // a status 3 item starting in 60 seconds qualifies, and one that has already started
            // does not.
            boolean seting = ((showHeaders && !entry.recommend)) || (entry.item.salestatus == 3 && entry.item.starttime > getServerTime());

            //自定义pompttext
            if ((TextUtils.isEmpty(entry.item.prompttext)) || (entry.item.showprompttype != 0)) {
                // An empty prompt text or a nonzero display type keeps the numeric discount and
                // its label. Otherwise the prompt text overwrites the discount value set above,
                // and the label is hidden.
                holder.promptLayout.findViewById(R.id.discounter_text).setVisibility(View.VISIBLE);
            }
            else {
                holder.discountView.setText(entry.item.prompttext);
                holder.promptLayout.findViewById(R.id.discounter_text).setVisibility(View.GONE);
            }

            if (seting) {
                // The id is built from a fixed prefix, the item's start time and its item id, and
                // the same id is used to check, schedule and remove the alarm.
                String alarmId = LocalPushScheduler2.buildAlarmId("alarm_id_prefix_scarebuying_seckill",
                        entry.item.starttime, entry.item.itemid);
                bindAlarm(holder, alarmId, entry.item, position);
                // With headers shown, the timer text is hidden after bindAlarm may have shown it,
                // so only the button stays visible.
                if (showHeaders) {
                    holder.timerView.setVisibility(View.GONE);
                }
            }
            else {
                // Rows without alarm controls hide both the button and the timer.
                setButtonState(holder, 0, entry.item);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).type;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    /**
     * Picks the button state by comparing the item's start with server time. For a future start,
     * it also starts a timer that clears the button when the start is reached. The click listener
     * is set in both cases.
     */
    private void bindAlarm(final ScareBuyingViewHolder holder, final String alarmId, final ScareBuyingItems items,
            final int position) {
        if (items.starttime <= getServerTime()) {
            ScareBuyingAlarmTimer prevTimer = (ScareBuyingAlarmTimer) holder.alarmButton.getTag();
            if (prevTimer != null) {
                prevTimer.cancel();
            }

            setButtonState(holder, 0, items);
        }
        else {
            // The state is 2 when an alarm with this id is already scheduled, otherwise 1.
            setButtonState(holder, isAlarmSet(alarmId) ? 2 : 1, items);

            // Any timer left from the row's previous binding is cancelled before the new one is
            // stored in the button tag.
            ScareBuyingAlarmTimer prevTimer = (ScareBuyingAlarmTimer) holder.alarmButton.getTag();
            if (prevTimer != null) {
                prevTimer.cancel();
            }

            // The duration is the milliseconds left until the start; for example, a start 90,000
            // ms after server time runs the timer for 90 seconds.
            ScareBuyingAlarmTimer timer =
                    new ScareBuyingAlarmTimer(this, items.starttime - getServerTime(), holder, alarmId, position);
            timer.start();
            holder.alarmButton.setTag(timer);
        }

        holder.alarmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap does nothing once the alarm exists. A successful schedule switches the
                // button to state 2; a failure leaves the state as it is and logs an error.
                if (!isAlarmSet(alarmId)) {
                    if (scheduleAlarm(alarmId, items, prealertSeconds, position)) {
                        setButtonState(holder, 2, items);
                    }
                    else {
                        logger.error("failed to enable alarm, please check the local-notify log!");
                    }
                }
            }
        });
    }

    private boolean isAlarmSet(String alarmId) {
        return LocalPushScheduler2.isAlarmScheduled(context, alarmId);
    }

    /**
     * Builds a local notification for the item and hands it to LocalPushScheduler2, returning its
     * success flag.
     */
    private boolean scheduleAlarm(String alarmId, ScareBuyingItems items, long prealertSeconds, int position) {
        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.type = 206;
        jumpInfo.id = alarmId;
        jumpInfo.title = context.getResources().getString(R.string.alarm_notify_title);
        jumpInfo.content = items.title;
        // The row position is passed as subId.
        jumpInfo.url = "jinribanjia://?type=200&id=" + shopId + "&subId=" + position + "&title="
                + shopTitle;
        // The fire time is in seconds: the start in milliseconds minus the lead time, then divided
        // by 1000. For example, a start of 10,000,000 ms with a 300 s lead gives 9,700.
        jumpInfo.fire = (items.starttime - prealertSeconds * 1000) / 1000;
        jumpInfo.scene = "0";
        jumpInfo.category = "alarm_category_seckill";

        return LocalPushScheduler2.scheduleLocalPush(context, jumpInfo);
    }

    /**
     * State 0 hides the button and timer, state 1 shows an enabled, unselected button, and state 2
     * a selected, disabled one. States 1 and 2 also hide the platform text and read the item's
     * start time, so only state 0 accepts a null item. Any other value changes nothing.
     */
    void setButtonState(ScareBuyingViewHolder holder, int state, final ScareBuyingItems items) {
        TextView alarmButton = holder.alarmButton;
        TextView timerView = holder.timerView;
        if (state == 0) {
            alarmButton.setVisibility(View.GONE);
            timerView.setVisibility(View.GONE);
        }
        else if (1 == state) {
            alarmButton.setVisibility(View.VISIBLE);
            alarmButton.setSelected(false);
            alarmButton.setEnabled(true);
            timerView.setVisibility(View.VISIBLE);
            timerView.setSelected(false);
            timerView.setText(TimeFormatUtils.formatCountdownFromNow(items.starttime));
            holder.platformView.setVisibility(View.GONE);
        }
        else if (2 == state) {
            alarmButton.setVisibility(View.VISIBLE);
            alarmButton.setSelected(true);
            alarmButton.setEnabled(false);
            timerView.setVisibility(View.VISIBLE);
            timerView.setSelected(true);
            timerView.setText(TimeFormatUtils.formatCountdownFromNow(items.starttime));
            holder.platformView.setVisibility(View.GONE);
        }
    }

    /**
     * Greys out the title, prices, discount and badge. When hasshop is "1", the platform text
     * becomes a link that opens ShopDetailActivity with the item's shop id; hasshop must not be
     * null.
     */
    private void applyInactiveStyle(ScareBuyingViewHolder holder, int state, final ScareBuyingItems items) {

        holder.titleView.setTextColor(context.getResources().getColor(2131623961));
        holder.priceView.setTextColor(context.getResources().getColor(2131623961));
        holder.originalPriceView.setTextColor(context.getResources().getColor(2131623961));
        holder.promptLayout.setBackgroundResource(R.drawable.bg_discount_mask_disabled);

        holder.discountView.setTextColor(context.getResources().getColor(2131623960));
        ((TextView) holder.promptLayout.findViewById(R.id.discounter_text))
                .setTextColor(context.getResources().getColor(2131623960));
        if (items.hasshop.equals("1")) {
            holder.platformView.setText("去店铺看看 >");
            holder.platformView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    intent.putExtra("jump_key_shop_id", items.shopid);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Restores the normal text colours and badge background; the original price gets the same
     * colour in both styles.
     */
    private void applyActiveStyle(ScareBuyingViewHolder holder) {
        holder.titleView.setTextColor(context.getResources().getColor(2131623958));
        holder.priceView.setTextColor(context.getResources().getColor(2131623989));
        holder.originalPriceView.setTextColor(context.getResources().getColor(2131623961));
        holder.promptLayout.setBackgroundResource(R.drawable.bg_discount_mask);
        holder.discountView.setTextColor(context.getResources().getColor(2131623989));
        ((TextView) holder.promptLayout.findViewById(R.id.discounter_text))
                .setTextColor(context.getResources().getColor(2131623989));
    }

    /**
     * Splits a millisecond delta into hours, minutes and seconds. For example, 3723000 ms gives 1,
     * 2 and 3. A negative delta gives the ended text.
     */
    SpannableString formatCountdown(long timestamp) {
        // Hours, minutes and seconds are whole units of the remaining milliseconds. A negative
        // delta returns the ended text, while a delta of exactly zero still builds the full string
        // with zeros.
        long delta = timestamp - getServerTime();
        long hours = (delta / 3600) / 1000;
        long minutes = (delta - hours * 3600 * 1000) / 1000 / 60;
        long seconds = (delta - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000;
        if (delta < 0) {
            return new SpannableString("已结束");
        }
        // The digit counts locate each number inside the string.
        int hourLength = (hours + "").length();
        int minuteLength = (minutes + "").length();
        int secondLength = (seconds + "").length();
        String str = "距离结束 " + hours + "时" + minutes + "分" + seconds + "秒";
        SpannableString spanStr = new SpannableString(str);

        // The prefix before the hours is five characters, so the hour digits start at index 5 and
        // each unit character takes one position. For 1h 2m 3s, the hours are coloured at 5 to 6,
        // the unit after them is resized at 6 to 7, the minutes are coloured at 7 to 8, and so on.
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131623989)), 5,
                5 + hourLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new AbsoluteSizeSpan(
                        context.getResources().getDimensionPixelOffset(2131361878)),
                5 + hourLength, 5 + hourLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131623989)),
                5 + hourLength + 1, 5 + hourLength + 1 + minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new AbsoluteSizeSpan(
                        context.getResources().getDimensionPixelOffset(2131361878)),
                5 + hourLength + 1 + minuteLength, 5 + hourLength + 1 + minuteLength + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(2131623989)),
                5 + hourLength + 1 + minuteLength + 1, 5 + hourLength + 1 + minuteLength + 1 + secondLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(
                new AbsoluteSizeSpan(
                        context.getResources().getDimensionPixelOffset(2131361878)),
                5 + hourLength + 1 + minuteLength + 1 + secondLength,
                5 + hourLength + 1 + minuteLength + 1 + secondLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    /**
     * Server time in milliseconds is baseTime plus the whole elapsed seconds; for example,
     * baseTime 1,000,000 with elapsed 5 gives 1,005,000. Before the first batch, baseTime is 0.
     */
    private long getServerTime() {
        return baseTime + elapsed * 1000;
    }

}
