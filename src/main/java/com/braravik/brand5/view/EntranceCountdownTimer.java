/*
 * Countdown that writes the remaining time of an operation entry into separate digit cells and
 * hides its view when time runs out; a third hour cell appears only for three-digit hour counts.
 */
package com.braravik.brand5.view;

import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.account.AbstractCountdown;

class EntranceCountdownTimer extends AbstractCountdown {
    final OperationEntranceView owner;
    /**
     * Layout that holds the hour, minute and second digit cells; OperationEntranceView also
     * toggles its visibility.
     */
    private View timerView;

    public EntranceCountdownTimer(OperationEntranceView entrance, View view, long duration) {
        // 传入结束时间和当前时间
        super(duration, entrance.currentTime);
        owner = entrance;
        timerView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For a non-negative remainder, hours come back as two or three characters and minutes and
        // seconds as two, so the indexed reads below stay in range.
        String[] timeCounts = OperationEntranceView.formatCountdown(millisUntilFinished);
        String hour = timeCounts[0];
        String minute = timeCounts[1];
        String second = timeCounts[2];

        // E.g. 125 hours fills hour1 to hour3 with 1, 2 and 5, while 7 hours arrives as 07, hides
        // hour1 and fills hour2 and hour3.
        if (hour.length() == 3) {
            timerView.findViewById(R.id.hour1).setVisibility(View.VISIBLE);
            ((TextView) timerView.findViewById(R.id.hour1)).setText(hour.charAt(0) + "");
            ((TextView) timerView.findViewById(R.id.hour2)).setText(hour.charAt(1) + "");
            ((TextView) timerView.findViewById(R.id.hour3)).setText(hour.charAt(2) + "");
        } else {
            timerView.findViewById(R.id.hour1).setVisibility(View.GONE);
            ((TextView) timerView.findViewById(R.id.hour2)).setText(hour.charAt(0) + "");
            ((TextView) timerView.findViewById(R.id.hour3)).setText(hour.charAt(1) + "");
        }
        ((TextView) timerView.findViewById(R.id.minute1)).setText(minute.charAt(0) + "");
        ((TextView) timerView.findViewById(R.id.minute2)).setText(minute.charAt(1) + "");
        ((TextView) timerView.findViewById(R.id.second1)).setText(second.charAt(0) + "");
        ((TextView) timerView.findViewById(R.id.second2)).setText(second.charAt(1) + "");
    }

    @Override
    public void onFinish() {
        timerView.setVisibility(View.GONE);
    }
}
