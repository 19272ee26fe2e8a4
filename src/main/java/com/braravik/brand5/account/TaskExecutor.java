/*
 * Queues Runnable tasks on one fixed thread pool, created when the class loads and shared by every
 * caller; execute returns without waiting for the task.
 */
package com.braravik.brand5.account;

import com.android.internal.util.Predicate;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Execute asynchronous task.
 * 
 */
public class TaskExecutor {
	
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(defaultPoolSize());

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	public static void execute(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}
	
	private static int defaultPoolSize() {
		return clampPoolSize(8);
	}

	/**
	 * Twice the processor count plus one, capped at maxSize: 2 cores give 5 threads, while 4 cores
	 * give 9, which is clamped to 8.
	 */
	private static int clampPoolSize(int maxSize) {
		int size = Runtime.getRuntime().availableProcessors() * 2 + 1;
		return size <= maxSize ? size : maxSize;
	}
}
