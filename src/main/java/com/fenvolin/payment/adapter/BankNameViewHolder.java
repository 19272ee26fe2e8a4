/*
 * Holds the bank-name TextView of a child row, so BankExpandableAdapter can reuse the row without
 * looking the view up again.
 */
package com.fenvolin.payment.adapter;

import android.widget.TextView;

class BankNameViewHolder {
    TextView nameView;
}
