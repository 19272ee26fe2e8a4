/*
 * Worker thread that drops itself to Android's background priority inside run, so the setting
 * applies on the new thread, and then runs its task.
 */
package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;

/**
 * 业务线程，进行负责耗时比较长的操作
 *
 * 主要功能：设置线程的属性操作等
 *
 * 
 */

class BusinessThread extends Thread {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public BusinessThread(ThreadGroup group, Runnable target, String name) {
		super(group, target, name);
	}

	@Override
	public void run() { 
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		super.run();
	}

}
