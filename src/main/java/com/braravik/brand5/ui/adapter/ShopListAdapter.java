/*
 * Lists shops in a RecyclerView with a single row layout that shows the logo, name and platform
 * logo, and passes detail-icon taps to a listener. Shops are appended in batches or cleared all at
 * once. Removal takes two steps: markForRemoval collects ids, and removeMarked applies them
 * together and then refreshes once.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.utils.ImageSizeAdjustListener;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShopListAdapter extends RecyclerView.Adapter<ShopViewHolder> {

    private List<Shop> shops = new ArrayList<Shop>();
    private Context context;
    /**
     * Ids waiting for removeMarked; the set keeps each id only once.
     */
    private Set<String> removedIds = new HashSet<String>();
    /**
     * May be null, in which case taps are ignored.
     */
    ShopItemClickListener clickListener;

    static {
        // never true; only keeps a class reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ShopListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is ignored, and no refresh happens.
     */
    public void addShops(List<Shop> newShops) {

        if (ListUtils.isNotEmpty(newShops)) {
            this.shops.addAll(newShops);
            notifyDataSetChanged();
        }
    }

    public void clearShops() {
        shops.clear();
        notifyDataSetChanged();
    }

    public void setClickListener(ShopItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_shop, parent, false);
        return new ShopViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {

        Shop shop = getShop(position);
        // The URL last loaded into the view is kept in its tag, so a recycled holder already
        // showing the same URL skips the reload. An empty URL loads nothing and leaves the tag
        // unchanged.
        String oldTag = (String) holder.logo.getTag();
        if (!TextUtils.isEmpty(shop.shopLogo) && !shop.shopLogo.equals(oldTag)) {
            ImageUtils.loadImage(holder.logo, shop.shopLogo);
            holder.logo.setTag(shop.shopLogo);
        }

        holder.name.setText(shop.name);

        oldTag = (String) holder.platformLogo.getTag();
        if (!TextUtils.isEmpty(shop.platformSmallLogo) && !shop.platformSmallLogo.equals(oldTag)) {
            // The platform logo loads with an ImageSizeAdjustListener built for the same view.
            ImageUtils.loadImageWithListener(holder.platformLogo, shop.platformSmallLogo, new ImageSizeAdjustListener(holder.platformLogo));
            holder.platformLogo.setTag(shop.platformSmallLogo);
        }

        // The shop id is stored in the icon's tag so the listener can tell which shop the tapped
        // view belongs to.
        holder.detailIcon.setTag(shop.shopId);
        holder.detailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onDetailIconClick(view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    public Shop getShop(int position) {
        return shops.get(position);
    }

    public void markForRemoval(String shopId) {
        removedIds.add(shopId);
    }

    /**
     * For each marked id, only the first shop with that id is removed; for example, shops A, B, A
     * with A marked leave B, A. The marks are then cleared and the list is refreshed once. Nothing
     * happens when no ids are marked.
     */
    public void removeMarked() {

        if (removedIds.size() > 0) {

            for (String removeId : removedIds) {

                Iterator<Shop> it = shops.iterator();
                while (it.hasNext()) {

                    Shop shop = it.next();

                    if (removeId.equals(shop.shopId)) {
                        it.remove();
                        break;
                    }
                }
            }

            removedIds.clear();
            notifyDataSetChanged();
        }
    }
}
