package com.fenvolin.lib.im;

/**
 * <p>Title:SendWaitNotifier</p>
 * <p>Description: wake thread during connection established </p>
 * 
 */
final class SendWaitNotifier extends ReleaseListener {
	@Override
	public void notifyRelease() {
		// Wakes every sender blocked in waitForConnection.
		MessageSender2.wakeWaiters();
	}
}
