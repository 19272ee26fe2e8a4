/*
 * Launch report with fixed evid 1003 that, besides evid, adds the stored session id and current
 * activity name, but only once IdentityUtil holds an application context.
 */
package com.fenvolin.lib.analysis.reportbody;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchReportBody extends AbsBIReportBody {

    static {
        // Never runs; only keeps a reference to Predicate in this class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public LaunchReportBody() {
        super("1003");
    }

    @Override
    protected ActionType getActionType() {
        return ActionType.ACTION_LAUNCH;
    }

    @Override
    protected JSONObject buildParams() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("evid", evid);
        if (null != IdentityUtil.appContext){
            // Without a context the params hold only evid; the session comes from the session_id
            // preference.
            json.put("session", PrefsUtil.getString(IdentityUtil.appContext, "session_id"));
            json.put("activity", IdentityUtil.getActivityName(IdentityUtil.appContext));
        }
        return json;
    }
}
