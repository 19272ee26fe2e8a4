/*
 * Validates and records analytics events. It requires all five keys set by ReportParamsBuilder,
 * takes "eventid" out as the event name, and sends the remaining keys as event parameters through
 * AnalysisTracker.
 */
package com.fenvolin.lib.im.report;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;

import java.util.Map;

class ParamEventReporter extends ReportHandler {
    private String[] requiredKeys = {"id", "eventid", "title", "viewpath", "more"};

    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ParamEventReporter(Context context) {
        super(context);
    }

    /**
     * Throws IllegalArgumentException if any required key is missing. It removes "eventid" from
     * the caller's map, so reporting the same builder twice fails the second time unless
     * setEventId is called again.
     */
    @Override
    public void report(Map<String, String> paramMap) {
        if (!hasRequiredKeys(paramMap)) {
            throw new IllegalArgumentException("param is not whole，please check put params");
        }

        String eventId = paramMap.get("eventid");
        paramMap.remove("eventid");//移除无用的参数
        AnalysisTracker.recordEvent(context, eventId, "YOUR_ANALYSIS_APP_KEY", paramMap);
    }

    /**
     * A key mapped to null counts as missing, but an empty string passes.
     */
    private boolean hasRequiredKeys(Map<String, String> paramMap) {
        boolean result = false;
        for (String key : requiredKeys) {
            String val = paramMap.get(key);
            if (val == null) {
                return result;
            }
        }
        result = true;
        return result;
    }
}
