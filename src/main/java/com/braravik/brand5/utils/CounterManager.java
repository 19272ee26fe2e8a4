/*
 * Keeps the latest count per type in one process-wide instance and announces every change as a
 * local broadcast. The broadcast uses action com.braravik.brand5.action.count_changed with the
 * extras "count_type" and "count"; AppUpdater records type "update" as 0 or 1.
 */
package com.braravik.brand5.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public class CounterManager {

    private static final Logger2 logger = LoggerFactory.getLogger("counter");

    /**
     * Written only inside the synchronized recordCount, so updates are serialized on the instance
     * lock.
     */
    private Map<String, Integer> counts = new HashMap<String, Integer>();

    private final static CounterManager instance = new CounterManager();

    private CounterManager() {

    }

    public synchronized static CounterManager getInstance() {
        return instance;
    }

    /**
     * Stores the value and broadcasts on every call, even when the count is unchanged. If sending
     * fails, the exception is printed and the stored count stays updated.
     */
    public synchronized void recordCount(Context context, String type, int count) {
        if (LogConfig.isEnabled()) {
            logger.debug("type:" + type + ",count:" + count);
        }
        counts.put(type, count);
        try {
            Bundle bundle = new Bundle();
            bundle.putString("count_type", type);
            bundle.putInt("count", count);
            sendBroadcast(context, "com.braravik.brand5.action.count_changed", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered only within this process through LocalBroadcastManager. Because CATEGORY_DEFAULT
     * is added, a receiver's IntentFilter must list that category to match.
     */
    public static void sendBroadcast(Context context, String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
