/*
 * Wraps EventReporter with the app context, so callers need no Context of their own.
 */
package com.braravik.brand5.util;

import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.AppUtil;

/**
 * The older pages' event log: each event goes to stats.EventReporter's queue (action, type, log id
 * and the extra text as "more"); sendNow flushes the queue at once, as the app-open and push-open
 * events ask. The first flag has no field in the report entries and is not sent.
 */
public class EventTracker {

    public static final String SEARCH = "search";
    public static final String FILTER_RESULT = "filterResult";
    public static final String FILTER_ITEM = "filterItem";

    public void track(String action, String type, String logId, String more,
            boolean flag, boolean sendNow) {
        // The fifth argument to sendEvent is always "".
        EventReporter.sendEvent(AppUtil.getAppContext(), action, type, logId, "", more);
        if (sendNow) {
            // The flush comes right after the event is queued, so this event goes out in it.
            flush();
        }
    }

    public void flush() {
        EventReporter.startStats(AppUtil.getAppContext());
    }
}
