/*
 * Thread factory for the IO pool: every thread joins the group of the thread that built the
 * factory, gets a numbered name and is made non-daemon.
 */
package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class BusinessThreadFactory  implements ThreadFactory{
	    private final AtomicInteger threadCount = new AtomicInteger(1);
	    private final String namePrefix = "business_thread";
	    private final ThreadGroup group;

	    static {
	    	if (Boolean.FALSE) {
	    		System.out.println(Predicate.class);
	    	}
	    }
	      
	    BusinessThreadFactory(){
	    	this.group  = Thread.currentThread().getThreadGroup(); 
	    }
	    
	  
		@Override
		public Thread newThread(Runnable runnable) {
			// The counter starts at 1, giving the names business_thread1, business_thread2 and so
			// on.
			Thread thread = new BusinessThread(group, runnable, namePrefix + threadCount.getAndIncrement()); 
			//thread default don't set daemon; 
			if (thread.isDaemon()) { 
				thread.setDaemon(false);
			} 
			return thread;
		}	    
}
