package com.fenvolin.lib.analysis.reportbody;

import com.android.internal.util.Predicate;

/**
 * Plain holder read as-is into session reports; duration is stored, not derived.
 */
public final class SessionInfo {
	public String sessionId;
	public long startMillis;
	public long endMillis;
	public long duration;
	public String activity;
	public String pageId;

	static {
		// Never runs; only keeps a reference to Predicate in this class.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
