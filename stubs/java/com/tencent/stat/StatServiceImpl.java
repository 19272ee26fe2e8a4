package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * Stand-in for Tencent MTA's StatServiceImpl: the StatService reports sent under another app key
 * (StatSpecifyReportedInfo). Like StatService it only logs them under "MTA".
 */
public class StatServiceImpl {

    public static void setContext(Context context) {
        StatService.setContext(context);
    }

    /**
     * Only logs, tagged with the info's app key; real MTA sends the report to its servers under
     * that key.
     */
    public static void reportError(Context context, String message, StatSpecifyReportedInfo info) {
        Log.i(StatService.TAG, "[" + info.getAppKey() + "] error " + message);
    }

    public static void reportAppMonitorStat(Context context, StatAppMonitor monitor, StatSpecifyReportedInfo info) {
        Log.i(StatService.TAG, "[" + info.getAppKey() + "] monitor " + monitor);
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties,
                                          StatSpecifyReportedInfo info) {
        Log.i(StatService.TAG, "[" + info.getAppKey() + "] event " + event + " " + properties);
    }
}
