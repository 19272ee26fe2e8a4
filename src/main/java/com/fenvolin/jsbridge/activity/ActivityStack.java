/*
 * Tracks live WDWebViewActivity instances in a static list and ends the whole process once the
 * last one unregisters.
 */
package com.fenvolin.jsbridge.activity;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;

class ActivityStack {

    private static List<WDWebViewActivity> activities = new ArrayList<>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void register(WDWebViewActivity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public static void unregister(WDWebViewActivity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
        // This runs even when the argument is null, so unregister(null) with nothing registered
        // still terminates the process.
        exitIfEmpty();
    }

    /**
     * Terminates the process, not only the activities, whenever the list is empty at the moment of
     * the call.
     */
    public static void exitIfEmpty() {
        if (activities.isEmpty()) {
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
