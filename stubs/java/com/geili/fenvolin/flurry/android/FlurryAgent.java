package com.geili.fenvolin.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent bundled in the maker's closed SDK (not served by any
 * registry). It counts the open sessions and writes each event to the log instead of sending it.
 */
public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static int sessions;

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        sessions++;
    }

    public static synchronized void onEndSession(Context context) {
        if (sessions > 0) {
            sessions--;
        }
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event + (sessions > 0 ? "" : " (no session)"));
    }

    /** Sends no location, so there is nothing to switch. */
    public static void setReportLocation(boolean report) {
    }

    /** Catches no exceptions of its own, so there is nothing to switch. */
    public static void setCaptureUncaughtExceptions(boolean capture) {
    }
}
