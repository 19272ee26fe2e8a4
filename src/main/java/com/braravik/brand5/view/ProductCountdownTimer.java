package com.braravik.brand5.view;

import android.os.CountDownTimer;

import com.braravik.brand5.utils.TimeUtils;

/**
 * 商品详情倒计时
 */
class ProductCountdownTimer extends CountDownTimer {
    final ProductDetailHeaderView header;

    /**
     * 
     * @param millisInFuture The number of millis in the future from the call
     *            to {@link #start()} until the countdown is done and
     *            {@link #onFinish()} is called.
     */
    public ProductCountdownTimer(ProductDetailHeaderView headerView, long millisInFuture) {
        // Ticks once per second.
        super(millisInFuture, 1000);
        this.header = headerView;
    }

    @Override
    public void onFinish() {
        ProductDetailHeaderView.log.info("end-timer finished");
        // When time runs out, the header falls back to its default state.
        header.showDefaultState();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long[] times = TimeUtils.splitDuration(millisUntilFinished);
        // The first three parts are shown as hours, minutes and seconds, e.g. "1时2分3秒".
        String text = times[0] + "时" + times[1] + "分" + times[2] + "秒";
        header.countdownText.setText(text);
    }
}
