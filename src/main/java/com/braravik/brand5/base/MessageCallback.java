/*
 * Answers a call by filling and sending the one Message given at construction. Success and failure
 * both go into obj, and ResponseHandler later tells them apart only by whether obj is an
 * ErrorInfo.
 */
package com.braravik.brand5.base;

import android.os.Message;

import com.braravik.brand5.net.ResponseCallback;
import com.fenvolin.net.response.ErrorInfo;

/**
 * The family's request callback: an api call answers by sending the message the page handed it,
 * with the result (or the ErrorInfo of a failure) as obj; the page's handler routes it by what.
 */
public class MessageCallback<T> implements ResponseCallback<T> {
	/**
	 * The page supplies this message already aimed at its handler with the request code as what,
	 * so sendToTarget alone delivers it.
	 */
	private final Message message;

	public MessageCallback(Message message) {
		this.message = message;
	}

	@Override
	public void onSuccess(T result) {
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onFailure(ErrorInfo errorInfo) {
		message.obj = errorInfo;
		message.sendToTarget();
	}
}
