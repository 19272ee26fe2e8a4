/*
 * Shows the orders of one ResultEntity in a RecyclerView. onCreateViewHolder inflates
 * item_qrcode_order into an OrderViewHolder, and onBindViewHolder fills that holder from the order
 * at the given position. setResult swaps the data without notifying the adapter, so callers must
 * notify it before the list redraws.
 */
package com.braravik.brand5.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.OrderQrCodeResult.ResultEntity;
import com.braravik.brand5.bean.OrderQrCodeResult.ResultEntity.OrdersEntity;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.ValueParser;

public class OrderAdapter extends RecyclerView.Adapter<OrderViewHolder> {
	private ResultEntity result = new ResultEntity();
	private Context context;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public OrderAdapter(Context context, ResultEntity result){
		this.context = context;
		this.result = result;
	}
	
	public void setResult(ResultEntity result) {
		this.result = result;
	}
	
	/**
	 * 下单记录
	 */
	public ResultEntity getResult() {
		return result;
	}

	@Override
	public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		OrderViewHolder holder;
		View rootView = LayoutInflater.from(this.context).inflate(
				R.layout.item_qrcode_order, parent, false);
		holder = new OrderViewHolder(this, rootView);
		return holder;
	}

	@Override
	public void onBindViewHolder(OrderViewHolder holder, int position) {
		// Each order needs at least one item, because the image, title and price all come from
		// items.get(0); the subtitle shows itemCount instead.
		OrdersEntity order = this.result.orders.get(position);
		com.braravik.brand5.utils.ImageUtils.loadImage(holder.image, order.items.get(0).imageUrl);
		holder.title.setText(order.items.get(0).title.trim());
		holder.subtitle.setText(order.itemCount + "件商品");
		// The price text is parsed to a number by ValueParser, reformatted, and then prefixed with
		// the first item's currency.
		holder.price.setText(order.items.get(0).currency + TextFormatUtils.formatNumber(ValueParser.parse(order.items.get(0).price)));
	}

	@Override
	public int getItemCount() {
		return this.result.orders.size();
	}

}
