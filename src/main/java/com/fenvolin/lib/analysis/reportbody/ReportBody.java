package com.fenvolin.lib.analysis.reportbody;

import com.android.internal.util.Predicate;

import org.json.JSONObject;

/**
 * A report payload: an event id plus the JSON object that is sent for it.
 */
public interface ReportBody {

    // Initialized on interface load; only keeps a reference to Predicate.
    boolean STATIC_INIT = staticInit();

    static boolean staticInit() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    /**
     * 获取该上报的事件id
     */
    public String getEvid();

    /**
     * 封装上报数据
     */
    public JSONObject toReportJson();

}
