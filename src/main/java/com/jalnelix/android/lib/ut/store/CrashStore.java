/*
 * Persists crash text in a private preferences file, opened through
 * SecureSharedPreferencesProvider, under two keys, "crash" and "last". Each value is written by a
 * save method and read back once by a load method that then removes it. loadCrashAsync hands the
 * value to its callback on the executor thread. loadLastAsync posts the value to the main thread
 * and also returns it through a Future.
 */
package com.jalnelix.android.lib.ut.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fenvolin.lib.storage.SecureSharedPreferencesProvider;
import com.jalnelix.android.lib.ut.TaskExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A utility class used to store crash info.
 */
public class CrashStore {

    /**
     * Every method goes through here, so a null context fails with a RuntimeException before the
     * provider is reached.
     */
    static SharedPreferences prefs(Context context) {
        if (context == null)
            throw new RuntimeException("the context is null");
        return SecureSharedPreferencesProvider.getInstance().getUpgradedPreferences(context, "UT_CRASH", Context.MODE_PRIVATE, true);
    }

    public static boolean saveCrash(Context context, String crash) {
        return prefs(context).edit().putString("crash", crash).commit();
    }

    /**
     * The stored crash is removed only after a non-null callback has received it, so passing a
     * null callback leaves the value in place.
     */
    public static void loadCrashAsync(final Context context, final ResultCallback<String> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String crash = prefs(context).getString("crash", null);
                if (callback != null) {
                    callback.onResult(crash);
                    prefs(context).edit().remove("crash").apply();
                }
            }
        });
    }

    /**
     * Reads and then removes the value. The removal is committed synchronously, so a second call
     * returns null.
     */
    static String takeLastCrash(Context context) {
        SharedPreferences prefs = prefs(context);
        String value = prefs.getString("last", null);
        prefs.edit().remove("last").commit();
        return value;
    }

    /**
     * The Handler is bound to the main looper, so the callback runs on the main thread while the
     * returned Future carries the same value.
     */
    public static Future<String> loadLastAsync(final Context context, final ResultCallback<String> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return runAsync(new Callable<String>() {
            @Override
            public String call() {
                String lastCrash = takeLastCrash(context);
                postResult(lastCrash, callback, handler);
                return lastCrash;
            }
        });
    }

    /**
     * Nothing is posted when either the callback or the handler is null.
     */
    static <T> void postResult(final T result, final ResultCallback<T> callback, Handler handler) {
        if (callback != null && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    private static <T> Future<T> runAsync(final Callable<T> callable) {
        return TaskExecutor.submit(callable);
    }

    public static void saveLast(Context context, String last) {
        prefs(context).edit().putString("last", last).apply();
    }
}
