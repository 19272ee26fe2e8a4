/*
 * Creates numbered non-daemon BackgroundThread workers in the thread group of whichever thread
 * built the factory; names run business_thread1, business_thread2 and on, with one counter per
 * factory instance.
 */
package com.fenvolin.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PoolThreadFactory implements ThreadFactory {

	private final AtomicInteger threadCounter = new AtomicInteger(1);
	private final String threadNamePrefix = "business_thread";
	private final ThreadGroup threadGroup = Thread.currentThread().getThreadGroup();

	@Override
	public Thread newThread(Runnable runnable) {
		BackgroundThread thread = new BackgroundThread(threadGroup, runnable,
				threadNamePrefix + threadCounter.getAndIncrement());
		
		if (thread.isDaemon()) {
			thread.setDaemon(false);
		}
		
		return thread;
	}
}
