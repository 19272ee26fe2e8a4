/*
 * Per-second countdown for one product row's live sale. Each tick writes the owner's formatted
 * remaining time into the time view. At the end the button switches to buy-now and the row's
 * reminder alarm is removed.
 */
package com.braravik.brand5.ui.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.push.LocalPushScheduler2;

class SeckillCountDownTimer extends CountDownTimer {
    final NearByShopView owner;
    private String alarmId;
    private TextView timeView;
    private TextView buttonView;

    // Never executes; only keeps a reference to Predicate.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SeckillCountDownTimer(NearByShopView owner, String alarmId, TextView timeView, TextView buttonView,
                                 long millisInFuture) {
        // Ticks every 1000 ms. millisInFuture is endTime minus the device clock when the countdown
        // started.
        super(millisInFuture, 1000);
        this.owner = owner;
        this.timeView = timeView;
        this.buttonView = buttonView;
        this.alarmId = alarmId;
    }

    @Override
    public void onFinish() {
        owner.setGrabNowState(buttonView, timeView);
        LocalPushScheduler2.removeAlarm(owner.context, alarmId);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timeView.setText(owner.formatCountdown(millisUntilFinished));
    }
}
