/*
 * Serializable holder for a call site taken from one stack frame, plus an optional throwable;
 * Logger2.output builds one per log call, and createBean copies callerClass into the LogBean.
 */
package com.fenvolin.payment.log;

import com.android.internal.util.Predicate;

import java.io.Serializable;

public class ThrowableBean implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    public String callerClass;
    public String callerMethod;
    public int sourceLine;
    public String sourceFile;
    
    /* abstract java exception info */
    public Throwable throwable;

    static
    {
        // never runs; only keeps a reference to Predicate in this class
        if (Boolean.FALSE)
        {
            System.out.println(Predicate.class);
        }
    }
    
    public ThrowableBean()
    {
    }
    
    public ThrowableBean(StackTraceElement stackTraceElement,Throwable throwable)
    {
        this.callerClass = stackTraceElement.getClassName();
        this.callerMethod = stackTraceElement.getMethodName();
        // getLineNumber is negative when the frame has no line information, and getFileName can
        // return null.
        this.sourceLine = stackTraceElement.getLineNumber();
        this.sourceFile = stackTraceElement.getFileName();
        this.throwable = throwable;
    }
}
