package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception that indicates an attempted illegal state change.
 */
public class IMException$IllegalStateChangeException extends IMException{

	/**
	 * No constructor is declared. The implicit one leaves the message and cause null.
	 */
	private static final long serialVersionUID = -1766023961577168927L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

}
