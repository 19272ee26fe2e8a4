/*
 * Single entry point for analytics events. It lazily creates one instance bound to the SDK context
 * and hands built parameter maps to a ParamEventReporter. reportError bypasses that handler and
 * records directly through AnalysisTracker.
 */
package com.fenvolin.lib.im.report;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.lib.im.ImSdk;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsReporter {

    private static AnalyticsReporter instance;

    private ReportHandler handler;

    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The instance is created on the first call, without synchronization, and keeps the context
     * ImSdk holds at that moment.
     */
    public static AnalyticsReporter getInstance() {
        if (instance == null) {
            instance = new AnalyticsReporter();
            instance.initHandler(ImSdk.getInstance().getContext());
        }
        return instance;
    }

    private AnalyticsReporter() {
    }

    /**
     * The builder's own map is passed on, so ParamEventReporter's validation and its removal of
     * "eventid" act on that builder.
     */
    public void report(ReportParamsBuilder paramsBuilder) {
        Map<String, String> params = paramsBuilder.getParams();
        handler.report(params);
    }

    /**
     * Needs none of the keys ParamEventReporter requires, and any exception from the tracker is
     * discarded, so failures are silent.
     */
    public void reportError(String eventId,String more){
        Map<String,String> params = new HashMap<>();
        params.put("type",eventId);
        params.put("errorMessage",more);

        try {
            AnalysisTracker.recordEventImpl(ImSdk.getInstance().getContext(), "0", 1,"YOUR_ANALYSIS_APP_KEY", params);
        } catch (Exception e) {
        }
    }

    private void initHandler(Context c) {
        handler = new ParamEventReporter(c);
    }
}
