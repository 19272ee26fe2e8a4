package com.fenvolin.lib.im.ui.chatrow;

import android.widget.TextView;

import com.android.internal.util.Predicate;

/**
 * Stored as the row view's tag by KickedRow.newView and read back in bindView.
 */
class KickedHolder {
    public TextView title;
    public TextView description;

    // Always false; only makes this class reference Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
