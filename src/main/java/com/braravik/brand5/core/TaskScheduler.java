/*
 * A lazily made shared instance wraps a single-thread executor, so submitted tasks run one at a
 * time in submission order on one background thread; the returned Future lets a caller wait or
 * cancel.
 */
package com.braravik.brand5.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Runs the older pages' background tasks (local JS, processor config) one after another. */
public class TaskScheduler {

	private static TaskScheduler instance;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized TaskScheduler getInstance() {
		if (instance == null) {
			instance = new TaskScheduler();
		}
		return instance;
	}

	public Future<?> submit(Runnable task) {
		return executor.submit(task);
	}
}
