package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * Abstract base class for TLS failure to come to agreement problems.
 *
 */
public abstract class IMException$SecurityRequiredException extends IMException {

	private static final long serialVersionUID = 384291845029773545L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	/**
	 * The class is abstract, so it is only thrown through a subclass that supplies the message.
	 */
	public IMException$SecurityRequiredException(String message) {
		super(message);
	}
}
