package com.fenvolin.lib.analysis.net.excepiton;

import com.android.internal.util.Predicate;

/**
 * A RequestError subtype that callers can catch apart from the others.
 */
public class ServerError extends RequestError {

	static {
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ServerError(Throwable cause) {
		super(cause);
	}

	public ServerError(String detailMessage) {
		super(detailMessage);
	}

}
