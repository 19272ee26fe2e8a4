/*
 * Shows scanned order lines in a RecyclerView, one item_order_scan card per order entry.
 * onCreateViewHolder and onBindViewHolder delegate to newViewHolder and bindOrder, which fill a
 * QrOrderViewHolder with the entry's image, quantity, name, price and model.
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
import com.braravik.brand5.bean.QrOrderInfoResult;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.ValueParser;

import java.util.ArrayList;
import java.util.List;

public class QrOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<QrOrderInfoResult.ResultEntity.OrdersEntity> orders = new ArrayList<>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return newViewHolder(parent, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindOrder((QrOrderViewHolder)holder, i);
    }

    /**
     * Keeps the caller's list itself, not a copy. The count follows that list, and the caller must
     * signal any changes to it.
     */
    public QrOrderAdapter(Context context, List<QrOrderInfoResult.ResultEntity.OrdersEntity> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Inflated against parent without attaching, so the card gets layout params suited to the
     * RecyclerView.
     */
    public QrOrderViewHolder newViewHolder(ViewGroup parent, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_scan, parent, false);
        return new QrOrderViewHolder(this, view);
    }

    /**
     * The name must be non-null because it is trimmed. The price is the currency prefix followed
     * by the parsed and formatted price string. An empty or null model hides its container and
     * puts placeholder text in the model view.
     */
    public void bindOrder(QrOrderViewHolder holder, int index) {
        QrOrderInfoResult.ResultEntity.OrdersEntity orderEntity = orders.get(index);
        ImageUtils.loadImage(holder.image, orderEntity.imageUrl);
        holder.quantity.setText(String.valueOf(orderEntity.quantity));
        holder.name.setText(orderEntity.name.trim());
        holder.price.setText(orderEntity.currency + TextFormatUtils.formatNumber(ValueParser.parseDouble(orderEntity.price)));

        if(TextUtils.isEmpty(orderEntity.model)) {
            holder.modelContainer.setVisibility(View.GONE);
            holder.model.setText("无型号");
        } else {
            holder.modelContainer.setVisibility(View.VISIBLE);
            holder.model.setText(orderEntity.model);
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
