package com.fenvolin.payment.model;

import com.android.internal.util.Predicate;

/**
 * Plain enabled flag with a message; no parcelling or equality is defined.
 */
public class StatusInfo {
	public boolean enabled;
	public String message;
	public boolean pass;
	public String ticket;

	static {
		// never runs; only keeps a reference to Predicate in this class
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
