/*
 * Serializable record of one log call, filled in field by field by Logger2.createBean and read by
 * Logger2.print; all fields are public and set directly, with no checks.
 */
package com.fenvolin.payment.log;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LogLevel;

import java.io.Serializable;

public class LogBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String className;
    public LogLevel level;
    public String tag;
    public String message;
    public String threadName;
    public ThrowableBean throwableInfo;
    public long timeStamp;

    static
    {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }
}
