/*
 * Holds the views of one big-cover row, looked up once by id when
 * BigCoverAdapter.onCreateViewHolder inflates the layout. BigCoverAdapter.onBindViewHolder reads
 * and writes the package-private fields directly, and it also uses the cover's tag to remember
 * which URL it loaded.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.view.TagImageView;

public class BigCoverViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter that onCreateViewHolder passes in; fixed for the holder's life.
     */
    final BigCoverAdapter owner;
    TagImageView cover;
    TextView title;
    TextView price;
    TextView originalPrice;
    TextView soldLabel;
    TextView reasonLabel;

    static {
        // never true; only keeps a class reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public BigCoverViewHolder(BigCoverAdapter owner, View view) {
        super(view);
        this.owner = owner;
        this.cover = (TagImageView) view.findViewById(R.id.big_cover_item_cover);
        this.title = (TextView) view.findViewById(R.id.big_cover_item_title);
        this.price = (TextView) view.findViewById(R.id.big_cover_item_sale_price);
        this.soldLabel = (TextView) view.findViewById(R.id.big_cover_item_sold_label);
        this.reasonLabel = (TextView) view.findViewById(R.id.big_cover_item_reason_label);
        this.originalPrice = (TextView) view.findViewById(R.id.big_cover_item_original_price);
    }
}
