/*
 * Builds the header of a product detail screen from a ProductInfo. The constructor inflates the
 * layout and fills in the image, name, prices, discount, tags, sales count and the optional price
 * curve, then picks one of five sale states from salestatus. The presale state posts countdownTask
 * on the shared static Handler. When that task fires it enables the buy button, switches to the
 * on-sale state and notifies the ActionCallback given to setListener. The on-sale state starts a
 * ProductCountdownTimer toward the promotion end time, and stopCountdown removes both the posted
 * task and the timer; without that call they keep running after the view is discarded.
 */
package com.braravik.brand5.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.ProductInfo;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.activity.ProductImageListActivity;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ResultCallback;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.TimeFormatUtils;
import com.braravik.brand5.utils.TimeUtils;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.lib.log.Logger2;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailHeaderView extends LinearLayout implements View.OnClickListener {
    public static final Logger2 log = LogHolder.getLogger();
    /**
     * StorageUtils key that records whether the QR-code pay tip has already been shown once;
     * setQrcodePayVisible reads and sets it.
     */
    static String qrcodeShownKey = "product_hash_show_qrcode";
    /**
     * Shared by every instance and bound to the looper of the thread that initializes this class;
     * countdownTask is posted and removed only through it.
     */
    private static Handler handler = new Handler();
    // Runs when the presale countdown has elapsed and switches to the on-sale state
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            buyButton.setText(product.buybtnname);
            buyButton.setBackgroundResource(R.drawable.bottom_button_bg);
            buyButton.setEnabled(true);
            showOnSaleState();
            // The listener stays null until setListener is called, so the presale-to-sale switch
            // then happens silently.
            if (listener != null) {
                listener.onAction();
            }
        }
    };
    /**
     * Label set by updateBuyButtonText; the on-sale, sold-out, off-shelf and default states all
     * end with it hidden.
     */
    private Button bottomBuyButton;
    /**
     * Buy button inside the countdown area; its label, background and enabled flag follow the sale
     * state.
     */
    Button buyButton;
    private View countdownContainer;
    private TextView snatchPriceView;
    TextView countdownText;
    /**
     * Non-null only while an on-sale countdown runs; showOnSaleState replaces it and stopCountdown
     * clears it.
     */
    private ProductCountdownTimer endTimer;
    private RelativeLayout qrcodeLayout;
    ActionCallback listener;
    ProductInfo product;
    private String source;
    /**
     * After the constructor this holds the application context, so it serves resources and storage
     * but is never used to start activities.
     */
    Context context;

    // Never runs; it only references Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Order matters: the buttons and countdown views are looked up before updateBuyButtonText and
     * the state methods, which dereference them, and qrcodeLayout is looked up before
     * setQrcodePayVisible.
     */
    public ProductDetailHeaderView(Context context, ProductInfo product, String source) {
        super(context);
        this.product = product;
        this.context = context;
        // Overwrites the line above; onClick therefore uses getContext(), which still returns the
        // context passed in, for anything that needs the activity.
        this.context = context.getApplicationContext();
        this.source = source;
        LayoutInflater.from(context).inflate(R.layout.bj_product_detail_header, this);

        ScaleImageView ivProduct = (ScaleImageView) findViewById(R.id.iv_product);
        // In ScaleImageView's default width mode the height becomes width times this ratio, so a
        // ratio of 1.5 on a 400 px wide view gives 600 px.
        ivProduct.setAspectRatio(ValueParser.parseFloat(this.product.imgratio));
        loadMainImage(ivProduct);
        ivProduct.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_name)).setText(this.product.name);

        TextView tvDiscountRate = (TextView) findViewById(R.id.tv_discount_rate);
        String strDiscountRate = "" + this.product.discountrate;

        if (TextUtils.isEmpty(strDiscountRate)) {
            // Fallback that derives the rate from the original and discount prices when the rate
            // text is empty.
            strDiscountRate = TextFormatUtils.formatRatio("" + this.product.originalprice, "" + this.product.discountprice);
        }

        TextView tvCurrentPrice = (TextView) findViewById(R.id.tv_current_price);
        tvCurrentPrice.setText(this.product.currency + getDisplayPrice());
        tvCurrentPrice.getPaint().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        TextView tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        String strOriginPrice = "" + this.product.originalprice;

        // Drops a trailing ".0" or ".00", so 99.0 shows as "99" while 99.5 is kept; a value that
        // is only ".0" becomes empty and is then set to "0".
        if (strOriginPrice.endsWith(".0") || strOriginPrice.endsWith(".00")) {
            strOriginPrice = strOriginPrice.substring(0, strOriginPrice.indexOf("."));

            if (strOriginPrice.length() == 0) {
                strOriginPrice = "0";
            }
        }

        tvOriginalPrice.setText(this.product.currency + strOriginPrice);
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvOriginalPrice.getPaint().setAntiAlias(true);

        // The cast truncates toward zero, so 9.9 gives 9 and the discount stays visible, while
        // anything from 10.0 up to just below 11 hides both the original price and the discount
        // label.
        int rate = (int) ValueParser.parseDouble(strDiscountRate);

        if (10 == rate) {
            tvOriginalPrice.setVisibility(View.GONE);
            tvDiscountRate.setVisibility(View.GONE);
        } else {
            // Formats the full parsed value, not the truncated rate, before adding the 折 suffix.
            tvDiscountRate.setText(TextFormatUtils.formatNumber(ValueParser.parseDouble(strDiscountRate)) + "折");
        }

        TextView tvRecommendReason = (TextView) findViewById(R.id.tv_recommend_reason);
        String strReason = this.product.recommendreason;

        if (TextUtils.isEmpty(strReason)) {
            tvRecommendReason.setVisibility(View.GONE);
        } else {
            tvRecommendReason.setVisibility(View.VISIBLE);
            tvRecommendReason.setText(strReason);
        }

        List<String> tags = new ArrayList<>();

        // pricetag entries come first and keep their own duplicates; tag entries are appended only
        // if not already present.
        if (ListUtils.isNotEmpty(this.product.pricetag)) {
            tags.addAll(this.product.pricetag);
        }

        if (ListUtils.isNotEmpty(this.product.tag)) {
            // When pricetag contributed nothing, tag is copied whole, including any duplicates
            // within it.
            if (ListUtils.isEmpty(tags)) {
                tags.addAll(this.product.tag);
            } else {
                for (String tag : this.product.tag) {
                    if (!tags.contains(tag)) {
                        tags.add(tag);
                    }
                }
            }
        }

        TextView tvTags = (TextView) findViewById(R.id.tv_tags);
        final StringBuilder sb = new StringBuilder(128);

        if (ListUtils.isNotEmpty(tags)) {
            int tagCount = tags.size();
            // At most three tags are shown, each followed by three spaces; [A, B, C, D] becomes "A
            // B   C   ".
            tagCount = (tagCount > 3) ? 3 : tagCount;

            for (int i = 0; i < tagCount; i++) {
                sb.append(tags.get(i)).append("   ");
            }

            tvTags.setVisibility(View.VISIBLE);
            tvTags.setText(sb);
        } else {
            tvTags.setVisibility(View.GONE);
        }

        TextView txtGlobalBuy = (TextView) findViewById(R.id.tv_global_buy);

        // The label is shown only when the flag is exactly "1" and a description exists; every
        // other combination hides it.
        if (TextUtils.isEmpty(product.globalbuyflag) || !"1".equals(product.globalbuyflag)) {
            txtGlobalBuy.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(product.globalbuydescription)) {
                txtGlobalBuy.setVisibility(View.GONE);
            } else {
                txtGlobalBuy.setVisibility(View.VISIBLE);
                txtGlobalBuy.setText(product.globalbuydescription);
            }
        }

        TextView tvSoldAmount = (TextView) findViewById(R.id.tv_sold_amount);
        tvSoldAmount.setText("销量" + this.product.soldamount);

        final View priceCurveView = findViewById(R.id.price_curve);
        // The stored "showPriceCurve" flag is read asynchronously with a default of false, so the
        // curve may appear after the constructor has returned.
        StorageUtils.getBooleanAsync(this.context, "showPriceCurve", false, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean bVisible) {
                showPriceCurve(bVisible, priceCurveView, product);
            }
        });

        bottomBuyButton = (Button) findViewById(R.id.bt_bottom_buy);

        buyButton = (Button) findViewById(R.id.bt_buy);

        countdownContainer = findViewById(R.id.countdown_container);

        snatchPriceView = (TextView) findViewById(R.id.snatch_price);

        countdownText = (TextView) findViewById(R.id.start_time);

        updateBuyButtonText();
        bottomBuyButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        // This label only feeds the log line below; an unrecognized status logs "默认".
        String stat = "默认";

        switch (ValueParser.parseInt(this.product.salestatus)) {
            case -1:
                stat = "下架";
                break;

            case 1:
                stat = "开抢";
                break;

            case 2:
                stat = "售罄";
                break;

            case 3:
                stat = "预售";
                break;
        }

        log.info("product stat=" + stat);

        // Status 3 is presale, 1 on sale, 2 sold out and -1 off shelf; any other value, including
        // one that fails to parse into these, takes the default state.
        if (3 == ValueParser.parseInt(this.product.salestatus)) {
            showPresaleState();
        } else if (1 == ValueParser.parseInt(this.product.salestatus)) {
            showOnSaleState();
        } else if (2 == ValueParser.parseInt(this.product.salestatus)) {
            showSoldOutState();
        } else if (-1 == ValueParser.parseInt(this.product.salestatus)) {
            showOffShelfState();
        } else {
            showDefaultState();
        }

        qrcodeLayout = (RelativeLayout) findViewById(R.id.qrcode_layout);

        // Only a qrcodepay value of exactly 1 shows the QR-code pay section.
        if (ValueParser.parseInt(this.product.qrcodepay) == 1) {
            setQrcodePayVisible(true);
        } else {
            setQrcodePayVisible(false);
        }
    }

    /**
     * Removing by runnable only cancels this instance's pending task, even though the Handler is
     * shared.
     */
    public void stopCountdown() {
        handler.removeCallbacks(countdownTask);
        log.warn("start-countdown has been removed!");

        if (endTimer != null) {
            endTimer.cancel();
            endTimer = null;
            log.warn("end-timer has been removed!");
        }
    }

    /**
     * Labels read the curve from this.product while the graph uses the product argument; the
     * constructor passes the same object for both.
     */
    final void showPriceCurve(boolean showPriceCurve, View priceCurveView, ProductInfo product) {
        if (showPriceCurve) {
            if (this.product.pricecurve == null) {
                priceCurveView.setVisibility(View.GONE);
            } else {
                priceCurveView.setVisibility(View.VISIBLE);

                String maxPriceString = String.valueOf(this.product.pricecurve.max);

                if (TextUtils.isEmpty(maxPriceString)) {
                    maxPriceString = "";
                }

                // Strips a trailing ".0" or ".00" by cutting at the first ".0", so 120.0 shows as
                // "120" and 120.5 stays as it is.
                if (maxPriceString.endsWith(".0") || maxPriceString.endsWith(".00")) {
                    maxPriceString = maxPriceString.substring(0, maxPriceString.indexOf(".0"));
                }

                ((TextView) findViewById(R.id.max_price)).setText(this.product.currency + maxPriceString);

                String minPriceString = String.valueOf(this.product.pricecurve.min);

                if (TextUtils.isEmpty(minPriceString)) {
                    minPriceString = "";
                }

                if (minPriceString.endsWith(".0") || minPriceString.endsWith(".00")) {
                    minPriceString = minPriceString.substring(0, minPriceString.indexOf(".0"));
                }

                ((TextView) findViewById(R.id.min_price)).setText(this.product.currency + minPriceString);
                ((PriceCurveView) findViewById(R.id.price_curve_graph)).setPriceCurve(product.pricecurve, 1, 10.0F);
            }
        } else {
            priceCurveView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the start countdown, disables the buy button and schedules countdownTask
     * promotiontimeoffset milliseconds later. It does not change the visibility of the countdown
     * area or the bottom button.
     */
    private void showPresaleState() {
        snatchPriceView.setText("抢购价" + this.product.currency + getDisplayPrice());
        // Spaces in the formatted time until promotionstarttime are removed before it is shown.
        countdownText.setText(TimeFormatUtils.formatCountdownFromNow(ValueParser.parseLong(this.product.promotionstarttime)).replace(" ", ""));
        countdownText.setTextColor(context.getResources().getColor(R.color.bj_product_presale_start_time));
        buyButton.setText("暂未开放购买");
        buyButton.setBackgroundResource(R.drawable.bottom_button_bg_disabled);
        buyButton.setEnabled(false);
        log.warn("start-countdown started, offset=" + this.product.promotiontimeoffset);
        // Removing first keeps a repeated call from leaving two pending switches to the on-sale
        // state.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, ValueParser.parseLong(this.product.promotiontimeoffset));
    }

    /**
     * Keeps the product's button label but greys the button out and disables it.
     */
    private void showSoldOutState() {
        countdownContainer.setVisibility(View.VISIBLE);
        bottomBuyButton.setVisibility(View.GONE);
        snatchPriceView.setText("抢购价" + this.product.currency + getDisplayPrice());
        countdownText.setText("已抢光");
        countdownText.setTextColor(context.getResources().getColor(R.color.bj_product_soldout_time));
        buyButton.setText(this.product.buybtnname);
        buyButton.setBackgroundResource(R.drawable.bottom_button_bg_disabled);
        buyButton.setEnabled(false);
    }

    /**
     * Reached from the constructor and from countdownTask. The initial text uses the first three
     * parts returned by TimeUtils.splitDuration for promotiontimeoffset as hours, minutes and
     * seconds.
     */
    final void showOnSaleState() {
        countdownContainer.setVisibility(View.VISIBLE);
        bottomBuyButton.setVisibility(View.GONE);
        snatchPriceView.setText("抢购价" + this.product.currency + getDisplayPrice());
        buyButton.setText(this.product.buybtnname);

        long[] duration = TimeUtils.splitDuration(ValueParser.parseLong(this.product.promotiontimeoffset));
        countdownText.setText(duration[0] + "时" + duration[1] + "分" + duration[2] + "秒");
        countdownText.setTextColor(context.getResources().getColor(R.color.bj_product_presale_start_time));
        log.warn("end-timer started!");

        // Cancelling the old timer first keeps two timers from updating countdownText at once.
        if (endTimer != null) {
            endTimer.cancel();
        }

        // Duration is the remaining time until promotionendtime; for example, an end time 90,000
        // ms ahead gives a 90,000 ms timer.
        endTimer = new ProductCountdownTimer(this, ValueParser.parseLong(this.product.promotionendtime) - System.currentTimeMillis());
        endTimer.start();
    }

    /**
     * Hides the countdown area and gives the bottom button the off-shelf label and a disabled
     * background, ending with it hidden.
     */
    private void showOffShelfState() {
        countdownContainer.setVisibility(View.GONE);
        bottomBuyButton.setVisibility(View.VISIBLE);
        bottomBuyButton.setText("商品已下架");
        bottomBuyButton.setBackgroundResource(R.drawable.bottom_button_bg_disabled);
        bottomBuyButton.setVisibility(View.GONE);
    }

    /**
     * Same layout as the off-shelf state, but with the product's button label and the normal
     * background.
     */
    final void showDefaultState() {
        countdownContainer.setVisibility(View.GONE);
        bottomBuyButton.setVisibility(View.VISIBLE);
        bottomBuyButton.setText(this.product.buybtnname);
        bottomBuyButton.setBackgroundResource(R.drawable.bottom_button_bg);
        bottomBuyButton.setVisibility(View.GONE);
    }

    private void loadMainImage(WdImageView ivProduct) {
        ImageUtils.loadImage(ivProduct, this.product.img);
    }

    @Override
    public void onClick(View v) {
        // The gallery gets the main image first, followed by imgs; imgs must not be null, since
        // the ArrayList copy constructor throws on null.
        if (v.getId() == R.id.iv_product) {
            ArrayList<String> imageUrls = new ArrayList<>(this.product.imgs);
            imageUrls.add(0, this.product.img);
            Intent intent = new Intent(this.getContext(), ProductImageListActivity.class);
            intent.putStringArrayListExtra("imgs", imageUrls);
            // The constructor's context must be an Activity for this cast to succeed, and a
            // ProductDetailActivity for the buy-button branch below.
            this.getContext().startActivity(intent);
            ((Activity) this.getContext()).overridePendingTransition(R.anim.activity_fade_in, 0);
        } else if ((v.getId() == R.id.bt_bottom_buy) || (v.getId() == R.id.bt_buy)) {
            ((ProductDetailActivity) getContext()).onBuy();
        }
    }

    /**
     * Falls back to "去购买" when the product has no button name.
     */
    private void updateBuyButtonText() {
        if (TextUtils.isEmpty(this.product.buybtnname)) {
            bottomBuyButton.setText("去购买");
        } else {
            bottomBuyButton.setText(this.product.buybtnname);
        }
    }

    /**
     * Uses discountprice when hastakeprice is 1 and currentprice otherwise, then strips a trailing
     * ".0" or ".00"; for example, 59.00 becomes "59". Both the current-price label and the
     * snatch-price label use this result.
     */
    private String getDisplayPrice() {
        String priceStr = "" + this.product.currentprice;

        if (ValueParser.parseInt(this.product.hastakeprice) == 1) {
            priceStr = "" + this.product.discountprice;
        }

        if (priceStr.endsWith(".0") || priceStr.endsWith(".00")) {
            priceStr = priceStr.substring(0, priceStr.indexOf("."));

            if (priceStr.length() == 0) {
                priceStr = "0";
            }
        }

        return priceStr;
    }

    public void setQrcodePayVisible(boolean isVisible) {
        if (isVisible) {
            qrcodeLayout.setVisibility(View.VISIBLE);

            final View textView = qrcodeLayout.findViewById(R.id.tv_qrcode_pay_tip);
            final View ivTip = qrcodeLayout.findViewById(R.id.iv_qrcode_pay_tip);

            // The tip text shows automatically only until the stored flag is set, and the flag is
            // set on that first showing.
            boolean bShowNewFeature = !StorageUtils.getBoolean(context, qrcodeShownKey, false);

            if (bShowNewFeature) {
                textView.setVisibility(View.VISIBLE);
                StorageUtils.putBoolean(context, qrcodeShownKey, true);
            } else {
                textView.setVisibility(View.GONE);
            }

            // Tapping the icon shows a hidden tip; a visible tip is hidden only while the stored
            // flag is still false.
            ivTip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (textView.getVisibility() == View.GONE) {
                        textView.setVisibility(View.VISIBLE);
                    } else if (textView.getVisibility() == View.VISIBLE) {
                        if (!StorageUtils.getBoolean(context, qrcodeShownKey, false)) {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            qrcodeLayout.setVisibility(View.GONE);
        }
    }

    public Button getBottomBuyButton() {
        return bottomBuyButton;
    }

    /**
     * The callback runs when countdownTask switches the presale state to on-sale.
     */
    public void setListener(ActionCallback actionCallback) {
        this.listener = actionCallback;
    }
}
