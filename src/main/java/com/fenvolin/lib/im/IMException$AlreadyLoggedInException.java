package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception that indicates an operation was illegal because the
 * client is already logged in to the server.
 *
 */
public class IMException$AlreadyLoggedInException extends IMException {
	private static final long serialVersionUID = 5011416918049935231L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
     * Creates a new AlreadyLoggedInException.
     */
    public IMException$AlreadyLoggedInException() {
        // The text never varies and carries no cause. Distinguish it from other failures by its
        // type.
        super("Client is already logged in");
    }
}
