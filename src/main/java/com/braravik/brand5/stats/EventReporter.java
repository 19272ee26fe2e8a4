/*
 * Builds a LogEntry for each reported event, stamped with the current time and the user id looked
 * up through the application context, and hands it to the ReportManager singleton. Banner events
 * go to the ad log queue and all other events to the general log queue, and startStats asks the
 * manager to flush both.
 */
package com.braravik.brand5.stats;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.account.UserStore;
import com.fenvolin.lib.report.LogEntry;
import com.fenvolin.lib.report.ReportManager;

public final class EventReporter {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * reserve1 is stored as the entry's "more" value, and banner entries get no source.
     */
    public static void reportBanner(Context context, String action, String logId, String reserve1) {
        Context appContext = context.getApplicationContext();
        LogEntry entry = new LogEntry();
        entry.setAction(action);
        entry.setType("banner");
        entry.setLogId(logId);
        entry.setMore(reserve1);
        entry.setTime(System.currentTimeMillis());
        entry.setUserId(UserStore.getUserId(appContext));
        ReportManager.getInstance().addAdLog(appContext, entry);
    }

    /**
     * 上报事件
     *
     * @param action 动作
     * @param type 类型
     */
    public static void reportEvent(Context context, String action, String type) {
        // Sends with logId, source and more all set to empty strings.
        sendEvent(context, action, type, "", "", "");
    }

    /**
     * 上报事件
     *
     * @param action 动作
     * @param type 类型
     */
    public static void reportEventWithLabel(Context context, String action, String type, String logId) {
        // Same as reportEvent, but with the given logId.
        sendEvent(context, action, type, logId, "", "");
    }

    /**
     * 上报事件
     *
     * @param action 动作
     * @param type 类型
     */
    public static void sendEvent(Context context, String action, String type, String logId, String source, String more) {
        // The application context, not the caller's, is used both for the user id lookup and for
        // the manager.
        Context appContext = context.getApplicationContext();
        LogEntry entry = new LogEntry();
        entry.setAction(action);
        entry.setType(type);
        entry.setLogId(logId);
        entry.setSource(source);
        entry.setMore(more);
        entry.setTime(System.currentTimeMillis());
        entry.setUserId(UserStore.getUserId(appContext));
        ReportManager.getInstance().addLog(appContext, entry);
    }

    /**
     * Flushes the general queue before the ad queue.
     */
    public static void startStats(Context context) {
        Context appContext = context.getApplicationContext();
        ReportManager.getInstance().flushLogs(appContext);
        ReportManager.getInstance().flushAdLogs(appContext);
    }
}
