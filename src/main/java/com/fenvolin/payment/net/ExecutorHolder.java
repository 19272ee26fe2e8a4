package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.ThreadPoolConfig.ThreadPoolType;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 高并发分为IO 和 COMPUTE
 *
 * 
 */
class ExecutorHolder {
	
	 public static ExecutorService ioExecutor;
	 public static ExecutorService computeExecutor;
	 	
	 static {
		BlockingQueue<Runnable> ioQueue = ThreadPoolConfig.createQueue(ThreadPoolType.IO_BUSY);
		// The IO pool keeps the base thread count and grows to the maximum when its bounded queue
		// is full. Extra threads idle for 10 seconds exit. When that is not enough, the task runs
		// on the submitting thread.
		ioExecutor = new ThreadPoolExecutor(ThreadPoolConfig.baseThreadCount(ThreadPoolType.IO_BUSY) , ThreadPoolConfig.maxThreadCount(ThreadPoolType.IO_BUSY),
         		10L, TimeUnit.SECONDS, ioQueue,
				ThreadPoolConfig.createThreadFactory(), 
				new ThreadPoolExecutor.CallerRunsPolicy());
		
		 // The compute pool has 4 fixed threads and uses the default thread factory. The 60 is
		 // only an initial size; the queue grows without limit.
		 computeExecutor = new ThreadPoolExecutor(4, 4, //at most 4 threads
				 10L, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(60, new PriorityComparator()),
					new ThreadPoolExecutor.DiscardOldestPolicy());
		 
		 if (Boolean.FALSE) {
			 System.out.println(Predicate.class);
		 }
	 }
}
