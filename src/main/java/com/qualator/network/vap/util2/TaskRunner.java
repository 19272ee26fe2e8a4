/*
 * Posts each runnable to a main-looper Handler, so it runs later on the main thread, even when
 * called from there.
 */
package com.qualator.network.vap.util2;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the vap callbacks on the main thread.
 */
public class TaskRunner {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
