/*
 * Counts down to an item's start, ticking each second with no output. When it finishes, it hides
 * that row's alarm button and timer through setButtonState and removes the alarm by its id.
 * Passing a null item is fine, because state 0 never reads it.
 */
package com.braravik.brand5.ui.adapter;

import android.os.CountDownTimer;

import com.braravik.brand5.push.LocalPushScheduler2;

class ScareBuyingAlarmTimer extends CountDownTimer {

    final ScareBuyingAdapter adapter;
    private ScareBuyingViewHolder holder;
    private String alarmId;
    private int position;

    public ScareBuyingAlarmTimer(ScareBuyingAdapter adapter, long millisInFuture, ScareBuyingViewHolder holder,
            String alarmId, int position) {
        super(millisInFuture, 1000);
        this.adapter = adapter;
        this.holder = holder;
        this.alarmId = alarmId;
        this.position = position;
    }

    @Override
    public void onFinish() {
        adapter.setButtonState(holder, 0, null);
        LocalPushScheduler2.removeAlarm(adapter.context, alarmId);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

}
