/*
 * Keeps the SDK configuration, a session timestamp and a user string in the "UT_CONF" preferences
 * file. The configuration is stored as JSON: saveConfig writes the app key and the crash-tracing
 * and enable flags under "conf", and readConfig parses them back into a StatConfiguration built
 * for the given Application. The session timestamp is loaded once on the executor, posted to the
 * main thread and then cleared. All access goes through prefs, which throws on a null context.
 */
package com.jalnelix.android.lib.ut.store;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fenvolin.lib.storage.SecureSharedPreferencesProvider;
import com.jalnelix.android.lib.ut.StatConfiguration;
import com.jalnelix.android.lib.ut.TaskExecutor;
import com.jalnelix.android.lib.ut.WDUT;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A utility class used to store key-value pairs.
 */
public class SessionStore {

    /**
     * Returns null for a null application or for stored text that is not a JSON object. This
     * includes the case where nothing has been saved, because the default read back does not parse
     * as JSON; the error is logged.
     */
    public static StatConfiguration readConfig(Application application) {
        if (application == null) {
            return null;
        }
        String data = readPref(application, "conf");
        JSONObject json;
        try {
            json = new JSONObject(data);
            // Missing fields fall back to the opt defaults, an empty app key and false flags, so a
            // partial object still yields a configuration.
            return new StatConfiguration.Builder(application)
                    .setAppKey(json.optString("appkey"))
                    .setTraceCrash(json.optBoolean("traceCrash"))
                    .setEnable(json.optBoolean("enable")).build();
        } catch (JSONException e) {
            WDUT.log.error(e.getMessage(), e);
        }
        return null;
    }

    private static String readPref(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        return prefs.getString(key, "");
    }

    public static void clearSession(Context context) {
        prefs(context).edit().remove("session_timestamp").apply();
    }

    public static void clearUser(Context context) {
        prefs(context).edit().remove("user").apply();
    }

    /**
     * Returns null without scheduling anything when the context is null. Otherwise the Future
     * yields the stored timestamp, or 0 if none was saved.
     */
    public static Future<Long> loadSessionTimestampAsync(Context context, final ResultCallback<Long> callback) {
        if (context == null) {
            return null;
        }
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        return runAsync(new Callable<Long>() {
            @Override
            public Long call() {
                // The value is posted and returned before the key is cleared, so this load still
                // delivers it while the next load returns 0.
                long timestamp = readLong(appContext, "session_timestamp");
                postResult(timestamp, callback, handler);
                clearSession(context);
                return timestamp;
            }
        });
    }

    static long readLong(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        return prefs.getLong(key, 0);
    }

    private static void writePref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static void writeLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void saveSessionTimestamp(Context context, long timestamp) {
        writeLong(context, "session_timestamp", timestamp);
    }

    /**
     * Does nothing without a configuration or its application, because the application is the
     * context the preferences are opened with.
     */
    public static void saveConfig(StatConfiguration config) {
        if (config == null || config.application == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("appkey", config.appKey).put("traceCrash", config.traceCrash).put("enable", config.enable);
            writePref(config.application, "conf", json.toString());
        } catch (JSONException e) {
            WDUT.log.error(e.getMessage(), e);
        }
    }

    /**
     * Unlike CrashStore, this opens the "UT_CONF" file, so session keys and crash keys live in
     * separate files.
     */
    private static SharedPreferences prefs(Context context) {
        if (context == null)
            throw new RuntimeException("the context is null");
        return SecureSharedPreferencesProvider.getInstance().getUpgradedPreferences(context, "UT_CONF", Context.MODE_PRIVATE, true);
    }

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

    /**
     * Returns null until saveUser has stored a value, and again after clearUser.
     */
    public static String getUser(Context context) {
        return prefs(context).getString("user", null);
    }

    public static void saveUser(Context context, String user) {
        prefs(context).edit().putString("user", user).apply();
    }
}
