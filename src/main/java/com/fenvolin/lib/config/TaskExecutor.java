/*
 * Runs submitted tasks one at a time, in order, on a single background thread shared by the whole
 * process.
 */
package com.fenvolin.lib.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        executor.execute(task);
    }

}
