package com.fenvolin.lib.im;

/**
 * <p>Title:ReleaseListener</p>
 * <p>Description: releases the work held back until the session is logged in</p>
 */
public abstract class ReleaseListener implements ConnectionListener {

	public abstract void notifyRelease();

	@Override
	public void onLoggedIn() {
		notifyRelease();
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onConnectionError(int status) {
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onReconnecting() {
	}

	@Override
	public void onReconnected() {
	}

	@Override
	public void onLoggedOut() {
	}
}
