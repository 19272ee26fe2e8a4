package com.fenvolin.nav;

import android.content.Intent;

import com.android.internal.util.Predicate;

/**
 * Interface definition for a navigation Intent handler callback.
 */
public interface IntentErrorHandler {

	/**
	 * Interface fields are implicitly static final, so this calls initialize() once, when the
	 * interface is initialized, and is always true.
	 */
	boolean initialized = initialize();

	static boolean initialize() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}

	/**
     * Invoked when a navigation Intent is failed to start. 
	 * @param intent Intent.
	 * @param error Exception which caused failure.
	 * @return true if no further processing of this failure is necessary. false
	 *         otherwise.
	 */
	public boolean onIntentFailed(Intent intent, Exception error);

}
