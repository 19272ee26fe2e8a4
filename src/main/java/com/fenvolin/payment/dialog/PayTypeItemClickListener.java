/*
 * Turns a tap on a pay type row into onPayTypeSelected on the dialog's listener. It looks up the
 * row's PayTypeInfo in the dialog's adapter by position and does nothing when no listener is set.
 */
package com.fenvolin.payment.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.model.PayTypeInfo;

class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
    final PayTypeDialog dialog;

    static {
        // never runs; only references Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    PayTypeItemClickListener(PayTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(dialog.listener != null) {
            PayTypeInfo selected = dialog.adapter.getItem(position);
            // Status 2 rows, which BasePaymentDialog draws grayed, are ignored: tapping one sends
            // nothing to the listener.
            if(selected.status != 2) {
                dialog.listener.onPayTypeSelected(selected);
            }
        }
    }
}
