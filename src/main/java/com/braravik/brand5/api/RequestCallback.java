/*
 * Adapts ResponseHandler's ErrorInfo failures to RequestError. A failure that already is a
 * RequestError passes through as it is. Any other is copied into a new RequestError with its code
 * and message and no params.
 */
package com.braravik.brand5.api;

import com.braravik.brand5.base.ResponseHandler;
import com.fenvolin.net.response.ErrorInfo;

/**
 * The main-thread handler that a page gives its requests (through obtainMessage): the message's
 * what is the request code, its obj the parsed result or the RequestError.
 */
public abstract class RequestCallback extends ResponseHandler {

	@Override
	public abstract void onSuccess(int whichApi, Object obj);

	public abstract void onFail(int whichApi, RequestError error);

	@Override
	protected void onFailure(int whichApi, ErrorInfo info) {
		onFail(whichApi, info instanceof RequestError ? (RequestError) info
				: new RequestError(info.getErrorCode(), info.getErrorMessage(), null));
	}
}
