/*
 * Per-tag logger that writes messages to Android's Log. Each public method returns at once when
 * LogConfig.isEnabled is false. Otherwise output picks a stack frame for the call site, wraps it
 * in a ThrowableBean, builds a LogBean through createBean and passes it to print, which picks the
 * Log method by level and the tag from the bean. Instances hold only their tag and are shared per
 * tag through LoggerFactory.
 */
package com.fenvolin.payment.log;

import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.LogLevel;

public class Logger2
{
    /**
     * Fixed once at class load, so it reflects LogConfig's context at that moment; with no context
     * it is "fenvolin".
     */
    private static final String defaultTag = LogConfig.getAppTag();
    
    private String tag;

    static
    {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }
    
    public static Logger2 getLogger(final String tag)
    {
        // The factory caches per tag, so the same tag always yields the same instance.
        return LoggerFactory.getLogger(tag);
    }
    
    public Logger2(final String tag)
    {
        this.tag = tag;
    }
    
    public void debug(final Object message)
    {
        if (!this.isEnabled())
        {
            return;
        }
        
        this.log(LogLevel.DEBUG, message);
    }
    
    public void error(final Object message)
    {
        if (!this.isEnabled())
        {
            return;
        }
        
        this.log(LogLevel.ERROR, message);
    }
    
    public void errorWithCause(final Object message, final Throwable throwable)
    {
        if (!this.isEnabled())
        {
            return;
        }
        
        this.output(LogLevel.ERROR, message, throwable);
    }
    
    public void verbose(final Object message)
    {
        if (!this.isEnabled())
        {
            return;
        }
        
        this.log(LogLevel.VERBOSE, message);
    }
    
    /** Logs at debug level. */
    public void log(final Object message)
    {
        this.log(LogLevel.DEBUG, message);
    }
    
    public void log(final LogLevel level, final Object message)
    {
        if (!this.isEnabled())
        {
            return;
        }
        
        this.output(level, message, null);
    }
    
    private boolean isEnabled()
    {
        return LogConfig.isEnabled();
    }
    
    private void output(final LogLevel level, final Object message, final Throwable throwable)
    {
        try
        {
            StackTraceElement stackTraceElement = null;
            
            if (throwable == null)
            {
                // This Throwable is made here, so frame 0 is output, 1 is log(LogLevel, Object), 2
                // is debug, error, verbose or log(Object), and 3 is their caller; a direct call to
                // log(LogLevel, Object) has one frame fewer, so index 3 is one frame further up.
                stackTraceElement = new Throwable().getStackTrace()[3];
            }
            else
            {
                // With a throwable, the frame is taken from the throwable's own trace, the one
                // just below where it was created.
                stackTraceElement = throwable.getStackTrace()[1];
            }
            
            final ThrowableBean throwableInfo = new ThrowableBean(stackTraceElement, throwable);
            this.print(this.createBean(level, message == null ? "null" : message.toString(), throwableInfo));
        }
        catch (Exception e)
        {
            // Failures here, such as a too-short stack trace, are reported through LogHelper
            // instead of reaching the caller.
            LogHelper.logErrorWithCause("output log error", e);
        }
    }
    
    private void print(final LogBean logBean)
    {
        if (logBean == null)
        {
            LogHelper.logError("log is null so can't output");
            return;
        }
        
        // bean.tag is this logger's tag; when it is null or empty, defaultTag is used.
        String tag = defaultTag;
        if(!TextUtils.isEmpty(logBean.tag))
        {
            tag = logBean.tag;
        }
        
        // Only the message is printed; the caller fields and any throwable stay in the bean, and a
        // level outside these five prints nothing.
        if(logBean.level.equals(LogLevel.VERBOSE))
        {
            Log.v(tag, logBean.message);
        }
        else if(logBean.level.equals(LogLevel.DEBUG))
        {
            Log.d(tag, logBean.message);
        }
        else if(logBean.level.equals(LogLevel.INFO))
        {
            Log.i(tag, logBean.message);
        }
        else if(logBean.level.equals(LogLevel.WARN))
        {
            Log.w(tag, logBean.message);
        }
        else if(logBean.level.equals(LogLevel.ERROR))
        {
            Log.e(tag, logBean.message);
        }
    }
    
    private LogBean createBean(final LogLevel level, final String message, final ThrowableBean throwableInfo)
    {
        final LogBean bean = new LogBean();
        bean.className = throwableInfo.callerClass;
        bean.level = level;
        bean.tag = this.tag;
        bean.message = message;
        bean.threadName = Thread.currentThread().getName();
        bean.throwableInfo = throwableInfo;
        bean.timeStamp = System.currentTimeMillis();
        return bean;
    }
}
