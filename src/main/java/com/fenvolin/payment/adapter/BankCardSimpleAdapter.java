/*
 * Shows bank cards as single-line rows whose only content is the card's title text.
 */
package com.fenvolin.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.payment.R;
import com.fenvolin.payment.model.BankCardTypeInfo;

public class BankCardSimpleAdapter extends BaseListAdapter<BankCardTypeInfo> {

    public BankCardSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, View convertView, BankCardTypeInfo bankInfo) {

        // The view is looked up on every bind, since this adapter stores no holder.
        TextView info = (TextView) convertView.findViewById(R.id.text_pay_bankcard_title);
        info.setText(bankInfo.getTitle());
    }

    @Override
    protected View createView(int position, ViewGroup viewGroup) {
        // Inflated against the parent without attaching, so the row keeps the layout parameters of
        // the list.
        return LayoutInflater.from(context).inflate(R.layout.pay_pick_bankcard_item, viewGroup, false);
    }
}
