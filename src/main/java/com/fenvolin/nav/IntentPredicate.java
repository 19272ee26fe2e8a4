package com.fenvolin.nav;

import android.content.Intent;

import com.android.internal.util.Predicate;

/**
 * Determine whether an Intent argument satisfies a particular condition.
 */
public interface IntentPredicate {

	/**
	 * Static and final, and always true, because Boolean.FALSE unboxes to false and the branch
	 * never runs.
	 */
	boolean initialized = initialize();

	static boolean initialize() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}

	/**
	 * Evaluates this predicate on the given Intent argument. 
	 * @param intent the input Intent
	 * @return true if the the input Intent matches the predicate, otherwise false
	 */
	public boolean accept(Intent intent);
}
