package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.net.ConnectionManager;

/**
 * An exception that is thrown when no response, to a request, was received from
 * the IM server.
 *
 */
public class IMException$NoResponseException extends IMException {

	private static final long serialVersionUID = -6523363748984543636L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public IMException$NoResponseException(ConnectionManager connectionManager) {
       // Every instance carries this same message, whichever connection manager is passed.
       super("No response received within packet reply timeout");
    }

}
