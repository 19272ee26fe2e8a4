/*
 * Builds a vertical list of nearby entries inside a supplied LinearLayout. The list starts with a
 * header holding a more-shops link, followed by one row per entry: a product row with prices and a
 * sale button, or a shop row with preview images. Rendering starts in the constructor, and update
 * replaces the entries and redraws everything. Product rows share state with small helper classes:
 * their click listeners read context, referrer and selectedProduct. Each row's sale button carries
 * its running SeckillCountDownTimer as a view tag, and its time view carries its Handler the same
 * way. The button moves between remind, countdown, sold-out, off-shelf and buy-now states, driven
 * by saleStatus and timers.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.bean.NearByShopAndItemResult;
import com.braravik.brand5.bean.NearByShops;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.push.LocalPushScheduler2;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.NearByJalnelixActivity;
import com.braravik.brand5.ui.activity.WebViewActivity;
import com.braravik.brand5.utils.ImageSizeAdjustListener;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.TimeFormatUtils;
import com.braravik.brand5.utils.TimeUtils;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.List;

public class NearByShopView implements View.OnClickListener {
    /**
     * Package-visible because the listener and timer classes in this package launch activities and
     * show toasts through it.
     */
    Context context;
    private LinearLayout container;
    private NearByShopAndItemResult result;
    /**
     * Set by RemindBuyClickListener before a buy attempt. buyProduct and refresh act on whatever
     * it holds.
     */
    Product selectedProduct;
    String referrer;
    /**
     * Kept after addHeader so renderShops can reveal the more-shops link once all rows are added.
     */
    private View headerView;

    // Never executes; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NearByShopView(Context context, NearByShopAndItemResult result, LinearLayout container, String referrer) {
        this.result = result;
        this.context = context;
        this.container = container;
        this.referrer = referrer;
        renderShops(container);
    }

    /**
     * A list that ListUtils.isEmpty reports as empty hides the container and adds nothing.
     * Otherwise the header is added first, so it stays the top child, and each entry then becomes
     * a row in list order.
     */
    private void renderShops(LinearLayout container) {
        if (ListUtils.isEmpty(result.nearbyshops)) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        final int count = result.nearbyshops.size();
        String hasmore = "0";
        addHeader(container);

        for (int i = 0; i < count; ++i) {
            NearByShops sourceShop = result.nearbyshops.get(i);
            // Only the result-level flag is read here; its value after the loop decides whether
            // the more-shops link appears.
            hasmore = result.hasmore;
            View view;
            // Type "0" builds a product row; any other value, including null, builds a shop row.
            if (TextUtils.equals("0", sourceShop.type)) {
                view = createProductItem(sourceShop.item, i, count);
            } else {
                view = createShopItem(sourceShop.shop, i, count);
            }
            // Entries whose product or shop is null produce no view and are skipped.
            if (view != null) {
                container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // Only an exact "1" shows the link. Any other value leaves the link as the header layout
        // has it.
        if(TextUtils.equals("1", hasmore)) {
            headerView.findViewById(R.id.more_shops_link).setVisibility(View.VISIBLE);
        }
    }

    private void addHeader(ViewGroup container) {
        // Inflated with no parent, so the layout params set below decide its size in the
        // container.
        headerView = View.inflate(context, R.layout.layout_nearby_header, null);
        View moreShops = headerView.findViewById(R.id.more_shops_link);
        // This object handles the click in onClick, which dispatches on the view id.
        moreShops.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        container.addView(headerView, layoutParams);
    }

    /**
     * Copies the new entries into the list held since construction rather than keeping the new
     * result object. As a result, hasmore is still read from the first result.
     */
    public void update(NearByShopAndItemResult result, String referrer){
        // An empty update only hides the container. The old rows, the old list and the old
        // referrer stay as they were.
        if (ListUtils.isEmpty(result.nearbyshops)) {
            container.setVisibility(View.GONE);
        } else {
            this.referrer = referrer;
            this.result.nearbyshops.clear();
            this.result.nearbyshops.addAll(result.nearbyshops);

            // Clearing first is needed because renderShops always adds a fresh header; without it,
            // the header and rows would repeat.
            container.removeAllViews();
            renderShops(container);
        }
    }

    /**
     * Returns null when product is null. Otherwise it wires three click targets: the shop link,
     * the sale button and the whole row.
     */
    private View createProductItem(Product product, int index, int count) {
        View view = null;
        if (product != null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_nearby_product, null);
            TextView productNameView = (TextView) view.findViewById(R.id.product_name);
            TextView currentPriceView = (TextView) view.findViewById(R.id.currentprice);
            TextView originalPriceView = (TextView) view.findViewById(R.id.originalprice);
            View shopLink = view.findViewById(R.id.shop_link);
            WdImageView shopLogoView = (WdImageView) view.findViewById(R.id.shop_logo);
            WdImageView rightupper_icon = (WdImageView) view.findViewById(R.id.rightupper_icon);
            TextView shopNameView = (TextView) view.findViewById(R.id.shop_name);

            shopLink.setOnClickListener(new ShopLinkClickListener(this, product));

            ImageUtils.loadImage(shopLogoView, product.shopLogo);
            if (TextUtils.isEmpty(product.rightUpperIcon)) {
                rightupper_icon.setVisibility(View.GONE);
            } else {
                ImageUtils.loadImageWithListener(rightupper_icon, product.rightUpperIcon,
                        new ImageSizeAdjustListener(rightupper_icon));
            }
            shopNameView.setText(product.shopName);

            ImageUtils.loadImage((WdImageView) view.findViewById(R.id.product_poster), product.img);
            // The currency is prefixed directly to the formatted number. The original price below
            // gets a strikethrough across its full length.
            currentPriceView.setText(product.currency + TextFormatUtils.formatNumber(product.currentPrice));

            String price = product.currency + TextFormatUtils.formatNumber(product.originalPrice);
            SpannableString ss = new SpannableString(price);
            ss.setSpan(new StrikethroughSpan(), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            originalPriceView.setText(ss);

            productNameView.setText(product.name);

            TextView buyTextView = (TextView) view.findViewById(R.id.button);
            TextView timeTextView = (TextView) view.findViewById(R.id.time_countdown);

            // saleStatus picks the button state: 3 remind, 1 live countdown, 2 sold out, -1 off
            // shelf, 0 buy now. Any other value leaves the button as inflated.
            if (3 == product.saleStatus) {
                // 提醒秒杀
                String alarmId = LocalPushScheduler2.buildAlarmId("alarm_id_prefix_nearby_jalnelix_seckill"
                        , product.startTime, product.id);
                // The id is built from the same prefix, start time and product id used by
                // RemindBuyClickListener and startSeckillCountdown, so all three refer to the same
                // reminder.
                boolean isReminderExist = LocalPushScheduler2.isAlarmScheduled(context, alarmId);
                setRemindState(buyTextView, timeTextView, product, isReminderExist);
            } else if (1 == product.saleStatus) {
                // 开启秒杀
                startSeckillCountdown(buyTextView, timeTextView, product);
            } else if (2 == product.saleStatus) {
                // 已抢光
                setGrabbedState(buyTextView, timeTextView);
            } else if (-1 == product.saleStatus) {
                // 已下架
                setOffShelfState(buyTextView, timeTextView);
            } else if (product.saleStatus == 0) {
                setGrabNowState(buyTextView, timeTextView);
            }

            // Attached in every state. RemindBuyClickListener decides what to do from the button's
            // current text, not from saleStatus.
            buyTextView.setOnClickListener(new RemindBuyClickListener(this, product, buyTextView, timeTextView));

            view.setOnClickListener(new ProductDetailClickListener(this, product));

            // Hides the separator under the last entry only. The index counts entries, not rows
            // actually built.
            if (index == count - 1) {
                view.findViewById(R.id.sep_line).setVisibility(View.INVISIBLE);
            } else {
                view.findViewById(R.id.sep_line).setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Does nothing without a selectedProduct or with an empty buyUrl. Otherwise it appends query
     * parameters: "pay" becomes "pay?id=7&userID=…", "pay?a=1" gets "&" added first, and a URL
     * already ending in "?" or "&" is extended as it is.
     */
    final void buyProduct() {
        if (selectedProduct != null) {
            Intent intent = new Intent(context, WebViewActivity.class);
            String buyUrl = selectedProduct.buyUrl;
            if (!TextUtils.isEmpty(selectedProduct.buyUrl)) {
                if (buyUrl.indexOf("?") < 0) {
                    buyUrl += "?";
                } else if (!buyUrl.endsWith("&") && !buyUrl.endsWith("?")) {
                    buyUrl += "&";
                }
                buyUrl += "id=" + selectedProduct.id + "&userID=" + UserStore.getUserId(context);

                intent.putExtra("webview_url", buyUrl);
                intent.putExtra("webview_title", selectedProduct.buyWindowName);
                intent.putExtra("product_id", selectedProduct.id);
                intent.putExtra("to_buy_products", true);
                if (!TextUtils.isEmpty(referrer)) {
                    intent.putExtra("refer", referrer);
                }

                context.startActivity(intent);
            }
        }
    }

    /**
     * enabled is true when a reminder already exists. The button is then disabled and selected,
     * with the outlined background; false leaves it enabled so a reminder can be set.
     */
    final void setRemindState(TextView button, TextView timeTextView, Product product, boolean enabled) {
        button.setEnabled(!enabled);
        button.setSelected(enabled);
        button.setBackgroundResource(enabled ? R.drawable.redline_white_small_btn_bg
                : R.drawable.red_btn_small_white_txt);
        timeTextView.setText(TimeFormatUtils.formatCountdownFromNow(product.startTime));

        //开启倒计时更新
        Handler handler = (Handler) timeTextView.getTag();
        // A Handler stored as the time view's tag marks that the start-time refresh is already
        // posted. Calling this again, as RemindBuyClickListener does after scheduling, therefore
        // posts nothing new.
        if (handler == null) {
            Runnable runnable = new DelayedRefresh(this, button, timeTextView, product);
            // Waits from the server timestamp until startTime. A start in the past is clamped to
            // 0: startTime 1000 with server time 1500 gives -500, so the refresh runs as soon as
            // the handler's looper reaches it.
            long delay = product.startTime - product.currentServerTimeStamp;
            handler = new Handler();
            if (delay < 0) {
                delay = 0;
            }

            handler.postDelayed(runnable, delay);
            timeTextView.setTag(handler);
        }
    }

    private void setGrabbedState(TextView button, TextView timeTextView) {
        button.setText("已抢光");
        button.setBackgroundResource(R.drawable.redline_white_small_btn_bg);
        button.setClickable(false);
        timeTextView.setVisibility(View.GONE);
    }

    final void setGrabNowState(TextView button, TextView timeTextView) {
        button.setText("立即抢购");
        button.setBackgroundResource(R.drawable.red_btn_small_gradient_txt);
        button.setClickable(true);
        timeTextView.setVisibility(View.GONE);
    }

    private void setOffShelfState(TextView button, TextView timeTextView) {
        button.setText("已下架");
        button.setBackgroundResource(R.drawable.redline_white_small_btn_bg);
        button.setClickable(false);
        timeTextView.setVisibility(View.GONE);
    }

    /**
     * Switches the row to its live sale state and starts a countdown to product.endTime, measured
     * from the device clock. A timer stored on the button by an earlier call is cancelled first,
     * so one button never drives two timers; the new timer is then stored back on the button.
     */
    void startSeckillCountdown(TextView button, TextView timeTextView, Product product) {
        button.setText("立即抢购");
        button.setEnabled(true);
        button.setBackgroundResource(R.drawable.red_btn_small_gradient_txt);

        long[] times = TimeUtils.splitDuration(product.promotionTimeOffset);
        // Shows promotionTimeOffset split into three parts with their unit characters. The timer's
        // first tick replaces this text with formatCountdown output.
        timeTextView.setText(times[0] + "时" + times[1] + "分" + times[2] + "秒");
        timeTextView.setTextColor(context.getResources().getColor(R.color.braravik_color_orange));

        String alarmId = LocalPushScheduler2.buildAlarmId("alarm_id_prefix_nearby_jalnelix_seckill"
                , product.startTime, product.id);

        SeckillCountDownTimer countDownTimer = (SeckillCountDownTimer) button.getTag();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // A zero or negative diff makes CountDownTimer.start call onFinish right away, so the row
        // goes straight to the buy-now state.
        long diff = product.endTime - System.currentTimeMillis();
        countDownTimer = new SeckillCountDownTimer(this, alarmId, timeTextView, button, diff);
        countDownTimer.start();
        button.setTag(countDownTimer);
    }

    /**
     * Builds a local push of type 206 under alarmId and returns what LocalPushScheduler2 reports.
     * fire is computed in seconds from a millisecond startTime and a preAlertTime in seconds:
     * startTime 1,000,000 with 60 gives (1,000,000 - 60,000) / 1000 = 940.
     */
    boolean scheduleReminder(String alarmId, Product product, long preAlertTime) {
        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.type = 206;
        jumpInfo.id = alarmId;
        jumpInfo.title = context.getString(com.braravik.brand5.R.string.braravik_seckill_alarm_reminder);
        jumpInfo.content = product.name;
        jumpInfo.url = "jinribanjia://?type=0&id=" + product.id + "&subId=" + (product.saleStatus == 2)
                + "&content=" + (product.saleStatus == 3);

        jumpInfo.fire = (product.startTime - preAlertTime * 1000) / 1000;
        jumpInfo.scene = "0";
        jumpInfo.category = "alarm_category_seckill";

        return LocalPushScheduler2.scheduleLocalPush(context, jumpInfo);
    }

    /**
     * Returns empty text when the first part is negative. Otherwise it walks an index along the
     * string, colouring each number and shrinking the one unit character after it. For parts 1, 5
     * and 30, the prefix takes 4 characters, so spans fall on 4-5, 5-6, 6-7, 7-8, 8-10 and 10-11.
     */
    SpannableString formatCountdown(long duration) {
        SpannableString ss;
        long[] times = TimeUtils.splitDuration(duration);
        if (times[0] < 0) {
            ss = new SpannableString("");
        } else {
            String hour = times[0] + "";
            String minute = times[1] + "";
            String second = times[2] + "";

            final int hourLength = hour.length();
            final int minuteLength = minute.length();
            final int secondLength = second.length();

            String countDownText = "倒计时 " + times[0] + "时" + times[1] + "分" + times[2] + "秒";
            ss = new SpannableString(countDownText);
            // Colour each number and resize the unit character after it
            int index = "倒计时 ".length();
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.home_color_primary_blue_normal)),
                    index, index + hourLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += hourLength;
            // Each unit is a single character, which is why the index advances by a fixed 1 after
            // every unit span.
            ss.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(R.dimen.home_text_small_min)),
                    index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += 1;
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.home_color_primary_blue_normal)),
                    index, index + minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += minuteLength;
            ss.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(R.dimen.home_text_small_min)),
                    index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += 1;
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.home_color_primary_blue_normal)),
                    index, index + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += secondLength;
            ss.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(R.dimen.home_text_small_min)),
                    index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * Returns null when shop is null. The row is freshly inflated each time, so only as many
     * preview slots as there are URLs, up to three, get an image; the rest keep what the layout
     * gives them.
     */
    private View createShopItem(Shop shop, int index, int count) {
        View view = null;
        if (shop != null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_nearby_shop, null);
            WdImageView[] previewImages = new WdImageView[]{
                    (WdImageView) view.findViewById(R.id.shop_preview_image0),
                    (WdImageView) view.findViewById(R.id.shop_preview_image1),
                    (WdImageView) view.findViewById(R.id.shop_preview_image2)
            };

            WdImageView logoView = (WdImageView) view.findViewById(R.id.shop_logo);
            TextView nameView = (TextView) view.findViewById(R.id.shop_name);
            TextView distanceView = (TextView) view.findViewById(R.id.shop_distance);
            TextView locationView = (TextView) view.findViewById(R.id.shop_location);

            nameView.setText(shop.name);
            distanceView.setText(shop.distance + shop.distanceUnit);
            locationView.setText(shop.shopLoc);

            ImageUtils.loadImage(logoView, shop.shopLogo);
            List<String> previewImageUrls = shop.productPreviewImgs;
            if (ListUtils.isNotEmpty(previewImageUrls)) {
                int imageCount = Math.min(previewImageUrls.size(), previewImages.length);
                for (int i = 0; i < imageCount; ++i) {
                    String url = previewImageUrls.get(i);
                    ImageUtils.loadImage(previewImages[i], url);
                }
            }

            view.setOnClickListener(new NearByShopClickListener(this, shop));

            if (index == count - 1) {
                view.findViewById(R.id.shop_sep_line).setVisibility(View.INVISIBLE);
            } else {
                view.findViewById(R.id.shop_sep_line).setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the more-shops link registers this listener; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.more_shops_link:
                Intent intent = new Intent(context, NearByJalnelixActivity.class);
                if (!TextUtils.isEmpty(referrer)) {
                    intent.putExtra("refer", referrer);
                }
                context.startActivity(intent);
                EventReporter.reportEvent(context, "open", "shopmore");
            break;
        }
    }

    /**
     * Repeats buyProduct for the stored selectedProduct. RemindBuyClickListener sets that product
     * and returns without buying when login is needed first.
     */
    public void refresh(){
        buyProduct();
    }
}
