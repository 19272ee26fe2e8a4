package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception that indicates a connection problem.
 */
public class IMException$ConnectionException extends IMException {
	private static final long serialVersionUID = 1686944201672697996L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * The only constructor is private, so only code within this class can create one.
	 */
	private IMException$ConnectionException(String string) {
		super(string);
	}
}
