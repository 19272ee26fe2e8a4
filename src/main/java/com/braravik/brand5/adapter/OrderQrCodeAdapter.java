/*
 * Lets a ListView show rows built by a RecyclerView-style adapter. It owns one ResultEntity whose
 * orders list is handed to OrderAdapter, and getView creates or reuses that adapter's view holder
 * and has it bind the row.
 */
package com.braravik.brand5.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braravik.brand5.bean.OrderQrCodeResult.ResultEntity;
import com.braravik.brand5.bean.OrderQrCodeResult.ResultEntity.OrdersEntity;
import com.braravik.brand5.ui.adapter.OrderAdapter;
import com.braravik.brand5.ui.adapter.OrderViewHolder;

import java.util.List;

/**
 * The older QR receipts list (activity.OrderQrCodeListActivity, a ListView): one row per undelivered
 * order, made and bound by ui.adapter.OrderAdapter over the same orders.
 */
public class OrderQrCodeAdapter extends BaseAdapter {
    /**
     * The same object is passed to OrderAdapter, so setData replaces orders in the very object
     * that adapter was given.
     */
    private final ResultEntity result = new ResultEntity();
    private final OrderAdapter rows;

    public OrderQrCodeAdapter(Context context, List<OrdersEntity> data) {
        result.orders = data;
        rows = new OrderAdapter(context, result);
    }

    public List<OrdersEntity> getData() {
        return result.orders;
    }

    /**
     * Only swaps the data; the caller notifies. A null list shows no rows.
     */
    public void setData(List<OrdersEntity> data) {
        result.orders = data;
    }

    @Override
    public int getCount() {
        return result.orders == null ? 0 : result.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return result.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = rows.onCreateViewHolder(parent, 0);
            // The holder rides on its view's tag, so a recycled convertView gives back the holder
            // to bind again.
            holder.itemView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // Binding runs on every call, for new and recycled views alike, with the row's position in
        // orders.
        rows.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
