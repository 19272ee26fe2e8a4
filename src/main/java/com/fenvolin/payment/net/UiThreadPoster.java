/*
 * A static helper: a Handler bound to the main looper queues runnables for the UI thread, and one
 * shared logger serves the net classes.
 */
package com.fenvolin.payment.net;

import android.os.Handler;
import android.os.Looper;

import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.log.LoggerFactory;

/**
 * Posts work to the UI thread; also holds the net package's logger.
 */
public class UiThreadPoster {
    private static final Logger2 logger = LoggerFactory.getLogger("paynet");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable run) {
        mainHandler.post(run);
    }

    public static Logger2 getLogger() {
        return logger;
    }
}
