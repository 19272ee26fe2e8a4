/*
 * Holds the tip, name and logo views of a payment method row for PayTypeAdapter.
 */
package com.fenvolin.payment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PayTypeViewHolder {
    public TextView info;
    public TextView name;
    public ImageView logo;
}
