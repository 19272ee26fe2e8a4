/*
 * Carries an event name, parameter map, timestamp and sequence number, and can be cloned so that
 * copies change independently.
 */
package com.jalnelix.android.lib.ut.bean;

import com.android.internal.util.Predicate;

import java.util.HashMap;
import java.util.Map;

public class EventPayload implements Cloneable {
    public String eventName = "";
    public Map<String, String> params;
    public long timestamp;
    public int sequenceNo;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        EventPayload copy = (EventPayload) super.clone();
        // super.clone shares the map, so the copy gets a fresh HashMap; a null map stays null in
        // the copy.
        if (params != null) {
            copy.params = new HashMap<>(params);
        }
        copy.eventName = eventName;
        copy.timestamp = timestamp;
        copy.sequenceNo = sequenceNo;
        return copy;
    }
}
