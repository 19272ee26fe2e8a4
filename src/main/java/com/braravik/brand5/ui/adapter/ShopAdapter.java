/*
 * Binds a list of Shop objects to shop cards in a RecyclerView, reusing the views each holder
 * found once. The list only changes through clear and addShops, both of which call
 * notifyDataSetChanged. Binding keeps per-view state in view tags, one preview adapter per grid
 * and the last platform-logo URL, so a recycled card reuses what it can and reloads only what
 * changed.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.JalnelixShopTags;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.utils.DensityUtils;
import com.braravik.brand5.utils.ImageSizeAdjustListener;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ShopServiceBinder;
import com.fenvolin.lib.log.Logger2;
import com.jalnelix.ui.ptr.OnItemClickListener;
import com.jalnelix.ui.ptr.WdRecyclerView;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop cards, each with a preview-image grid, a shop logo, an optional platform logo, shop tags
 * and a grade.
 */
public class ShopAdapter extends RecyclerView.Adapter<SearchShopViewHolder> {

    /**
     * Package-private and nullable; with none set, taps on previews do nothing.
     */
    ShopSelectListener listener;
    private Logger2 logger = LogHolder.getLogger();
    private List<Shop> shops = new ArrayList<>();
    Context context;

    public ShopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public SearchShopViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The work is in the public createHolder and bindHolder, which these overrides only
        // forward to.
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(SearchShopViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void setShopSelectListener(ShopSelectListener listener) {
        this.listener = listener;
    }

    public void clear() {
        shops.clear();
        notifyDataSetChanged();
    }

    public void addShops(List<Shop> list) {
        // A null or empty list changes nothing and triggers no refresh.
        if (ListUtils.isNotEmpty(list)) {
            shops.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns Object, so callers cast; an out-of-range position throws from List.get.
     */
    public Object getItem(int position) {
        return shops.get(position);
    }

    public SearchShopViewHolder createHolder(ViewGroup parent, int viewType) {
        return new SearchShopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_shop, parent, false));
    }

    public void bindHolder(SearchShopViewHolder holder, int position) {
        // The shop is final so the click listener below sees this bind's shop, while the listener
        // field itself is read at tap time.
        final Shop shop = (Shop) getItem(position);
        // A tap on any preview image reports the whole shop, not the tapped image.
        bindPreviews(holder.previewList, shop.productPreviewImgs);
        // A new click listener replaces the old one on every bind.
        holder.previewList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView view, RecyclerView.ViewHolder viewHolder, int itemPosition) {
                if (listener != null) {
                    listener.onShopSelected(shop);
                }
            }
        });
        holder.nameView.setText(shop.name);
        // The placeholder is set first so a recycled row does not keep the previous shop's logo
        // while the new one loads.
        holder.logoView.setImageResource(2131623964);
        ImageUtils.loadImage(holder.logoView, shop.shopLogo);
        String platformSmallLogo = shop.platformSmallLogo;
        // The tag records the URL last loaded into this view, so an unchanged logo is not loaded
        // again.
        String loadedLogo = (String) holder.platformLogoView.getTag();
        // Hiding leaves the image and the tag in place, so a later row with the same URL shows the
        // view again without reloading.
        if (TextUtils.isEmpty(platformSmallLogo)) {
            holder.platformLogoView.setVisibility(View.GONE);
        }
        else {
            holder.platformLogoView.setVisibility(View.VISIBLE);
            // reload only when the logo url changed
            if (!TextUtils.isEmpty(platformSmallLogo) && !platformSmallLogo.equals(loadedLogo)) {
                // The loaded image is fitted to this drawable's intrinsic height.
                int intrinsicHeight = ContextCompat.getDrawable(context, R.drawable.bj_shop_level_alt_1).getIntrinsicHeight();
                ImageUtils.loadImageWithListener(holder.platformLogoView, platformSmallLogo,
                        new ImageSizeAdjustListener(holder.platformLogoView, intrinsicHeight));
                // The tag is set when the load starts, not when it finishes, so a failed load is
                // not retried for the same URL on this view.
                holder.platformLogoView.setTag(platformSmallLogo);
            }
        }
        // A failure while binding tags is only logged; the rest of the row is already bound.
        try {
            bindShopTags(shop.jalnelixShopTags, holder.tagsLayout);
        }
        catch (Exception e) {
            logger.warn("set imageview failed");
        }
        // Type and grade go to ShopServiceBinder, which fills gradeView from them.
        ShopServiceBinder.showLevelIcons(shop.shopType, shop.shopGrade, holder.gradeView);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    // shows at most four preview images, in two columns when there is more than one
    private void bindPreviews(WdRecyclerView view, List<String> list) {
        // list must be non-null. For example, 3 images give 2 columns and 1 image gives 1 column.
        List<String> images = new ArrayList<>();
        // For example, six images keep the first four and get two columns.
        if (list.size() > 4) {
            images.addAll(list.subList(0, 4));
        }
        else {
            images.addAll(list);
        }
        int spanCount = images.size() > 1 ? 2 : 1;
        // A new GridLayoutManager is set on every bind, because the column count can differ from
        // the last shop bound to this card.
        view.setLayoutManager(new GridLayoutManager(view.getContext(), spanCount));
        // One preview adapter is created per grid view, kept in its tag and reused on later binds.
        ImageUrlAdapter previewAdapter = (ImageUrlAdapter) view.getTag();
        if (previewAdapter == null) {
            previewAdapter = new ImageUrlAdapter(this);
            view.setTag(previewAdapter);
            view.setAdapter(previewAdapter);
        }
        // On a reused adapter only the URL list changes; ImageUrlAdapter receives this ShopAdapter
        // when it is created.
        previewAdapter.setUrls(images);
    }

    private void bindShopTags(List<JalnelixShopTags> list, ViewGroup group) {
        // With no tags only the group is hidden; its old children stay for a later row.
        if (ListUtils.isEmpty(list)) {
            group.setVisibility(View.GONE);
        }
        else {
            // Existing child views are reused by index. Extra tags get a new view with an 8dp left
            // margin.
            int childCount = group.getChildCount();
            // For example, two tags in a group of three children reuse children 0 and 1 and hide
            // child 2, and four tags in a group of two reuse both and add two. Added views are
            // never removed, only hidden.
            for (int i = 0; i < list.size(); i++) {
                JalnelixShopTags shopTag = list.get(i);
                WdImageView tagView;
                if (i < childCount) {
                    // A child of another type makes this cast throw, which the catch in bindHolder
                    // only logs.
                    tagView = (WdImageView) group.getChildAt(i);
                    tagView.setVisibility(View.VISIBLE);
                }
                else {
                    tagView = new WdImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = DensityUtils.dipToPx(context, 8.0f);
                    group.addView(tagView, params);
                }
                // As with the platform logo, each tag image is fitted to this drawable's height,
                // looked up again for every tag.
                int intrinsicHeight = ContextCompat.getDrawable(context, R.drawable.bj_shop_level_alt_1).getIntrinsicHeight();
                ImageUtils.loadImageWithListener(tagView, shopTag.iconUrl, new ImageSizeAdjustListener(tagView, intrinsicHeight));
            }
            for (int i = list.size(); i < childCount; i++) {
                group.getChildAt(i).setVisibility(View.GONE);
            }
            // Shown again in case an earlier empty-tag row hid it.
            group.setVisibility(View.VISIBLE);
        }
    }
}
