package com.fenvolin.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ExecutorPools {

	public static ExecutorService IO_EXECUTOR;
	/**
	 * A fixed pool of 4 threads whose tasks are ordered by PriorityComparator. The priority queue
	 * is unbounded, so tasks wait rather than being dropped.
	 */
	public static ExecutorService PRIORITY_EXECUTOR;
	
	static {
		BlockingQueue<Runnable> executeQueue = ThreadPoolConfig.createWorkQueue(ThreadPoolConfig.ThreadPoolType.IO_BUSY);
		// The IO pool's sizes and queue come from ThreadPoolConfig. Idle threads above the core
		// size end after 10 s. When the pool is saturated, the new task runs on the submitting
		// thread.
		IO_EXECUTOR = new ThreadPoolExecutor(
				ThreadPoolConfig.computeCoreSize(ThreadPoolConfig.ThreadPoolType.IO_BUSY),
				ThreadPoolConfig.computeMaxSize(ThreadPoolConfig.ThreadPoolType.IO_BUSY),
				10, TimeUnit.SECONDS,
				executeQueue,
				ThreadPoolConfig.createThreadFactory(), new ThreadPoolExecutor.CallerRunsPolicy());
		// 按优先级排序执行的线程池
		PRIORITY_EXECUTOR = new ThreadPoolExecutor(4,4,10,TimeUnit.SECONDS,new PriorityBlockingQueue<Runnable>(60,new PriorityComparator()),new ThreadPoolExecutor.DiscardOldestPolicy());
	}
}
