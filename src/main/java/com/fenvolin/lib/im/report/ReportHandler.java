/*
 * Base for analytics sinks. It holds the context given at construction for subclasses, and report
 * receives a builder's parameter map.
 */
package com.fenvolin.lib.im.report;

import android.content.Context;

import com.android.internal.util.Predicate;

import java.util.Map;

abstract class ReportHandler {

    protected Context context;

    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ReportHandler(Context context) {
        this.context = context;
    }

    public abstract void report(Map<String, String> paramMap);
}
