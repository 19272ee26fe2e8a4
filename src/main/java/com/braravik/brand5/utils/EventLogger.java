/*
 * Forwards named events to FlurryAgent; the int overload first resolves a string resource id to
 * its text.
 */
package com.braravik.brand5.utils;

import android.content.Context;

import com.geili.fenvolin.flurry.android.FlurryAgent;

public class EventLogger {

    public static void logEvent(int annotate) {
        Context context = AppUtil.getAppContext();
        // annotate is a string resource id, looked up through the application context; an id with
        // no matching resource throws.
        String eventName = context.getString(annotate);
        logEvent(eventName);
    }

    public static void logEvent(String annotate) {
        FlurryAgent.logEvent(annotate);
    }
}
