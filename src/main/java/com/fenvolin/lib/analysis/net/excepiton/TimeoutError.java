package com.fenvolin.lib.analysis.net.excepiton;

import com.android.internal.util.Predicate;

/**
 * A RequestError subtype that callers can catch apart from other request failures.
 */
public class TimeoutError extends RequestError {

	static {
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public TimeoutError(Throwable cause) {
		super(cause);
	}

	public TimeoutError(String detailMessage) {
		super(detailMessage);
	}

}
