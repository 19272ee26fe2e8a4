/*
 * Session report with fixed evid 2002 that copies a SessionInfo's times, duration, activity and
 * page id into a params object shaped like an event report's.
 */
package com.fenvolin.lib.analysis.reportbody;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionReportBody extends AbsBIReportBody {

    private SessionInfo sessionInfo;

    static {
        // Never runs; only keeps a reference to Predicate in this class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SessionReportBody(SessionInfo sessionInfo) {
        super("2002");
        this.sessionInfo = sessionInfo;
    }

    @Override
    protected ActionType getActionType() {
        return ActionType.ACTION_SESSION;
    }

    @Override
    protected JSONObject buildParams() throws JSONException {
        if (sessionInfo == null) {
            // A null session makes toReportJson send only the common fields.
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("session", sessionInfo.sessionId);
        json.put("evid", evid);
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("start_millis", sessionInfo.startMillis);
        paramsJson.put("end_millis", sessionInfo.endMillis);
        paramsJson.put("duration", sessionInfo.duration);
        paramsJson.put("activity", sessionInfo.activity);
        // The page id is sent under the key id and more is left empty; btn_pre is whatever
        // NetworkUtils.hostAddress holds, which event reports set to their id.
        paramsJson.put("id", sessionInfo.pageId);
        paramsJson.put("page_pre", NetworkUtils.networkType);
        paramsJson.put("btn_pre", NetworkUtils.hostAddress);
        paramsJson.put("more", new JSONObject());
        json.put("params", paramsJson);                
        return json;
    }

}
