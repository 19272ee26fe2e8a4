package com.fenvolin.log.appender;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LogBean;
import com.fenvolin.log.filter.LogFilter;
import com.fenvolin.log.format.LogFormatter;
import com.fenvolin.log.format.PlainLogFormatter;

/**
 *All log appender must extends this class
 */
public abstract class LogAppender {
    private String name;//the name of appender
    private LogFormatter formatter;//the formatter object of log

    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * @param name appender name
     */
    public LogAppender(String name){
        this.name = name;
        // PlainLogFormatter is the default until setFormatter replaces it.
        setFormatter(new PlainLogFormatter());
    }

    /**
     * Append a message to the end of appender unless the filter rejects it
     * @param bean the log to append
     */
    public synchronized void append(LogBean bean){
        // A null filter accepts every log.
        if (filter == null || filter.accept(bean)) {
            String msg = null;
            if (formatter != null) {
                msg = formatter.format(bean);
            }
            // If the formatter is null or gives an empty string, the raw bean.message is written
            // instead.
            doAppend(bean, TextUtils.isEmpty(msg) ? bean.message : msg);
        }
    }

    protected abstract void doAppend(LogBean bean, String formatMsg);

    public void setFormatter(LogFormatter formatter){
        this.formatter = formatter;
    }

    private LogFilter filter;

    public String getName() {
        return name;
    }



    /**
     * Buffered appenders hold messages until flush() is called.
     */
    public boolean isBuffered() {
        return false;
    }

    public void flush(){

    }

}
