/*
 * Chained setters that fill the five keys ParamEventReporter requires. getParams hands back the
 * live map, so later setter calls and the reporter's removal of "eventid" both show up in it.
 */
package com.fenvolin.lib.im.report;

import com.android.internal.util.Predicate;

import java.util.HashMap;
import java.util.Map;

/**
 * 报表数据参数
 */
public class ReportParamsBuilder {

    private Map<String, String> params;

    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ReportParamsBuilder() {
        params = new HashMap<String, String>();
    }

    /**
     * Each setter overwrites an earlier value for its key, and a null argument stores null, which
     * the reporter treats as missing.
     */
    public ReportParamsBuilder setId(String itemId) {
        params.put("id", itemId);
        return this;
    }

    public ReportParamsBuilder setMore(String more) {
        params.put("more", more);
        return this;
    }

    public ReportParamsBuilder setEventId(String eventId) {
        params.put("eventid", eventId);
        return this;
    }

    public ReportParamsBuilder setTitle(String title) {
        params.put("title", title);
        return this;
    }

    public ReportParamsBuilder setViewPath(String viewPath) {
        params.put("viewpath", viewPath);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
