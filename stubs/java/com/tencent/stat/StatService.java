package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for Tencent MTA's StatService (the closed analytics SDK, served by no registry). It sends
 * nothing: each report is written to the log under the tag "MTA", so it can be seen.
 */
public class StatService {

    static final String TAG = "MTA";

    public static void setContext(Context context) {
        Log.d(TAG, "context " + (context == null ? null : context.getPackageName()));
    }

    /**
     * Every report here is only logged; the real MTA StatService sends it to Tencent's analytics
     * servers.
     */
    public static void reportError(Context context, String message) {
        Log.i(TAG, "error " + message);
    }

    public static void testSpeed(Context context, Map<String, Integer> speeds) {
        Log.i(TAG, "speed " + speeds);
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
        Log.i(TAG, "monitor " + monitor);
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.i(TAG, "event " + event + " " + properties);
    }
}
