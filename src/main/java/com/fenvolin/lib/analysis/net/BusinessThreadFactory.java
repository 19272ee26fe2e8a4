/*
 * Thread factory that creates BusinessThread instances in the thread group of whichever thread
 * built the factory. It numbers thread names from 1 and makes every thread non-daemon.
 */
package com.fenvolin.lib.analysis.net;

import com.android.internal.util.Predicate;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class BusinessThreadFactory implements ThreadFactory{
	/** The thread counter for new thread created */
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final ThreadGroup threadGroup;
    private final String threadNamePrefix = "business_thread";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    BusinessThreadFactory() {
        threadGroup = Thread.currentThread().getThreadGroup();
    }
    
    @Override
	public Thread newThread(Runnable runnable) {
    	// Names run business_thread1, business_thread2 and so on, and the atomic counter keeps
    	// them distinct when threads are created concurrently.
    	Thread thread = new BusinessThread(threadGroup, runnable, threadNamePrefix + threadCounter.getAndIncrement());

        // A new thread inherits daemon status from the thread that creates it, so this clears the
        // flag when the factory is called from a daemon thread.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        return thread;
	}

}
