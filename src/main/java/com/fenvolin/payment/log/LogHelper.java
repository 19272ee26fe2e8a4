package com.fenvolin.payment.log;

import android.util.Log;

import com.android.internal.util.Predicate;

public class LogHelper
{
    /**
     * Fixed at class load; used for the logging system's own errors, so it bypasses
     * LogConfig.isEnabled.
     */
    private static final String tag = LogConfig.getAppTag();

    static
    {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }
    
    /* Log an error */
    public static void logError(String msg)
    {
        Log.e(tag, msg);
    }
    
    /* Log an error */
    public static void logErrorWithCause(String msg, Throwable e)
    {
        Log.e(tag, msg,e);
    }
}
