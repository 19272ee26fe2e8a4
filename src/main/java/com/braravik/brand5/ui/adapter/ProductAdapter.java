/*
 * Shows a flat list of Product rows in a RecyclerView, all using one layout and one holder class.
 * addProducts appends non-empty lists and clear empties the list; both redraw every row.
 * bindHolder fills a row's image, name, current and struck-out original prices, discount, sales
 * count and platform.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.TextFormatUtils;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as an empty list and is never reassigned, so it is never null.
     */
    private List<Product> items = new ArrayList();

    public ProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ProductViewHolder) holder, position);
    }

    public void addProducts(List<Product> products) {
        if(ListUtils.isNotEmpty(products)) {
            this.items.addAll(products);
            notifyDataSetChanged();
        }

    }

    public void clear() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public int getItemCount() {
        return ListUtils.isEmpty(this.items)?0:this.items.size();
    }

    public ProductViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_product, parent, false));
    }

    public void bindHolder(final ProductViewHolder holder, int position) {
        Product item = (Product)this.getItem(position);
        String oldUrl = (String)holder.image.getTag();
        // The tag remembers the URL last loaded into this holder, so an unchanged URL skips
        // reloading on rebind. item.img must not be null here, since equals is called on it.
        if(!item.img.equals(oldUrl)) {
            holder.image.setTag(item.img);
            ImageUtils.loadImage(holder.image, item.img);
        }

        holder.name.setText(item.name);
        holder.currentPrice.setText(item.currency + TextFormatUtils.formatNumber(item.currentPrice));
        String originalPrice = item.currency + TextFormatUtils.formatNumber(item.originalPrice);
        SpannableString spannableString = new SpannableString(originalPrice);
        spannableString.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.originalPrice.setText(spannableString);
        holder.discount.setText(TextFormatUtils.formatNumber(item.discountRate));
        // The rate is compared after a cast to long. A value that becomes 10 hides the original
        // price and its container, and any other value shows them.
        if((long)10 == (long)item.discountRate) {
            holder.originalPriceContainer.setVisibility(View.GONE);
            holder.originalPrice.setVisibility(View.GONE);
        }else {
            holder.originalPriceContainer.setVisibility(View.VISIBLE);
            holder.originalPrice.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns soldAmount into text before setText.
        holder.soldView.setText("" + item.soldAmount);
        holder.platformView.setText(item.platform);
    }
    public static Logger2 logger = LogHolder.getLogger();
}
