package com.fenvolin.lib.analysis.net.excepiton;

import com.android.internal.util.Predicate;

/**
 * A RequestError subtype that callers can catch apart from other request failures.
 */
public class ProxyEmptyError extends RequestError {

	static {
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public ProxyEmptyError(Throwable cause) {
		super(cause);
	}

	public ProxyEmptyError(String detailMessage) {
		super(detailMessage);
	}

}
