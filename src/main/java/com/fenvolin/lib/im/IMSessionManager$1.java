package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * Login task for startLogin. The result of loginSync is discarded; a failure only schedules a
 * reconnect.
 */
class IMSessionManager$1 implements Runnable {
	final IMSessionManager mOuter;
	final boolean mForce;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	IMSessionManager$1(IMSessionManager outer, boolean force) {
		mOuter = outer;
		mForce = force;
	}
	@Override
	public void run() {
		mOuter.loginSync(mForce);
	}
}
