/*
 * Lists products from the same shop in a RecyclerView, one item_same_shop card each. Items only
 * accumulate: addItems appends a non-empty batch and refreshes, and nothing here removes them.
 * Binding fills a SameShopViewHolder with image, name, current and struck-through original price,
 * discount, sold amount and shop type. The price and discount strings are parsed to numbers first.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.SameShopProductItem;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class SameShopAdapter extends RecyclerView.Adapter {
    public static Logger2 log=LogHolder.getLogger();
    private List<SameShopProductItem> items = new ArrayList<>();
    private Context context;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return newViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((SameShopViewHolder)holder, i);
    }

    public SameShopAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty batch changes nothing and triggers no refresh.
     */
    public void addItems(List<SameShopProductItem> pr) {
        if (ListUtils.isNotEmpty(pr)) {
            items.addAll(pr);
            notifyDataSetChanged();
        }
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public SameShopViewHolder newViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_same_shop, parent, false);
        return new SameShopViewHolder(view);
    }

    public void bindItem(SameShopViewHolder holder, int position) {
        SameShopProductItem item = (SameShopProductItem) getItem(position);
        // The tag records the last URL loaded into this image view, so a recycled holder reloads
        // only when the URL differs. item.img must be non-null because equals is called on it.
        String oldUrl = (String) holder.image.getTag();

        if (!item.img.equals(oldUrl)) {
            holder.image.setTag(item.img);
            ImageUtils.loadImage(holder.image, item.img);
        }

        holder.title.setText(item.name);
        // Prices arrive as strings: each is parsed to a double, formatted and prefixed with the
        // item's currency.
        holder.price.setText(item.currency + TextFormatUtils.formatNumber(ValueParser.parseDouble(item.currentprice)));

        String raw = item.currency + TextFormatUtils.formatNumber(ValueParser.parseDouble(item.originalprice));
        SpannableString deleteLine = new SpannableString(raw);
        deleteLine.setSpan(new StrikethroughSpan(), 0, raw.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.originalPrice.setText(deleteLine);
        holder.discountText.setText(TextFormatUtils.formatNumber(ValueParser.parseDouble(item.discountrate)));
        // Exact comparison: a parsed rate of 10.0 hides the mask and original price, while 9.9 or
        // 10.1 shows them.
        if (10.0 == ValueParser.parseDouble(item.discountrate)) {
            holder.discountMask.setVisibility(View.GONE);
            holder.originalPrice.setVisibility(View.GONE);
        } else {
            holder.discountMask.setVisibility(View.VISIBLE);
            holder.originalPrice.setVisibility(View.VISIBLE);
        }
        holder.soldText.setText(""+item.soldamount);
        // shoplite must be non-null for every item.
        holder.shopType.setText(item.shoplite.shoptype);

    }

    /**
     * Ids equal positions, so they follow an item's place in the list rather than the item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }
}
