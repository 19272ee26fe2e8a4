/*
 * Caches the child views of one scanned-order card for QrOrderAdapter.bindOrder, which fills them.
 */
package com.braravik.brand5.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.qualator.wdimage.imagelib.view.WdImageView;

@SuppressWarnings("FieldCanBeLocal")
public class QrOrderViewHolder extends RecyclerView.ViewHolder {
    final QrOrderAdapter adapter;
    WdImageView image;
    TextView quantity;
    TextView name;
    TextView model;
    /**
     * Looked up as a TextView, so this view in the layout must be a TextView or the cast fails;
     * bindOrder toggles its visibility.
     */
    TextView modelContainer;
    TextView price;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Any id missing from itemView leaves its field null.
     */
    public QrOrderViewHolder(QrOrderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        image = (WdImageView)itemView.findViewById(R.id.item_order_image);
        quantity = (TextView)itemView.findViewById(R.id.item_order_quantity);
        name = (TextView)itemView.findViewById(R.id.item_order_name);
        price = (TextView)itemView.findViewById(R.id.item_order_price);
        model = (TextView)itemView.findViewById(R.id.item_order_model);
        modelContainer = (TextView)itemView.findViewById(R.id.item_order_model_container);
    }
}
