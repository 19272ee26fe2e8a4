package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * Background connect task. loginSync runs its own login and kickout checks again on the executor
 * thread.
 */
class IMSessionManager$2 implements Runnable {
	final IMSessionManager mOuter;
	final boolean mForce;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	IMSessionManager$2(IMSessionManager outer, boolean force) {
		mOuter = outer;
		mForce = force;
	}
	@Override
	public void run() {
		mOuter.loginSync(mForce);
	}
}
