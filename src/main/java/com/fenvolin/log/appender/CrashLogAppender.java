package com.fenvolin.log.appender;

import android.annotation.SuppressLint;

import com.android.internal.util.Predicate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *The appender that append message to crashlog_MM_dd_HH_mm_ss files
 *flushes every time it appends
 */
public class CrashLogAppender extends AppLogAppender {
    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CrashLogAppender(String name){ super(name); }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected String newLogFilePath() {
        // Names have second precision, for example crashlog_03_07_14_05_09. Two files started in
        // the same second share one name and are appended together.
        SimpleDateFormat formatter = new SimpleDateFormat ("MM_dd_HH_mm_ss");
        return getLogDir() + File.separator + "crashlog_" + formatter.format(new Date(System.currentTimeMillis()));
    }

    @Override
    protected boolean shouldFlushNow() {
        return true;
    }

    @Override
    public boolean isBuffered(){
        return false;
    }

    @Override
    protected String getFilePrefix() {
        return "crashlog";
    }
}
