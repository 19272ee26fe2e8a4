/*
 * Reduces ConnectionListener to one hook. notifyRelease runs on every onReceivingData call,
 * possibly many times, and all other connection events are ignored.
 */
package com.fenvolin.lib.im;

/**
 * <p>Title:ReleaseListener</p>
 * <p>Description: releases the work held back until the session is logged in</p>
 */
public abstract class ReleaseListener implements ConnectionListener {

	public abstract void notifyRelease();

	@Override
	public void onReceivingData() {
		notifyRelease();
	}

	@Override
	public void onStartConnect() {
	}

	@Override
	public void onReconnectAttempt(int retryTimes) {
	}

	@Override
	public void onConnectionCreated() {
	}

	@Override
	public void onSocketClosed() {
	}

	@Override
	public void onReconnecting() {
	}

	@Override
	public void onReceiveComplete() {
	}
}
