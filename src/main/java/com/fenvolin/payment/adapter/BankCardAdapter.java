/*
 * Shows a user's bank cards as list rows, each with a logo, name, card type and masked number, on
 * a background chosen by the card type.
 */
package com.fenvolin.payment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.payment.R;
import com.fenvolin.payment.model.BankCardTypeInfo;
import com.qualator.lib.imagehunter.ImageHunter;

public class BankCardAdapter extends BaseListAdapter<BankCardTypeInfo> {
    public BankCardAdapter(Context context) {
        super(context);
    }

    /**
     * Builds a row and stores a BankViewHolder in its tag, so bindView can reach the four views
     * without looking them up again.
     */
    @Override
    protected View createView(int position, ViewGroup viewGroup) {

        // Inflated with no parent, so the layout parameters from the root of the layout file are
        // not applied.
        View view = View.inflate(context, R.layout.pay_item_my_bank_list, null);
        BankViewHolder holder = new BankViewHolder();
        holder.icon = (ImageView) view.findViewById(R.id.bank_icon);
        holder.name = (TextView) view.findViewById(R.id.bank_name);
        holder.type = (TextView) view.findViewById(R.id.bank_type);
        holder.number = (TextView) view.findViewById(R.id.bank_number);

        view.setTag(holder);
        return view;
    }

    @Override
    protected void bindView(int position, View view, BankCardTypeInfo bankInfo) {
        BankViewHolder holder = (BankViewHolder) view.getTag();

        String bankName = bankInfo.showName;
        // set background by bank card type
        if ("DC".equalsIgnoreCase(bankInfo.dbcr)) {
            view.setBackgroundResource(R.drawable.pay_my_bank_gradient_shape_blue);
        } else {
            view.setBackgroundResource(R.drawable.pay_my_bank_gradient_shape_round_red);
        }

        // set bank logo
        ImageHunter.with(context).load(bankInfo.logo).into(holder.icon);
        // set bank name
        holder.name.setText(bankName);
        // set bank card type
        holder.type.setText(bankInfo.dbcrDesc);
        // set bank card number
        holder.number.setText(context.getString(R.string.pay_bank_num_prefix, bankInfo.bankNo));

    }
}
