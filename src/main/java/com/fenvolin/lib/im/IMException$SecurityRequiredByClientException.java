package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception for when an operation needs a TSL connection, but the
 * server doesn't support TLS.
 *
 */
public class IMException$SecurityRequiredByClientException extends IMException$SecurityRequiredException {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public IMException$SecurityRequiredByClientException() {
		// Shares the abstract SecurityRequiredException base with the server-side case, so
		// catching the base handles both.
		super("SSL/TLS required by client but not supported by server");
	}
	
	private static final long serialVersionUID = 2395325821201543159L;

}
