/*
 * Formats a LogBean as one text line, level name, a dash and the message, plus the crash time for
 * crash logs, followed by the stack trace of any attached throwable.
 */
package com.fenvolin.log.format;

import android.annotation.SuppressLint;

import com.fenvolin.lib.log.LogBean;
import com.fenvolin.lib.log.ThrowableBean;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志格式化实现
 */
public class PlainLogFormatter implements LogFormatter {

    @Override
    @SuppressLint("SimpleDateFormat")
    public String format(LogBean logBean) {
        StringBuffer buf = new StringBuffer();
        buf.append(logBean.level.getName()); //level
        buf.append(" - "); //separator
        buf.append(logBean.message); //message
        if (logBean.isCrashed()) {
            // A new SimpleDateFormat per call avoids sharing that non-thread-safe class; the time
            // uses the default time zone.
            buf.append(" crashed time：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(logBean.timeStamp)));
        }
        buf.append("\n");

        //throwable
        String str = buf.toString();
        str = appendStackTrace(str, logBean.throwableInfo);
        return str;
    }

    protected String appendStackTrace(String str, ThrowableBean throwableBean) {
        if (throwableBean == null || throwableBean.throwable == null) {
            return str;
        }
        // The text is written first so the trace follows it; the flush happens before reading, and
        // closing a writer over a StringWriter keeps its buffer.
        StringWriter sWirter = new StringWriter();
        sWirter.append(str);
        PrintWriter pWriter = null;
        try {
            pWriter = new PrintWriter(sWirter);
            throwableBean.throwable.printStackTrace(pWriter);
            pWriter.flush();
        } finally {
            pWriter.close();
        }
        return sWirter.toString();
    }
}
