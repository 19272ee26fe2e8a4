package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception for when a TLS operation is needed, but the client
 * is explicitly configured to not support SSL.
 *
 */
public class IMException$SecurityRequiredByServerException extends IMException$SecurityRequiredException {

	private static final long serialVersionUID = 8268148813117631819L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public IMException$SecurityRequiredByServerException() {
		// This is the reverse of the client-side case. Both extend SecurityRequiredException and
		// carry a fixed message.
		super("SSL/TLS required by server but disabled in client");
	}

}
