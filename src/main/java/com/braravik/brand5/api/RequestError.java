/*
 * An ErrorInfo with the failed request's params attached. getCode is a shorter name for
 * getErrorCode, and toString reads like "RequestError[11] ..." for a network failure.
 */
package com.braravik.brand5.api;

import com.fenvolin.net.response.ErrorInfo;

import java.util.Map;

/**
 * Why a request of the top-level family failed: the server's status code and description (a
 * refusal such as -15, -31), or CODE_NETWORK / CODE_DATA when the answer could not be had or read.
 * params are the parameters the failed request was sent with.
 */
public class RequestError extends ErrorInfo {

	/** No answer from the server (no connection, timeout, an HTTP error). */
	public static final int CODE_NETWORK = 11;
	/** An answer that is not the API's JSON. */
	public static final int CODE_DATA = 21;

	/**
	 * Null when RequestCallback built the error from a plain ErrorInfo.
	 */
	public Map params;

	public RequestError(int code, String message, Map params) {
		super(null, code, message);
		this.params = params;
	}

	public int getCode() {
		return getErrorCode();
	}

	@Override
	public String toString() {
		return "RequestError[" + getErrorCode() + "] " + getErrorMessage();
	}
}
