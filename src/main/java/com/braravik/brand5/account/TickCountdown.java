/*
 * Adapts Android's CountDownTimer to AbstractCountdown: the timer is built with the total time and
 * tick interval in milliseconds, and each tick and the final expiry are forwarded to the owner's
 * callbacks.
 */
package com.braravik.brand5.account;

import android.os.CountDownTimer;

import com.android.internal.util.Predicate;

/**
 * Countdown
 * 
 */
class TickCountdown extends CountDownTimer {

    final AbstractCountdown owner;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public TickCountdown(AbstractCountdown owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	    this.owner = owner;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		owner.onTick(millisUntilFinished);
	}

	@Override
	public void onFinish() {
	    owner.onFinish();
	}
	
}
