/*
 * Report body outside the BI action types: it emits a log type, the current time and the caller's
 * parameters as one flat JSON object.
 */
package com.fenvolin.lib.analysis.reportbody;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONObject;

public class GenericReportBody implements ReportBody {
    
    protected int logType;
    protected Map<String, String> params;

    static {
        // Never runs; only keeps a reference to Predicate in this class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public GenericReportBody(int logType, Map<String, String> params) {
        this.logType = logType;
        this.params = params;
    }

    @Override
    public String getEvid() {
        // The evid is the log type in decimal, e.g. 7 gives "7".
        return String.valueOf(logType);
    }

    @Override
    public JSONObject toReportJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("log_type", logType);
            json.put("timestamp", System.currentTimeMillis());
            // Parameters are put after log_type and timestamp, so a parameter with either key
            // replaces it; entries with an empty key are skipped.
            if (params != null && params.size() > 0) {
                Set<Entry<String, String>> entrySet = params.entrySet();
                for (Entry<String, String> entry : entrySet) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    json.put(key, value);
                }
            }
        } catch (Exception e) {
            
        }
        // Any error is swallowed and the fields added so far are returned.
        return json;
    }

}
