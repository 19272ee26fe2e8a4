/*
 * Static map from activity class name to OfflineNotifier, so activities register and unregister by
 * class rather than by instance. register reuses a stored notifier or creates one, then registers
 * it. unregister unregisters the notifier and drops its entry, so the next register builds a fresh
 * notifier bound to the new activity.
 */
package com.fenvolin.lib.im.ui;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

class OfflineReceiverRegistry {

    private static Map<String, OfflineNotifier> receiversByActivity = new HashMap<String, OfflineNotifier>();

    public static void register(Activity activity) {
        String activityName = activity.getClass().getName();
        OfflineNotifier notifier = receiversByActivity.get(activityName);

        if (notifier == null) {
            notifier = new OfflineNotifier(activity);
            receiversByActivity.put(activityName, notifier);
        }

        notifier.register();
    }

    public static void unregister(Activity activity) {
        String activityName = activity.getClass().getName();
        OfflineNotifier notifier = receiversByActivity.get(activityName);

        if (notifier != null) {
            notifier.unregister();
            receiversByActivity.remove(activityName);
        }
    }

}
