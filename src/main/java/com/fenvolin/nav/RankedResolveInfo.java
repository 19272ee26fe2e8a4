package com.fenvolin.nav;

import android.content.pm.ResolveInfo;

import com.android.internal.util.Predicate;

/**
 * Sorts by descending priority, then by descending subPriority.
 */
final class RankedResolveInfo implements Comparable {
	final Nav nav;
	final ResolveInfo resolveInfo;
	private int priority = 0;
	private int subPriority = 0;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

  	@Override
	public int compareTo(Object other) {
		// Throws ClassCastException for anything but a RankedResolveInfo.
		return compareRank((RankedResolveInfo) other);
	}

	
	public RankedResolveInfo(Nav nav, ResolveInfo resolveInfo,int priority, int subPriotiry) {
		this.nav = nav;
		this.resolveInfo = resolveInfo;

		this.priority = priority;
		this.subPriority = subPriotiry;
	}

	/**
	 * Compare itself with another instance of this object regarding the rank.
	 * When they have the same priority and sub-priority, return -1 or 1 by
	 * identity hash code.
	 * @param other Another instance of RankedResolveInfo.
	 * @return 0: the object is compare with itself. positive: lower than the
	 *         other instance. negative: higher than the other instance.
	 */
	public int compareRank(RankedResolveInfo other) {
		if (this == other) {
			return 0;
		} else if (other.priority != this.priority) {
			// For example, this.priority 5 and other.priority 3 give -2, so this ranks first.
			return other.priority - this.priority;
		} else if (other.subPriority != this.subPriority) {
			return other.subPriority - this.subPriority;
		} else {
			// Distinct objects never compare equal, so sorted sets keep entries with identical
			// priorities.
			return System.identityHashCode(this) < System.identityHashCode(other) ? -1
					: 1;
		}
	}
	
}
