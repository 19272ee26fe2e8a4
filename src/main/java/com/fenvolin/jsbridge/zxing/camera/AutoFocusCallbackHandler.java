/*
 * Turns one camera autofocus result into a delayed Handler message. CameraManager sets the handler
 * before each autoFocus call and clears it in stopPreview.
 */
package com.fenvolin.jsbridge.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.internal.util.Predicate;

/**
 * Manages callbacks for autofocus requests.
 * 
 */
final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {

	private static final String TAG = AutoFocusCallbackHandler.class
			.getSimpleName();

	private Handler handler;
	private int messageId;

	static {
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
		this.handler = autoFocusHandler;
		this.messageId = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			// The message carries the success flag as its obj and arrives 1.5 seconds later. The
			// handler is then dropped, so one setHandler yields at most one message.
			Message message = handler.obtainMessage(messageId, success);
			handler.sendMessageDelayed(message, 1500L);
			handler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}

}
