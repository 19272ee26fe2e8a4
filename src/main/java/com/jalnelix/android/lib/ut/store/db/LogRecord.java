package com.jalnelix.android.lib.ut.store.db;

/**
 * A simple data class holding one stored log record, which is used by {@link LogStore}
 */
public final class LogRecord {
    /**
     * the id of the log record.
     */
    public long id;
    /**
     * the time of the log record.
     */
    public long timestamp;
    /**
     * the content of the log record
     */
    public String content;

    /**
     * id is the row _id. timestamp is epoch milliseconds taken at insert time.
     */
    public LogRecord(long id, long timestamp, String content) {
        this.id = id;
        this.timestamp = timestamp;
        this.content = content;
    }
}
