/*
 * Runs background work on one shared fixed pool sized 2 × cores + 1, capped at 8; for example 2
 * cores give 5 threads, and 4 cores give 9, which is cut to 8.
 */
package com.jalnelix.android.lib.ut;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {

    private static final ExecutorService executor = Executors.newFixedThreadPool(defaultPoolSize());

    public static void execute(Runnable command) {
        executor.execute(command);
    }

    public static <T> Future<T> submit(Callable task) {
        return executor.submit(task);
    }

    private static int defaultPoolSize() {
        return clampPoolSize(8);
    }

    private static int clampPoolSize(int maximum) {
        int computed = Runtime.getRuntime().availableProcessors() * 2 + 1;
        return computed <= maximum ? computed : maximum;
    }
}
