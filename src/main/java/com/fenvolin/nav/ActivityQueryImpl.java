/*
 * Implements ActivityQuery by passing both lookups straight to the given PackageManager, with no
 * filtering or ranking added.
 */
package com.fenvolin.nav;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.android.internal.util.Predicate;

import java.util.List;

/**
 * Default implementation of {@link ActivityQuery}.
 */
final class ActivityQueryImpl implements ActivityQuery {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public List<ResolveInfo> queryActivities(PackageManager pm, Intent intent, int flags) {
		return pm.queryIntentActivities(intent, flags);
	}

	@Override
	public ResolveInfo resolveActivity(PackageManager pm, Intent intent, int flags) {
		// Returns null when the PackageManager finds no match.
		return pm.resolveActivity(intent, flags);
	}
}
