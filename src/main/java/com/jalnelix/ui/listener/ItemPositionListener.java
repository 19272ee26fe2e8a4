package com.jalnelix.ui.listener;

import android.support.v7.widget.cm;

/**
 * Callbacks that receive a holder together with its adapter position.
 */
public interface ItemPositionListener {
    void onItemBound(cm holder, int position);

    boolean isItemSelectable(cm holder, int position);
}
