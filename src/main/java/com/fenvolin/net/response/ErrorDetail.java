package com.fenvolin.net.response;

import com.android.internal.util.Predicate;

/**
 * Code and message pair produced when ErrorInfo maps an exception.
 */
final class ErrorDetail {

	// Never runs; only keeps a reference to Predicate.
	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ErrorDetail(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int code;

	public String message;

}
