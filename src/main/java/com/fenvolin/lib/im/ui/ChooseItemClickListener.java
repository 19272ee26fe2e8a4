/*
 * Tap handler for a grid cell's status container: passes the holder's status view and the position
 * captured at bind time to the adapter's chooseListener, and does nothing when no listener is set.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;

class ChooseItemClickListener implements View.OnClickListener {

    final ChooseImageAdapter2 adapter;
    final int position;
    final ChooseItemHolder holder;

    ChooseItemClickListener(ChooseImageAdapter2 adapter, ChooseItemHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.chooseListener != null) {
            adapter.chooseListener.onChoose(holder.statusView, position);
        }
    }

}
