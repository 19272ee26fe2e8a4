/*
 * Holds the four views of a bank card row, filled in once by BankCardAdapter.createView.
 */
package com.fenvolin.payment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BankViewHolder {
    ImageView icon;
    TextView name;
    TextView type;
    TextView number;
}
