/*
 * Shows the tip box while a voice message is recorded. start stamps startTime and posts message 0
 * to TipTimerHandler one second later; stop removes that message. The field state holds the
 * current tip state. It gates both setVolume, which draws levels only while state is 0, and the
 * countdown, which is skipped while state is 1. updateTipState draws the icon, hint and countdown
 * for a given state.
 */
package com.fenvolin.im.audio;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.lib.im.R;

/**
 * 录音提示框：录音中显示音量，上滑显示松开取消，最后 10 秒倒计时，60 秒到时通过 CancelListener 结束录音。
 * 状态：0 录音中，1 松开取消，3 倒计时，4 正在播放语音（按住说话前先停下）。
 */
public class RecordTipView extends LinearLayout {

    /**
     * Upper bounds of the image levels; a volume above the last bound gives level 4.
     */
    private static final int[] VOLUME_LEVELS = {100, 1000, 4000, 10000};

    long startTime;
    int state = 0;
    CancelListener cancelListener;
    final Handler timerHandler = new TipTimerHandler(this);

    private ImageView tipImage;
    private TextView hintView;
    private TextView countDownView;

    public RecordTipView(Context context) {
        this(context, null);
    }

    public RecordTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.lib_im_record_tip_widget, this, true);
        tipImage = (ImageView) findViewById(R.id.tip_image);
        hintView = (TextView) findViewById(R.id.recording_hint);
        countDownView = (TextView) findViewById(R.id.countDown);
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * 开始计时（按下说话时调用）
     */
    public void start() {
        startTime = SystemClock.elapsedRealtime();
        state = 0;
        updateTipState(0);
        // Removes any pending tick first, so a repeated start never leaves two timers running.
        timerHandler.removeMessages(0);
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * 停止计时（录音结束或取消时调用）
     */
    public void stop() {
        timerHandler.removeMessages(0);
    }

    public void setState(int state) {
        this.state = state;
        updateTipState(state);
    }

    final void updateTipState(int tipState) {
        // Hidden first, so every state other than 3 drops the countdown.
        countDownView.setVisibility(GONE);
        switch (tipState) {
            case 1:
                tipImage.setImageResource(R.drawable.lib_im_record_cancel_icon);
                hintView.setText(R.string.release_to_cancel);
                break;
            case 3:
                // Checks the field, not tipState: while the user is on "release to cancel",
                // countdown ticks keep the cancel tip and the countdown stays hidden.
                if (state == 1) {
                    return;
                }
                // Whole seconds left of the 60: after 52.4 s, 60 - 52 = 8 is shown, and past 60 s
                // it shows 0.
                int left = 60 - (int) ((SystemClock.elapsedRealtime() - startTime) / 1000L);
                countDownView.setText(getContext().getString(R.string.im_record_countdown, Math.max(left, 0)));
                countDownView.setVisibility(VISIBLE);
                break;
            case 4:
                tipImage.setImageResource(R.drawable.lib_im_record_mute_icon);
                break;
            default:
                tipImage.setImageResource(R.drawable.lib_im_record_icon);
                hintView.setText(R.string.move_up_to_cancel);
                break;
        }
    }

    /**
     * 音量（录音振幅）分级显示
     */
    public void setVolume(int volume) {
        // Only the recording state shows volume, so the cancel or mute icon is not overwritten.
        if (state != 0) {
            return;
        }
        int level = 0;
        // Counts how many bounds the volume exceeds. 3000 passes 100 and 1000 and stops at 4000,
        // giving level 2; 100 exceeds none and gives level 0.
        while (level < VOLUME_LEVELS.length && volume > VOLUME_LEVELS[level]) {
            level++;
        }
        tipImage.setImageLevel(level);
    }
}
