package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception that indicates an operation could not complete because the
 * client was not logged in to the server.
 *
 */
public class IMException$NotLoggedInException extends IMException {
	private static final long serialVersionUID = 3216216839100019278L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
     * Creates a new NotLoggedInException.
     */
    public IMException$NotLoggedInException() {
        // The message is fixed and has no cause. Callers tell this case apart by its type.
        super("Client is not logged in");
    }
}
