package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception that indicates an operation was illegal because the
 * client is already connected to the server.
 *
 */
public class IMException$AlreadyConnectedException extends IMException {
	private static final long serialVersionUID = 5011416918049135231L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
     * Creates a new AlreadyConnectedException.
     */
    public IMException$AlreadyConnectedException() {
        // The message is fixed and no cause is attached. Callers should tell this case apart by
        // type, not by text.
        super("Client is already connected");
    }
}
