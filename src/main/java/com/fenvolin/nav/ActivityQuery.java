package com.fenvolin.nav;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.internal.util.Predicate;

import java.util.List;

/**
 * Interface used by the navigation framework to query activity related 
 * operation of the system.
 */
public interface ActivityQuery {

	/**
	 * Interface initialization is separate from an implementing class's, so this runs once, when a
	 * static member of ActivityQuery is first used.
	 */
	boolean initialized = initialize();

	static boolean initialize() {
		// Boolean.FALSE unboxes to false at run time, so the body never executes and the method
		// always returns true.
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}

	/**
	 * Find all activities which match the given Intent.
	 * 
	 * @param pm
	 *            The package manager to query.
	 * @param intent
	 *            The Intent to match against.
	 * @param flags
	 *            Additional option flags.
	 * 
	 * @return A List of Activities that can handle the Intent. Items are
	 *         returned in no defined order, and there may be no items in the
	 *         list.
	 * 
	 * @see PackageManager#queryIntentActivities(Intent, int)
	 */
	public List<ResolveInfo> queryActivities(PackageManager pm, Intent intent,
			int flags);

	/**
	 * Find the single activity which match the given Intent. 
	 * If multiple activities match the Intent, return the one with the highest priority.
	 * @param pm The package manager to query.
	 * @param intent The Intent to match against.
	 * @param flags Additional option flags.
	 * @return A ResolveInfo object containing the final activity intent resolution, or null if no matching activity was found.
	 */
	public ResolveInfo resolveActivity(PackageManager pm, Intent intent,
			int flags);
}
