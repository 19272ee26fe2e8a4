package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

import java.util.Set;

class IMSessionManager$6 implements RoamingListener {
	final IMSessionManager mOuter;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	IMSessionManager$6(IMSessionManager outer) {
		mOuter = outer;
	}
	/**
	 * The fallback sync only signals completion. Its contact and deletion sets are ignored, and
	 * errors are dropped.
	 */
	@Override
	public void onSuccess(Set<Long> loadContactSet, Set<Long> conversationToDeleted) {
		mOuter.notifyReceiveComplete();
	}
	@Override
	public void onError(int code, String msg) {
	}
}
