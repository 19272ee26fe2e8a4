/*
 * Lets a ListView show scanned-order products through QrOrderAdapter. Both adapters hold the same
 * list object: this adapter counts it, and getView has QrOrderAdapter create a holder, only when
 * there is no view to reuse, and bind the product at that position.
 */
package com.braravik.brand5.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braravik.brand5.bean.QrOrderInfoResult.ResultEntity.OrdersEntity;
import com.braravik.brand5.ui.adapter.QrOrderAdapter;
import com.braravik.brand5.ui.adapter.QrOrderViewHolder;

import java.util.List;

/**
 * The older scanned-order list (activity.ProductQrCodeScanListActivity, a ListView): one row per
 * product of the scanned order, made and bound by ui.adapter.QrOrderAdapter over the same list.
 */
public class ProductScanAdapter extends BaseAdapter {
    private final List<OrdersEntity> products;
    private final QrOrderAdapter rows;

    public ProductScanAdapter(Context context, List<OrdersEntity> products) {
        this.products = products;
        rows = new QrOrderAdapter(context, products);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QrOrderViewHolder holder;
        if (convertView == null) {
            holder = rows.newViewHolder(parent, 0);
            // Tagging the view with its holder lets a recycled convertView be bound again without
            // making a new holder.
            holder.itemView.setTag(holder);
        } else {
            holder = (QrOrderViewHolder) convertView.getTag();
        }
        rows.bindOrder(holder, position);
        return holder.itemView;
    }
}
