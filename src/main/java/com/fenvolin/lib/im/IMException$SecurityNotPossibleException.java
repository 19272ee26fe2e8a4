package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception that indicates an operation could not complete because the
 * existing connection did not support TLS to the server.
 *
 */
public class IMException$SecurityNotPossibleException extends IMException {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * The caller supplies the whole message, and nothing is added to it.
	 */
	public IMException$SecurityNotPossibleException(String message) {
		super(message);
	}
	
	private static final long serialVersionUID = -6836090872690331336L;

}
