/*
 * Binds a list of BigCoverThemeItem records to RecyclerView rows inflated from
 * list_item_big_cover, each row held by a BigCoverViewHolder. The list given to the constructor is
 * kept by reference, so addItems, clearItems and getItems all act on the caller's list, and the
 * first two trigger a full refresh. onBindViewHolder reloads the cover image only when its URL
 * differs from the one tagged on the view. It then fills the prices, recommendation reason and
 * title, sets the sale label and decides whether the original price shows.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.BigCoverThemeItem;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.ValueParser;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;

public class BigCoverAdapter extends RecyclerView.Adapter<BigCoverViewHolder> {

    /**
     * Shared with the caller, and read directly by getItemCount and onBindViewHolder, so it must
     * not be null.
     */
    private List<BigCoverThemeItem> items;
    private Context context;

    private int screenWidth;
    private int spacing;

    static {
        // never true; only keeps a class reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BigCoverAdapter(Context context, List<BigCoverThemeItem> items) {
        this.context = context;
        this.items = items;
        // Read once here; every bound cover uses this width for its image height and label layout.
        this.screenWidth = AppUtil.getScreenWidth();
        this.spacing = (int) this.context.getResources().getDimension(R.dimen.product_item_margin_top);
    }

    public void addItems(List<BigCoverThemeItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public List<BigCoverThemeItem> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public BigCoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.list_item_big_cover, parent, false);
        return new BigCoverViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final BigCoverViewHolder holder, int position) {

        final BigCoverThemeItem item = items.get(position);

        String oldTag = (String) holder.cover.getTag();
        // The view's tag records the last URL loaded into it. A recycled holder already showing
        // the same URL skips the reload, and an empty URL leaves the cover untouched.
        if (!TextUtils.isEmpty(item.img) && !item.img.equals(oldTag)) {
            // Tagged before the load starts, so a rebind with the same URL while loading is also
            // skipped.
            holder.cover.setTag(item.img);
            holder.cover.setAspectRatio(ValueParser.parseFloat(item.imgratio));
            final int width = screenWidth;
            // Height is width times the aspect ratio, rounded to the nearest pixel: 1080 × 0.6667
            // = 720.04, plus 0.5 is 720.54, and the int cast truncates it to 720.
            final int height = (int) (screenWidth * ValueParser.parseFloat(item.imgratio) + 0.5F);
            // Shows the placeholder drawable while the new image loads.
            holder.cover.getImageView().setImageDrawable(ContextCompat.getDrawable(context, R.drawable.activity_background));
            ImageUtils.loadImageWithListener(holder.cover.getImageView(), item.img, new BaseControllerListener() {

                @Override
                public void onFinalImageSet(String s, Object o, Animatable animatable) {
                    onImageLoaded(s, (ImageInfo) o, animatable);
                }

                // Runs only once the final image is set, so the labels are laid out over a loaded
                // image using the width and height computed above.
                public void onImageLoaded(String s, ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(s, imageInfo, animatable);
                    holder.cover.setLabels(item.labels, width, height);
                }
            });
        }

        holder.price.setText(item.currency + TextFormatUtils.formatNumber(ValueParser.parseDouble(item.currentprice)));
        String content = item.currency + TextFormatUtils.formatNumber(ValueParser.parseDouble(item.originalprice));
        SpannableString strike = new SpannableString(content);
        // The strikethrough spans the whole string, currency text included.
        strike.setSpan(new StrikethroughSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.originalPrice.setText(strike);

        String reason = item.recommendreason;
        if (TextUtils.isEmpty(reason)) {
            holder.reasonLabel.setVisibility(View.GONE);
        } else {
            holder.reasonLabel.setVisibility(View.VISIBLE);
            holder.reasonLabel.setText(reason);
        }
        holder.title.setText(item.name);
        // A sale status of 2 shows the fixed sold text in a disabled style. Any other status shows
        // the item's label name followed by its amount in orange, or hides the label when the name
        // is empty.
        if (ValueParser.parseInt(item.salestatus) == 2) {
            holder.soldLabel.setVisibility(View.VISIBLE);
            holder.soldLabel.setText(context.getResources().getText(R.string.theme_has_sold));
            holder.soldLabel.setEnabled(false);
            holder.soldLabel.setTextColor(context.getResources().getColor(R.color.search_text_color));

        } else {
            if (TextUtils.isEmpty(item.soldlabelname)) {
                // INVISIBLE rather than GONE keeps the label's space in the row.
                holder.soldLabel.setVisibility(View.INVISIBLE);
            } else {
                holder.soldLabel.setVisibility(View.VISIBLE);
                holder.soldLabel.setTextColor(context.getResources().getColor(R.color.orange));
                holder.soldLabel.setEnabled(true);
                holder.soldLabel.setText(item.soldlabelname + item.soldlabelamount);
            }
        }

        // This is an exact float comparison: the original price is hidden only when the parsed
        // rate is exactly 10.
        if (10f == ValueParser.parseFloat(item.discountrate)) {
            holder.originalPrice.setVisibility(View.GONE);
        } else {
            holder.originalPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
