/*
 * Reschedules itself every second to enforce a 60-second recording limit on the tip view.
 */
package com.fenvolin.im.audio;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class TipTimerHandler extends Handler {

    final RecordTipView tipView;

    TipTimerHandler(RecordTipView view) {
        this.tipView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Milliseconds are divided as longs, so seconds are whole and truncated. 50 000 ms gives
        // 50, which is within 10 of 60, so tip state 3 is shown. 60 000 ms stops the ticks and
        // cancels if a listener is set.
        int rec_duration = Math.round((SystemClock.elapsedRealtime() - tipView.startTime) / 1000L);//录音时长（秒）
        if (rec_duration < 60) {
            tipView.timerHandler.sendEmptyMessageDelayed(0, 1000);
            if (60 - rec_duration <= 10) {
                tipView.updateTipState(3);
            }
        } else {
            if (tipView.cancelListener != null) {
                tipView.state = 0;
                tipView.cancelListener.onCancel();
            }
        }
    }
}
