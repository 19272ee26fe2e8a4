/*
 * A report entry built from a ReportBody. The constructor serialises the body to JSON, stores it
 * in content encrypted through NetworkUtils, and records the policy, the current time in
 * milliseconds and the body's event id. contentWithDate and toString give views of the stored
 * content.
 */
package com.fenvolin.lib.analysis;

import android.text.TextUtils;

import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.analysis.reportbody.ReportBody;

import org.json.JSONObject;

public class ReportRecord extends BaseLog {
    private static final Logger2 logger = NetworkUtils.getLogger();

    public int reportPolicy = 1;
    public String content;
    public long date;
    public String eventName;
    public int logType;

    public ReportRecord() {
        super();
    }

    /**
     * content stays null when toReportJson returns null.
     */
    public ReportRecord(ReportBody body, int reportPolicy) {
        super();
        JSONObject json = body.toReportJson();
        if (json != null) {
            this.content = NetworkUtils.encryptString(json.toString());
        }
        this.reportPolicy = reportPolicy;
        this.date = System.currentTimeMillis();
        this.eventName = body.getEvid();
    }

    /**
     * Parses content as JSON and adds the record's date under "date". Gives an empty string when
     * content is empty or when the parse or put throws.
     */
    public String contentWithDate() {
        String ret = "";
        try {
            if (!TextUtils.isEmpty(this.content)) {
                JSONObject json = new JSONObject(this.content);
                json.put("date", this.date);
                ret = json.toString();
            }
        } catch (Exception e) {
            logger.error("append date params error:" + e);
        }
        return ret;
    }

    /**
     * Shows the policy and the content after decrypting it through NetworkUtils.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("reportPolicy:").append(this.reportPolicy);
        sb.append(", content:").append(NetworkUtils.decryptString(this.content));
        return sb.toString();
    }
}
