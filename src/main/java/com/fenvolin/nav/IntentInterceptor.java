package com.fenvolin.nav;

import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;

/**
 * Interface definition for a navigation Intent handler callback.
 */
public interface IntentInterceptor {

	/**
	 * Implicitly public static final, evaluated when the interface is initialized. initialize()
	 * always returns true.
	 */
	boolean initialized = initialize();

	static boolean initialize() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}

	/**
     * Invoked when a navigation Intent is about to be started.
	 * @param context Context.
	 * @param intent Intent.
	 * @return true if the interceptor want to handle this Intent. false otherwise.
	 */
	public boolean handle(Context context, Intent intent);

	

}
