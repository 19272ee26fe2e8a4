/*
 * Drives a repeating auto-focus request from the main thread. The flag and handler are static, so
 * one cycle is shared by every camera user in the process.
 */
package com.fenvolin.jsbridge.zxing.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Keeps the open camera focusing: every focus that ends asks, 1.5 s later, for the next one,
 * from start() until stop().
 */
final class AutoFocusManager {

	private static final int MSG_AUTO_FOCUS = 1;
	private static final long FIRST_FOCUS_DELAY = 1500L;

	private static boolean running;

	private static final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			CameraManager manager = CameraManager.getInstance();
			// requestAutoFocus receives this handler and the same what code, so whatever it posts
			// back lands here again. The running flag ends that cycle after stop().
			if (running && manager != null) {
				manager.requestAutoFocus(this, MSG_AUTO_FOCUS);
			}
		}
	};

	static void start() {
		running = true;
		// Removing any queued request first keeps a repeated start() from queuing two.
		handler.removeMessages(MSG_AUTO_FOCUS);
		handler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, FIRST_FOCUS_DELAY);
	}

	static void stop() {
		running = false;
		handler.removeMessages(MSG_AUTO_FOCUS);
	}
}
