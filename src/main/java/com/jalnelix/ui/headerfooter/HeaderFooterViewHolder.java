/*
 * Holds a ready-made header or footer view unchanged, so HeaderFooterAdapter can show it without
 * binding any data to it.
 */
package com.jalnelix.ui.headerfooter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.internal.util.Predicate;

public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public HeaderFooterViewHolder(View itemView) {
        super(itemView);
    }
}
