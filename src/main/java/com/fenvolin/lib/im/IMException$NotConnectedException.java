package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception that indicates an operation could not complete because the
 * client was not connected to the server.
 *
 */
public class IMException$NotConnectedException extends IMException {
	private static final long serialVersionUID = 9197980400776001173L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
     * Creates a new NotConnectedException.
     */
    public IMException$NotConnectedException() {
        // The fixed text covers both never-connected and dropped-connection cases. No cause is
        // attached.
        super("Client is not, or no longer, connected");
    }
}
