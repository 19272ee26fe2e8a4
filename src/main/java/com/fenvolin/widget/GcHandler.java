/*
 * Runs System.gc once the grid's layout requests have paused, polling every 100 ms.
 */
package com.fenvolin.widget;

import android.os.Handler;
import android.os.Message;

import com.android.internal.util.Predicate;

/**
 * This handler will perform a GC action if there was no relayout request for a
 * while.
 */
class GcHandler extends Handler {

    static final int GC_HANDLER_MSG = 1;

    final StaggeredGridAdapterView gridView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    GcHandler(StaggeredGridAdapterView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == GC_HANDLER_MSG) {
            long now = System.currentTimeMillis();
            // Example: a relayout 250 ms ago passes the 100 ms gap, so pendingRelayout is cleared
            // and GC runs. A relayout 40 ms ago re-posts the message for another check in 100 ms.
            if (now - gridView.lastRelayoutTime > 100) {
                gridView.pendingRelayout = false;
                System.gc();
            } else {
                sendEmptyMessageDelayed(GC_HANDLER_MSG, 100);
            }
        }
    }
}
