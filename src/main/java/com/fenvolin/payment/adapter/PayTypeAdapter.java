/*
 * Shows the payment methods offered in a dialog list, each with a logo, a name and an optional
 * tip. The tip's colour and visibility depend on the method's status.
 */
package com.fenvolin.payment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.payment.R;
import com.fenvolin.payment.model.PayTypeInfo;
import com.qualator.lib.imagehunter.ImageHunter;

public class PayTypeAdapter extends BaseListAdapter<PayTypeInfo> {

    public PayTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position, ViewGroup viewGroup) {
        // The holder is created once per row and then fetched from the tag in bindView.
        View convertView = LayoutInflater.from(context).inflate(R.layout.pay_item_pay_type_dialog_list, viewGroup, false);
        PayTypeViewHolder holder = new PayTypeViewHolder();
        holder.info = (TextView) convertView.findViewById(R.id.pay_type_info);
        holder.name = (TextView) convertView.findViewById(R.id.pay_type_name);
        holder.logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);

        convertView.setTag(holder);
        return convertView;
    }

    @Override
    protected void bindView(int position, View convertView, PayTypeInfo bankInfo) {
        PayTypeViewHolder holder = (PayTypeViewHolder) convertView.getTag();

        // The default bank card logo is shown both while the image loads and if it fails to load.
        ImageHunter.with(context)
                .placeholder(R.mipmap.pay_default_bank_card_logo)
                .error(R.mipmap.pay_default_bank_card_logo)
                .load(bankInfo.logo)
                .into(holder.logo);
        holder.name.setText(bankInfo.getName());
        // Each branch sets the tip's visibility because rows are recycled. Status 1 shows a red
        // tip only when both highlightTag and tip are non-empty, so tip "x" with no highlightTag
        // stays hidden. Status 2 greys both the name and the tip. Status 3 shows a red tip
        // whenever the tip is non-empty. Any other status hides the tip.
        switch (bankInfo.status) {
            case 1:
                holder.name.setTextColor(context.getResources().getColor(R.color.pay_gray04));
                if(!TextUtils.isEmpty(bankInfo.highlightTag) && !TextUtils.isEmpty(bankInfo.tip)) {
                    holder.info.setTextColor(context.getResources().getColor(R.color.pay_red00));
                    holder.info.setText(bankInfo.tip);
                    holder.info.setVisibility(View.VISIBLE);
                } else {
                    holder.info.setVisibility(View.GONE);
                }
                break;
            case 2:
                holder.name.setTextColor(context.getResources().getColor(R.color.pay_gray14));
                if(!TextUtils.isEmpty(bankInfo.tip)) {
                    holder.info.setText(bankInfo.tip);
                    holder.info.setTextColor(context.getResources().getColor(R.color.pay_gray14));
                    holder.info.setVisibility(View.VISIBLE);
                } else {
                    // The text is cleared as well as hidden, so a recycled row keeps no old tip.
                    holder.info.setText("");
                    holder.info.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.name.setTextColor(context.getResources().getColor(R.color.pay_gray04));
                if(!TextUtils.isEmpty(bankInfo.tip)) {
                    holder.info.setTextColor(context.getResources().getColor(R.color.pay_red00));
                    holder.info.setText(bankInfo.tip);
                    holder.info.setVisibility(View.VISIBLE);
                } else {
                    holder.info.setVisibility(View.GONE);
                }
                break;
            default:
                holder.name.setTextColor(context.getResources().getColor(R.color.pay_gray04));
                holder.info.setVisibility(View.GONE);
                break;
        }
    }

}
