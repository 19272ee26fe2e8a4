/*
 * Holds the numeric code and the text that RequestFailure derives from an exception for
 * getErrorCode and getErrorMessage.
 */
package com.fenvolin.payment.net.handler;

import com.android.internal.util.Predicate;

final class FailureDetail {
	public int code;
	public String message;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public FailureDetail(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
