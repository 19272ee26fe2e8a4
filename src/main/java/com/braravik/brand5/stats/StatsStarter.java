/*
 * Sets up the logging configuration through a task passed to TaskExecutor: the task hands the
 * application context to LogConfig and switches logging off, so both calls happen whenever
 * TaskExecutor runs it.
 */
package com.braravik.brand5.stats;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.TaskExecutor;
import com.fenvolin.lib.log.LogConfig;

public class StatsStarter {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void start(final Context context) {
        // Only the application context is captured by the task, not the caller's context.
        final Context applicationContext = context.getApplicationContext();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogConfig.setContext(applicationContext);
                LogConfig.setEnabled(false);
            }
        });
    }
}
