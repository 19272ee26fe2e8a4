package com.braravik.brand5.ui.adapter;

import android.os.CountDownTimer;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.push.LocalPushScheduler2;

/**
 * Counts down once and then hides a view and cancels the local push alarm for pushId.
 */
class DismissCountDownTimer extends CountDownTimer {
    private View view;
    private String pushId;
    private int pushType;
    final ProductAdapter2 owner;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param owner             adapter whose context is used to remove the push alarm.
     */
    public DismissCountDownTimer(ProductAdapter2 owner, long millisInFuture, View view, String pushId, int pushType) {
        // Ticks every second, but onTick does nothing, so only onFinish has an effect.
        super(millisInFuture, 1000);
        this.owner = owner;
        this.view = view;
        this.pushId = pushId;
        this.pushType = pushType;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // INVISIBLE keeps the view's space in the layout.
        view.setVisibility(View.INVISIBLE);
        LocalPushScheduler2.removeAlarm(owner.context, pushId);
    }
}
