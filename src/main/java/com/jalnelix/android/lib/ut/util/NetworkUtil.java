/*
 * Answers connectivity questions from the active NetworkInfo and hands out two ids. One is a uuid
 * created on first use and stored in SharedPreferences; the other is a session id fixed for the
 * life of the process.
 */
package com.jalnelix.android.lib.ut.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * Network state for the events, and the two ids they carry: one uuid per install, kept in the
 * "UT_UUID" prefs, and one session id per process.
 */
public final class NetworkUtil {
    /**
     * Built when the class loads, so every call in one process returns the same value and a new
     * process gets a new one.
     */
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both yield null, which every check below treats as
        // offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Available only means a connection is possible; isNetworkConnected tells whether one is
        // actually up.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", the mobile network's subtype name (LTE, UMTS, ...), or "none" offline.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getSubtypeName();
    }

    public static String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UT_UUID", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes asynchronously, but later reads in this process already see the stored
            // value.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }
}
