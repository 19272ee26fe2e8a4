/*
 * Holds the views of a shop header row: a nested recycler view, the banner cover image, the shop
 * name, header and footer containers, and the footer logo. All six are found by id once in the
 * constructor and kept in package-private fields for code in this package to bind.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.jalnelix.ui.ptr.WdRecyclerView;
import com.qualator.wdimage.imagelib.view.WdImageView;

public class ShopHeaderViewHolder extends RecyclerView.ViewHolder {

    static {
        // never true; only keeps a class reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ShopHeaderViewHolder(View view) {
        super(view);
        this.recyclerView = ((WdRecyclerView) view.findViewById(R.id.recycler_view));
        this.cover = ((WdImageView) view.findViewById(R.id.shop_banner_cover_iv));
        this.title = ((TextView) view.findViewById(R.id.shop_name_tv));
        this.headerLayout = (ViewGroup) view.findViewById(R.id.header_layout);
        this.footerLayout = (ViewGroup) view.findViewById(R.id.footer_layout);
        this.logo = (WdImageView) view.findViewById(R.id.shop_detail_footer_logo);
    }

    /**
     * Declared after the constructor but assigned in it, so all six are set once the holder
     * exists.
     */
    WdRecyclerView recyclerView;
    WdImageView cover;
    TextView title;
    ViewGroup headerLayout;
    ViewGroup footerLayout;
    WdImageView logo;
}
