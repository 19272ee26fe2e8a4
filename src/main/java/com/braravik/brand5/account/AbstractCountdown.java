package com.braravik.brand5.account;

import com.android.internal.util.Predicate;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;

/**
 * Countdown
 * 
 */
public abstract class AbstractCountdown {
	
	public static final Logger2 LOG = LogHolder.getLogger();
	
	private boolean running;
	
	private TickCountdown timer;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	/**
	 * When end is not after current, no timer is created and start() does nothing.
	 */
	public AbstractCountdown(long endTimestamp, long currentTimestamp) {
		if(endTimestamp <= currentTimestamp) {
			LOG.error("invalid endTimestamp and currentTimestamp, the endTimerstamp must larger than currentTimestamp");
			return;
		}
		long interval = 1000;	    // the default ticking interval is 1 second
		long countdown = endTimestamp - currentTimestamp;
		// For example, end 10000 and current 4000 give a 6000 ms countdown ticking every 1000 ms.
		timer = new TickCountdown(this, countdown, interval);
	}
	
	public void restart(long endTimestamp, long currentTimestamp) {
		// Cancel first so the old timer cannot keep firing callbacks alongside the new one.
		cancel();
		if(endTimestamp <= currentTimestamp) {
			LOG.error("invalid endTimestamp and currentTimestamp, the endTimerstamp must larger than currentTimestamp");
			return;
		}
		long interval = 1000;	    // the default ticking interval is 1 second
		long countdown = endTimestamp - currentTimestamp;
		timer = new TickCountdown(this, countdown, interval);
		
		start();
	}
	
	public void start() {
		if(timer != null) {
			timer.start();
			running = true;
		}
	}
	
	public void cancel() {
		if(timer != null) {
			timer.cancel();
		}
		// Cleared even when no timer exists, so running is false after any cancel.
		running = false;
	}
	
	/**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
    
}
