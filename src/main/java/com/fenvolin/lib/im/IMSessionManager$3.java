package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.net.ConnectionCallback;
import com.fenvolin.lib.im.net.ConnectionManager;

/**
 * Socket callbacks during login. A disconnect only notifies listeners; an error also schedules a
 * reconnect. onConnected is empty because loginSync carries on by itself.
 */
class IMSessionManager$3 implements ConnectionCallback {
	final IMSessionManager mOuter;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	IMSessionManager$3(IMSessionManager outer) {
		mOuter = outer;
	}
	@Override
	public void onConnected(ConnectionManager connection) {
	}
	@Override
	public void onDisconnected() {
		mOuter.notifySocketClosed();
	}
	@Override
	public void onError(Exception e) {
		mOuter.handleSocketClosed();
	}
}
