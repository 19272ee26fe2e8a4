/*
 * RecyclerView adapter that keeps a growing list of Shop records and binds each one to a
 * NearByShopHolder: logo, up to three preview images, name, distance with its unit, and location.
 * Callers fill the list with addItems and empty it with clearItems. Both notify the whole data set
 * as changed, so every visible row is bound again.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class NearByShopAdapter extends RecyclerView.Adapter<NearByShopHolder> {
    private List<Shop> shops = new ArrayList<Shop>();
    private int itemWidth;
    private Context context;

    // Never executes; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NearByShopAdapter(Context context) {
        this.context = context;
        this.itemWidth = AppUtil.getScreenWidth();
    }

    public void clearItems() {
        shops.clear();
        notifyDataSetChanged();
    }

    /**
     * Null or empty lists are ignored and trigger no notify. Otherwise the items are appended
     * after the existing ones, so adding the same list twice shows its shops twice.
     */
    public void addItems(List<Shop> orderRecords) {
        if (ListUtils.isNotEmpty(orderRecords)) {
            this.shops.addAll(orderRecords);
            notifyDataSetChanged();
        }
    }

    @Override
    public NearByShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_nearby_shop_list, parent, false);
        return new NearByShopHolder(view);
    }

    @Override
    public void onBindViewHolder(NearByShopHolder holder, int position) {
        Shop shop = shops.get(position);
        if (shop != null) {
            ImageUtils.loadImage(holder.logoView, shop.shopLogo);
            List<String> previewImageUrls = shop.productPreviewImgs;
            if(ListUtils.isNotEmpty(previewImageUrls)) {
                // The holder has three slots, so at most three URLs are used. With five URLs only
                // the first three load; with one URL, slots 1 and 2 are hidden below.
                int imageCount = Math.min(previewImageUrls.size(), holder.previewImages.length);
                for (int i = 0; i < imageCount; ++i) {
                    String url = previewImageUrls.get(i);
                    ImageUtils.loadImage(holder.previewImages[i], url);
                    holder.previewImages[i].setVisibility(View.VISIBLE);
                }

                // Holders are recycled, so slots filled for an earlier shop must be hidden.
                // INVISIBLE keeps their space, so the row layout does not shift.
                for(int i = imageCount; i < holder.previewImages.length; ++i) {
                    holder.previewImages[i].setVisibility(View.INVISIBLE);
                }
            } else {
                for (int i = 0; i < holder.previewImages.length; ++i) {
                    holder.previewImages[i].setVisibility(View.INVISIBLE);
                }
            }

            holder.nameView.setText(shop.name);
            // Distance and unit are joined with no separator between them.
            holder.distanceView.setText(shop.distance + shop.distanceUnit);
            holder.locationView.setText(shop.shopLoc);
        }
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    /**
     * Returns the Shop typed as Object. The position must be below getItemCount, or the list
     * access throws.
     */
    public Object getItem(int position) {
        return shops.get(position);
    }
}
