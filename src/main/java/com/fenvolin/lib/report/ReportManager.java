/*
 * Process-wide entry point that routes logs into two upload queues, each built lazily on first
 * use. Regular logs go to a backoff queue stored under type "action" with batch size 10 and
 * limitInDB 50. Ad logs go to a plain LogUploader under type "ad" with batch size 1. Both queues
 * share one serializer and one database file, and each public add or flush catches and prints any
 * exception instead of throwing.
 */
package com.fenvolin.lib.report;

import android.content.Context;

/**
 * 文件描述：日志管理
 *
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    private LogSerializer<LogEntry> serializer = new JsonLogSerializer();
    private boolean enabled = false;

    private String tag;
    private LogSink<LogEntry> adQueue;
    private LogSink<LogEntry> cacheQueue;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    String getTag() {
        return tag;
    }

    public void addLog(Context context, LogEntry log) {
        try{
            LogSink<LogEntry> queue = getCacheQueue(context);
            queue.add(log);
        }catch (Exception e1){
            e1.printStackTrace();
        }
    }

    public void flushLogs(Context context) {
        try{
            LogSink<LogEntry> queue = getCacheQueue(context);
            queue.flush();
        }catch (Exception e1){
            e1.printStackTrace();
        }
    }

    /**
     * Later calls reuse the first queue, so the context passed on those calls is ignored.
     */
    private LogSink<LogEntry> getCacheQueue(Context context) {
        if (cacheQueue == null) {
            LogStore<LogEntry> store = new SqliteLogStore(context, "action");
            ReportFilter filter = new HttpLogSender(context);
            cacheQueue = new BackoffReporter(store, serializer, filter, 10, 50);
        }

        return cacheQueue;
    }

    public void addAdLog(Context context, LogEntry log) {
        try{
            LogSink<LogEntry> queue = getAdQueue(context);
            queue.add(log);
        }catch (Exception e1){
            e1.printStackTrace();
        }
    }

    public void flushAdLogs(Context context) {
        try{
            LogSink<LogEntry> queue = getAdQueue(context);
            queue.flush();
        }catch (Exception e1){
            e1.printStackTrace();
        }
    }

    private LogSink<LogEntry> getAdQueue(Context context) {
        if (adQueue == null) {
            LogStore<LogEntry> store = new SqliteLogStore(context, "ad");
            ReportFilter filter = new HttpLogSender(context);
            // Batch size 1 instead of 10, and none of the wait after failures that BackoffReporter
            // adds.
            adQueue = new LogUploader(store, serializer, filter, 1, 50);
        }

        return adQueue;
    }
}
