/*
 * Static entry point for image loading that holds one HunterFactory, set once through init. Each
 * with() call asks that factory for a fresh RequestBuilder, so the backend is chosen by whichever
 * factory is installed.
 */
package com.qualator.lib.imagehunter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.android.internal.util.Predicate;
import com.qualator.lib.imagehunter.core.HunterFactory;
import com.qualator.lib.imagehunter.core.RequestBuilder;

public class ImageHunter {

    /**
     * Volatile, so a factory installed on one thread is seen by with() on other threads.
     */
    private static volatile HunterFactory factory;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Rejects null and any second call, so the factory can be set only once per process.
     */
    public static void init(HunterFactory factory) {
        if (factory == null) {
            throw new IllegalArgumentException("factory can not null");
        }

        if (ImageHunter.factory != null) {
            throw new RuntimeException("ImageHunter has been initialized\uff0ccan not be called repeatedly");
        }

        ImageHunter.factory = factory;
    }

    public static boolean isInitialized() {
        return factory != null;
    }

    /**
     * Throws instead of returning null when init has not run; isInitialized lets callers check
     * first.
     */
    public static RequestBuilder with(Context context) {
        if (factory == null) {
            throw new RuntimeException("ImageHunter Uninitialized, please call init() to initialize");
        }
        return factory.createRequest(context);
    }

    public static RequestBuilder with(FragmentActivity activity) {
        if (factory == null) {
            throw new RuntimeException("ImageHunter Uninitialized, please call init() to initialize");
        }
        return factory.createRequest(activity);
    }

}
