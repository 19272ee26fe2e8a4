/*
 * Routes each message by the type of its obj. An ErrorInfo goes to onFailure; anything else, null
 * included, goes to onSuccess. Both get msg.what as the request code.
 */
package com.braravik.brand5.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvolin.net.response.ErrorInfo;

/**
 * Receives the answer of a request on the main thread: the message's what is the request code,
 * its obj the result, or an ErrorInfo when the request failed.
 */
public abstract class ResponseHandler extends Handler {

	public ResponseHandler() {
		// Bound to the main looper, so it can be created on any thread and its callbacks still run
		// on the main thread.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof ErrorInfo) {
			onFailure(msg.what, (ErrorInfo) msg.obj);
		} else {
			onSuccess(msg.what, msg.obj);
		}
	}

	protected abstract void onSuccess(int requestCode, Object result);

	protected abstract void onFailure(int requestCode, ErrorInfo info);
}
