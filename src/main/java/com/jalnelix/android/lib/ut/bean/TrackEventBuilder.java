/*
 * Collects the fields of a tracking call through chained setters and passes itself to TrackEvent's
 * constructor in build; each build takes the current values, so one builder can produce several
 * events.
 */
package com.jalnelix.android.lib.ut.bean;

import android.support.annotation.NonNull;

import com.android.internal.util.Predicate;

import java.util.HashMap;

public class TrackEventBuilder {
    /**
     * Defaults to Page_UT; the other fields default to null, 0 and false when their setters are
     * not called.
     */
    @NonNull
    String pageName = "Page_UT";
    String eventName;
    int eventId;
    String arg1;
    String arg2;
    HashMap<String, String> params;
    String referrer;
    boolean instant;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public TrackEventBuilder setPageName(@NonNull String pageName) {
        this.pageName = pageName;
        return this;
    }

    public TrackEventBuilder setEventId(int eventId) {
        this.eventId = eventId;
        return this;
    }

    public TrackEventBuilder setParams(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public TrackEventBuilder setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public TrackEventBuilder setArg1(String arg1) {
        this.arg1 = arg1;
        return this;
    }

    public TrackEventBuilder setArg2(String arg2) {
        this.arg2 = arg2;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it has to be called as its own statement rather
     * than in a chain.
     */
    public void setInstant(boolean instant) {
        this.instant = instant;
    }

    public TrackEvent build() {
        return new TrackEvent(this);
    }
}
