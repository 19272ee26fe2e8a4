/*
 * Rewrites a header's time view once per second with the adapter's formatted time left until the
 * end, and sets the ended text when it finishes. The adapter keeps it in the view tag so it can
 * cancel it on rebind.
 */
package com.braravik.brand5.ui.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

class ScareBuyingCountdown extends CountDownTimer {

    final ScareBuyingAdapter adapter;
    private TextView view;
    private long end;

    public ScareBuyingCountdown(ScareBuyingAdapter adapter, TextView view, long end) {
        super(end, 1000);
        this.adapter = adapter;
        this.view = view;
        this.end = end;
    }

    @Override
    public void onFinish() {
        view.setText("已结束");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setText(adapter.formatCountdown(end));
    }

}
