/*
 * Plain holder for one log record as queued, stored in SQLite and serialized to JSON.
 */
package com.fenvolin.lib.report;

/**日志
 */
public class LogEntry {
	/**
	 * Row key, set only when SqliteLogStore.load builds the entry and used by delete to remove
	 * that row; it stays 0 for entries built by callers.
	 */
	public long id;
    private String userId;
    private String logId;
    private String type;
    private String action;
    private String source;
    private String more;
    /**
     * Stored in the integer log_time column and written to JSON as "time"; callers choose its
     * unit.
     */
    private long time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
