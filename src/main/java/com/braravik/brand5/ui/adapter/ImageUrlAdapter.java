/*
 * Shows a list of image URLs in a RecyclerView, one shop_item_image row per URL, using the owning
 * ShopAdapter's context for inflation and resources. setUrls copies the given URLs into the
 * adapter's own list and refreshes only when they differ from the current ones. Each bind builds a
 * fresh drawee hierarchy with a background and then starts the image load.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import java.util.ArrayList;
import java.util.List;

class ImageUrlAdapter extends RecyclerView.Adapter<ScaleImageViewHolder> {

    final ShopAdapter owner;
    /**
     * setUrls copies into this list rather than keeping the caller's list.
     */
    List<String> urls = new ArrayList<String>();

    static {
        // never true; only keeps a class reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ImageUrlAdapter(ShopAdapter owner) {
        super();
        this.owner = owner;
    }

    void setUrls(List<String> urls) {
        // An empty list, or one equal to the current contents, leaves everything as is, so
        // repeated calls with the same URLs cause no refresh.
        if (ListUtils.isNotEmpty(urls) && !urls.equals(this.urls)) {
            this.urls.clear();
            this.urls.addAll(urls);
            notifyDataSetChanged();
        }
    }

    public String getUrl(int pageIndex) {
        // An index outside 0 to size − 1 throws IndexOutOfBoundsException.
        return urls.get(pageIndex);
    }

    @Override
    public ScaleImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(owner.context).inflate(R.layout.shop_item_image, parent, false);
        return new ScaleImageViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ScaleImageViewHolder holder, int position) {

        // A new hierarchy is set on every bind, before loading, so the background shows behind the
        // image.
        GenericDraweeHierarchy hier = new GenericDraweeHierarchyBuilder(owner.context.getResources())
                .setBackground(ContextCompat.getDrawable(owner.context, R.color.activity_background))
                .build();
        holder.image.setHierarchy(hier);

        String url = getUrl(position);
        ImageUtils.loadImage(holder.image, url);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
