/*
 * Thread that drops itself to Android's background priority as it starts, then runs the runnable
 * it was given.
 */
package com.fenvolin.lib.analysis.net;

import android.os.Process;

import com.android.internal.util.Predicate;

class BusinessThread extends Thread {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public BusinessThread(ThreadGroup group, Runnable runnable, String threadName) {
		super(group, runnable, threadName);
	}

	@Override
	public void run() {
		// This must run here, on the new thread, because the one-argument setThreadPriority
		// changes the priority of the calling thread.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		super.run();
	}

}
