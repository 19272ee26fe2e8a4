/*
 * Sends each log entry to Android's Logcat at the priority that matches its level. It uses the
 * entry's own tag, or the app name from LogConfig when that tag is empty.
 */
package com.fenvolin.log.appender;

import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LogBean;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.LogLevel;
import com.fenvolin.lib.log.LogPrinter;

/**
 * The appender that append message to Logcat
 */
public class LogcatAppender extends LogAppender {

    /**
     * Read once when the class loads, so LogConfig must already know the app name by the time
     * LogcatAppender is first used.
     */
    private static final String defaultTag = LogConfig.getAppName();

    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public LogcatAppender(String name){
        super(name);
    }

    @Override
    protected void doAppend(LogBean bean, String formatMsg) {
        if (bean == null) {
            LogPrinter.error("log is null so can't output");

        } else {
            String tag = TextUtils.isEmpty(bean.tag) ? defaultTag : bean.tag ;
            // Levels other than the five checked here produce no output.
            if(bean.level.equals(LogLevel.VERBOSE)){
                Log.v(tag, formatMsg);
            }else if(bean.level.equals(LogLevel.DEBUG)){
                Log.d(tag, formatMsg);
            }else if(bean.level.equals(LogLevel.INFO)){
                Log.i(tag, formatMsg);
            }else if(bean.level.equals(LogLevel.WARN)){
                Log.w(tag, formatMsg);
            }else if(bean.level.equals(LogLevel.ERROR)){
                Log.e(tag, formatMsg);
            }
        }
    }
}
