/*
 * Click listener that drops any click arriving within one second of the previous click and passes
 * the rest to onThrottledClick.
 */
package com.fenvolin.payment.util;

import android.os.SystemClock;
import android.view.View;

import com.android.internal.util.Predicate;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private long lastClickTime;

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public final void onClick(View v) {
        final long now = SystemClock.uptimeMillis();
        final long elapsedSinceLastClick = now - lastClickTime;
        // The time is recorded even for dropped clicks, so steady tapping keeps being dropped. For
        // example, clicks at 5000, 5600 and 6700 ms uptime run, drop, then run.
        lastClickTime = now;
        if (elapsedSinceLastClick > 1000L) {
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
