/*
 * Runs runnables on Android's main thread through a single Handler that is bound to the main
 * looper when the class loads, and holds the package's "kdnet" logger.
 */
package com.fenvolin.lib.analysis.net;

import android.os.Handler;
import android.os.Looper;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.log.LoggerFactory;

public class MainThread {
    private static final Logger2 logger = LoggerFactory.getLogger("kdnet");
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static void post(Runnable run){
		// A zero delay still queues the runnable behind messages already pending on the main
		// thread instead of running it inline.
		postDelayed(run,0);
	}
	
	public static void postDelayed(Runnable run,long delay){
		// The delay is in milliseconds.
		mainHandler.postDelayed(run, delay);
	}

    static Logger2 getLogger() {
        return logger;
    }
}
