/*
 * Feeds a RecyclerView with favorite products, wrapping each in a FavoriteItem whose type decides
 * whether bindHolder fills its row. addProducts appends each page of results and records the first
 * non-zero server time. markRemoved queues product ids, and applyRemovals later drops the matching
 * items in one pass. In mode 2, each row shows a remove button tagged with its product id, and
 * clicks on it reach the registered FavoriteAdapterListener. Rows of type 0 get a holder but
 * bindHolder leaves them as inflated.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.FavoriteProduct;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.utils.TextFormatUtils;
import com.fenvolin.lib.log.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class FavoriteProductAdapter extends RecyclerView.Adapter {
    private static final Logger2 logger = LogHolder.getLogger();


    private Context context;
    FavoriteAdapterListener listener;
    /**
     * Display mode: 2 shows the per-row remove button, and any other value hides it. Defaults to
     * 1.
     */
    private int mode = 1;
    private List<FavoriteItem> items;
    private Set<String> seenIds = new HashSet();
    /**
     * Product ids queued by markRemoved. Because this is a set, marking the same id twice queues
     * it once. applyRemovals consumes and empties it.
     */
    private Set<String> removedIds = new HashSet();
    /**
     * Server time passed to the first addProducts call that had a non-empty list. A value of 0
     * means nothing has been recorded yet, so a call passing 0 leaves it open for the next call.
     */
    private long serverStartMillis;

    /**
     * Returns null before the first addProducts call. Once the list exists, an out-of-range
     * position throws IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    public FavoriteProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public FavoriteViewHolder createHolder(ViewGroup parent, int viewType) {


        return new FavoriteViewHolder(this,
                LayoutInflater.from(context).inflate(R.layout.list_item_product_favorite, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 while no list exists; getItemCount is 0 then, so no position is asked for.
        return items !=null ? items.get(position).type :-1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FavoriteViewHolder) holder,position);

    }

    /**
     * Only type 2 rows are filled. The holder layout is the same for every type, because
     * createHolder ignores viewType.
     */
    public void bindHolder(final FavoriteViewHolder holder, int position) {
        int type = getItemViewType(position);
        logger.verbose("position="+position+", type="+type);

        FavoriteItem item = (FavoriteItem) getItem(position);

        if (2 == type) {
            // The cover's tag holds the URL last loaded into it. A recycled holder with the same
            // URL skips reloading and keeps its status badge as it was. When img is empty, the
            // whole block is skipped and the holder keeps its previous cover and badge.
            String oldUrl = (String) holder.cover.getTag();
            if (!TextUtils.isEmpty(item.product.img) && !item.product.img.equals(oldUrl)) {
                holder.statusContainer.setVisibility(View.GONE);
                ImageUtils.loadImage(holder.cover, item.product.img);

                // Status -1 shows the ic_not_on_sale badge and status 2 shows ic_sold_out. Any
                // other value leaves the badge hidden after the reset above.
                if (ValueParser.parseStatus(item.product.salestatus) == -1) {
                    holder.statusContainer.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.ic_not_on_sale);
                } else if (ValueParser.parseStatus(item.product.salestatus) == 2) {
                    holder.statusContainer.setVisibility(View.VISIBLE);
                    holder.statusIcon.setImageResource(R.drawable.ic_sold_out);
                }
                // The tag is set after loading so that the next bind can compare against this URL.
                holder.cover.setTag(item.product.img);
            }

            holder.title.setText(item.product.tag + item.product.title);
            // Prices arrive as strings and are parsed with ValueParser before formatting. The
            // shown current price comes from price_discount, not price.
            holder.price.setText(item.product.currency + TextFormatUtils.formatNumber(ValueParser.parseDouble(item.product.price_discount)));
            String originalPrice = item.product.currency + TextFormatUtils.formatNumber(ValueParser.parseDouble(item.product.price));
            SpannableString spannableString = new SpannableString(originalPrice);
            // The strikethrough covers the whole currency-plus-number text of the original price.
            spannableString.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.originalPrice.setText(spannableString);

            holder.discount.setText(TextFormatUtils.formatNumber(ValueParser.parseDouble(item.product.discount)));
            holder.soldLabel.setText("销量"+item.product.soldout);
            holder.reasonLabel.setVisibility(View.GONE);
            // A parsed discount of exactly 10 hides the original price and its container. For
            // example, "10" parses to 10.0 and hides them, while "9.5" shows them.
            if ((double) 10 == ValueParser.parseDouble(item.product.discount)) {
                holder.originalPriceContainer.setVisibility(View.GONE);
                holder.originalPrice.setVisibility(View.GONE);
            }else {
                holder.originalPriceContainer.setVisibility(View.VISIBLE);
                holder.originalPrice.setVisibility(View.VISIBLE);
            }

            // The product id travels in the button's tag, so the listener can tell which product
            // was clicked from the view alone. The listener field is read at click time, so
            // setListener works even after rows are bound.
            if(mode == 2){
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.removeButton.setTag(item.product.id);
                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onItemClick(v);
                        }
                    }
                });

            }else {
                holder.removeButton.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
    /**
     * Null or empty lists are ignored entirely, including serverTime. A type of 2 makes bindable
     * rows, and any other value makes type 0 rows. Items are appended in input order, and then
     * every row is redrawn.
     */
    public void addProducts(List<FavoriteProduct> products, int type, long serverTime) {
        if(!ListUtils.isEmpty(products)) {
            if(items == null) {
                items = new ArrayList();
            }

            if(serverStartMillis == 0L) {
                serverStartMillis = serverTime;
            }

            Iterator typedWrapper = products.iterator();


            while(typedWrapper.hasNext()) {
                FavoriteProduct product = (FavoriteProduct)typedWrapper.next();
                FavoriteItem item = new FavoriteItem(this);
                if(2 == type) {
                    item.type = 2;
                } else {
                    item.type = 0;
                }

                item.product = product;
                items.add(item);
            }

            notifyDataSetChanged();
        }

    }
    public FavoriteItem getFavoriteItem(int position) {
        return items.get(position);
    }

    /**
     * Only queues the id; the list changes when applyRemovals runs.
     */
    public void markRemoved(String productId) {
        removedIds.add(productId);
    }

    /**
     * For each queued id, removes only the first item whose product id, as text, equals it. A
     * duplicate of that product stays, and an id that matches nothing is dropped. If the list was
     * never created, the queue is kept until a later call.
     */
    public void applyRemovals() {
        if(items != null && removedIds.size() > 0) {
            Iterator idIterator = removedIds.iterator();

            while(idIterator.hasNext()) {
                String pid = (String)idIterator.next();

                FavoriteItem item;
                for(Iterator it = items.iterator(); it.hasNext();) {
                    item = (FavoriteItem)it.next();
                    if(String.valueOf(item.product.id).equals(pid)) {
                        it.remove();
                        break;
                    }
                }
            }

            removedIds.clear();
            notifyDataSetChanged();
        }

    }

    public void setListener(FavoriteAdapterListener listener) {
       this.listener = listener;
    }

    /**
     * Empties items but keeps the list object, so later addProducts calls reuse it. removedIds,
     * serverStartMillis and mode are not reset.
     */
    public void clear() {
        if(items != null) {
            items.clear();
        }

        seenIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes effect only on the next bind. Visible rows keep their old remove-button state until
     * the adapter is notified and they are rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

}
