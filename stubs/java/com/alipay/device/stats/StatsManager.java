package com.alipay.device.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Alipay device statistics SDK (closed SDK): collect keeps each collected record
 * (its type and attributes) in memory, in order.
 */
public class StatsManager {
    private static StatsManager instance;

    public final List<Map<String, String>> records = new ArrayList<Map<String, String>>();

    public static synchronized StatsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    public synchronized void collect(int type, Map<String, String> attrs, Object callback) {
        Map<String, String> record = new HashMap<String, String>(attrs);
        record.put("type", String.valueOf(type));
        records.add(record);
    }
}
