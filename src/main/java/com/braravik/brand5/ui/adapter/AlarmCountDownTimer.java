/*
 * Counts down to a product's sale start in one-second steps and, when it finishes, hides the given
 * view and removes the alarm with this id through the adapter's application context.
 */
package com.braravik.brand5.ui.adapter;

import android.os.CountDownTimer;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.push.LocalPushScheduler2;

class AlarmCountDownTimer extends CountDownTimer {

    private View view;
    private String alarmId;
    private int position;

    final SeckillAdapter adapter;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public AlarmCountDownTimer(SeckillAdapter adapter, long millisInFuture, View view, String alarmId, int position) {
        // The tick interval is 1000 ms, and millisInFuture is the time left until the sale starts.
        super(millisInFuture, 1000);
        this.adapter = adapter;

        this.view = view;
        this.alarmId = alarmId;

        this.position = position;
    }

    @Override
    public void onTick(long remainedMs) {

    }

    @Override
    public void onFinish() {
        this.view.setVisibility(View.INVISIBLE);

        LocalPushScheduler2.removeAlarm(adapter.context, alarmId);
    }
}
