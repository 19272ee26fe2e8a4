/*
 * Snapshot of one tracking call with final fields, filled from a TrackEventBuilder by the
 * package-private constructor.
 */
package com.jalnelix.android.lib.ut.bean;

import com.android.internal.util.Predicate;

import java.util.HashMap;

public class TrackEvent {
    public final int eventId;
    public final String pageName;
    public final String eventName;
    public final String arg1;
    public final String arg2;
    public final HashMap<String, String> params;
    public final String referrer;
    public final boolean instant;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Copies each builder field once, so later builder changes don't reach this event, except
     * through params, which is the same map object.
     */
    TrackEvent(TrackEventBuilder builder) {
        eventId = builder.eventId;
        pageName = builder.pageName;
        eventName = builder.eventName;
        arg1 = builder.arg1;
        arg2 = builder.arg2;
        params = builder.params;
        referrer = builder.referrer;
        instant = builder.instant;
    }
}
