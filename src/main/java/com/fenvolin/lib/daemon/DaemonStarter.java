/*
 * Starts DaemonService with an explicit intent and reports whether that worked. A null component
 * from startService, meaning the service couldn't be found, and a thrown RuntimeException both
 * give false, and the caller goes on without the daemon.
 */
package com.fenvolin.lib.daemon;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts the app's daemon: a sticky service in its own process (":daemon") that the system starts
 * again when it is killed, which keeps the app's background work (push, IM) able to come back.
 */
public final class DaemonStarter {

    private static final String TAG = "DaemonStarter";

    private DaemonStarter() {
    }

    /**
     * @return whether the daemon service was started
     */
    public static boolean startServer(Context context) {
        try {
            // startService returns the started component, or null when no such service exists.
            return context.startService(new Intent(context, DaemonService.class)) != null;
        } catch (RuntimeException e) {
            // Background start restrictions or a missing declaration: the app runs without it.
            Log.w(TAG, "daemon not started", e);
            return false;
        }
    }
}
