/*
 * Holds the seven text fields of one log record and renders them as one comma-separated line that
 * starts with the current time. The timestamp is taken when toString runs, not when the entry is
 * built, so repeated calls can give different lines.
 */
package com.alipay.log;

import com.alipay.c.a.a.util.SystemUtil;
import com.android.internal.util.Predicate;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * log entry.
 */
public final class LogEntry {
    private String tag;
    private String module;
    private String event;
    private String source;
    private String detail;
    private String extra;
    private String message;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public LogEntry(String tag, String module, String event, String source, String detail,
                    String extra, String message) {
        super();
        this.tag = tag;
        this.module = module;
        this.event = event;
        this.source = source;
        this.detail = detail;
        this.extra = extra;
        this.message = message;
    }

    @Override
    public final String toString() {
        // The timestamp is 17 digits with no separators: a four-digit year, two digits each for
        // month, day, hour, minute and second, then three for milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer sb = new StringBuffer(formatter.format(Calendar.getInstance().getTime()));

        sb.append("," + tag);
        sb.append("," + module);
        sb.append("," + event);
        sb.append("," + source);

        // detail, extra and message are cut to their first 20 characters. Shorter, blank or null
        // values are appended unchanged, and a null shows as the text "null". tag, module, event
        // and source are never cut.
        if (!SystemUtil.isBlank(detail) && detail.length() >= 20) {
            sb.append("," + detail.substring(0, 20));
        } else {
            sb.append("," + detail);
        }

        if (!SystemUtil.isBlank(extra) && extra.length() >= 20) {
            sb.append("," + extra.substring(0, 20));
        } else {
            sb.append("," + extra);
        }

        if (!SystemUtil.isBlank(message) && message.length() >= 20) {
            sb.append("," + message.substring(0, 20));
        } else {
            sb.append("," + message);
        }

        return sb.toString();
    }
}
