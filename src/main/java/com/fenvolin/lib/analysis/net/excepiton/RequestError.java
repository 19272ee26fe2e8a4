/*
 * Checked exception that every other error type in this package extends, so one catch of this type
 * handles each kind of request failure; its four constructors pass their arguments straight to
 * Exception.
 */
package com.fenvolin.lib.analysis.net.excepiton;

import com.android.internal.util.Predicate;

public class RequestError extends Exception {

	private static final long serialVersionUID = 1L;

	static {
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public RequestError() {
		super();
	}

	public RequestError(Throwable cause) {
		super(cause);
	}

	public RequestError(String detailMessage) {
		super(detailMessage);
	}

	public RequestError(String detailMessage, Throwable cause) {
		super(detailMessage, cause);
	}

}
