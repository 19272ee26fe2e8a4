package com.alipay.device.stats;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Alipay device statistics SDK (closed SDK): there is no statistics service here,
 * so collect takes each record (its type and attributes) and keeps none.
 */
public class StatsManager {
    private static StatsManager instance;

    public static synchronized StatsManager getInstance(Context context) {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }

    public synchronized void collect(int type, Map<String, String> attrs, Object callback) {
    }
}
