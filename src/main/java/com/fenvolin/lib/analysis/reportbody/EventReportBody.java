/*
 * Builds the params of an event report from an event id, a session and a caller-supplied key/value
 * map, splitting known keys from the rest and recording the id in NetworkUtils.hostAddress, from
 * which later event and session reports send it as btn_pre.
 */
package com.fenvolin.lib.analysis.reportbody;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.config.IdentityUtil;

import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReportBody extends AbsBIReportBody {
    
    /**事件输出参数*/
    private Map<String, String> params;
    private String session;

    static {
        // Never runs; only keeps a reference to Predicate in this class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    public EventReportBody(String evid, String session, String appKey, Map<String, String> params) {
        super(evid, appKey);
        this.params = params;
        this.session = session;
    }

    @Override
    protected ActionType getActionType() {
        return ActionType.ACTION_EVENT;
    }

    @Override
    protected JSONObject buildParams() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("evid", evid);
        json.put("session", session);
        // With a null or empty map no params object is added at all, only evid and session.
        if (params != null && params.size() > 0) {
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("page_pre", NetworkUtils.networkType);
            // Read before the loop below sets hostAddress, so it carries the id of the previous
            // event, not this one.
            paramsJson.put("btn_pre", NetworkUtils.hostAddress);
            if (null != IdentityUtil.appContext) {
                paramsJson.put("activity", IdentityUtil.getActivityName(IdentityUtil.appContext));
            }
            JSONObject moreJson = new JSONObject();
            Set<Entry<String, String>> entrySet = params.entrySet();
            for (Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Keys id and title match exactly and viewpath ignoring case; these go into params
                // directly and all others into more, e.g. {id: b1, color: red} gives params.id =
                // b1 and more.color = red.
                if (key.equals("id") || key.equalsIgnoreCase("viewpath")
                        || key.equals("title")) {
                    if (key.equals("id")) {
                        NetworkUtils.hostAddress = value;
                    }
                    paramsJson.put(key, value);
                } else {
                    moreJson.put(key, value);
                }
            }
            paramsJson.put("more", moreJson);
            json.put("params", paramsJson);
        }
        return json;
    }
}
