/*
 * Base for callables that run on a worker thread and hand results back: postToMain queues a
 * Runnable on a Handler bound to the main looper.
 */
package com.qualator.configcenter;

import android.os.Handler;
import android.os.Looper;

import com.android.internal.util.Predicate;

import java.util.concurrent.Callable;

public abstract class MainThreadTask<T> implements Callable {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    protected void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
