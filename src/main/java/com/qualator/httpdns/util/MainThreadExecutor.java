/*
 * Executor that posts each Runnable to a Handler on the main looper, so commands run later on the
 * UI thread, in posting order, rather than on the caller's thread.
 */
package com.qualator.httpdns.util;

import android.os.Handler;
import android.os.Looper;

import com.android.internal.util.Predicate;

import java.util.concurrent.Executor;

class MainThreadExecutor implements Executor {
	private Handler handler = new Handler(Looper.getMainLooper());

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void execute(Runnable command) {
		handler.post(command);
	}

}
