/*
 * Runs background tasks on one shared thread pool, created lazily on the first execute call and
 * never shut down here. Callers hand over a Runnable and return at once; the task runs on a pool
 * thread.
 */
package com.qualator.httpdns.util;

import com.android.internal.util.Predicate;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行器
 *
 */
public class TaskExecutor {

	private static ExecutorService executor = null;
	private static MainThreadExecutor mainThreadExecutor = null;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static void execute(Runnable command) {
		ensureExecutor();
		executor.execute(command);
	}
	
	private static void ensureExecutor() {
		if (executor != null) {
			return;
		}
		BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
		ThreadFactory threadFactory = Executors.defaultThreadFactory();
		// Five core threads, a maximum of ten, and extra threads released after 60 s idle. Because
		// the LinkedBlockingQueue is unbounded, extra tasks wait in the queue and the pool does
		// not grow past the five core threads.
		executor = new ThreadPoolExecutor(5, 10, 60, TimeUnit.SECONDS, workQueue, threadFactory);
	}
}
