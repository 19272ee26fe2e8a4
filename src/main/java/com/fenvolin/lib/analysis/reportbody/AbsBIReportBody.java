/*
 * Base for the BI report bodies: each subclass names an action type and supplies its own fields
 * through buildParams, and toReportJson merges those fields with the action name, user id,
 * location, local IP and app key. The action name is fixed once, in the constructor.
 */
package com.fenvolin.lib.analysis.reportbody;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.network.NetworkUtils;
import com.fenvolin.lib.config.DeviceInfo2;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsBIReportBody implements ReportBody {

    protected Logger2 logger = NetworkUtils.getLogger();

    /**
     * 业务类型
     */
    public enum ActionType {

        /**
         * The string given here is what toString and getActionName return and what goes into the
         * report's action field.
         */
        ACTION_LAUNCH("launch"), ACTION_EVENT("event"), ACTION_SESSION("session");

        private String mAction;

        static {
            // Never runs; only keeps a reference to Predicate in this class.
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        ActionType(String action) {
            mAction = action;
        }

        public String getActionName() {
            return mAction;
        }

        @Override
        public String toString() {
            return mAction;
        }
    }

    /**
     * 事件ID
     */
    public String evid;

    /**
     * 业务类型
     */
    public String actionName;
    
    protected String appKey;

    static {
        // Never runs; only keeps a reference to Predicate in this class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Uses the app key DeviceInfo2 holds at construction time.
     */
    public AbsBIReportBody(String evid) {
        this(evid, DeviceInfo2.getAppKey());
    }

    public AbsBIReportBody(String evid, String appKey) {
        this.evid = evid;
        // getActionType runs before any subclass constructor body, so an override must not rely on
        // subclass fields.
        this.actionName = getActionType().getActionName();
        this.appKey = appKey;
    }

    protected abstract ActionType getActionType();

    protected abstract JSONObject buildParams() throws JSONException;

    @Override
    public String getEvid() {
        return evid;
    }

    @Override
    public JSONObject toReportJson() {
        JSONObject json = new JSONObject();
        try {
            JSONObject params = buildParams();
            if (params != null && params.length() > 0) {
                // The subclass object is copied through its text form; null or empty params leave
                // json empty, and the common fields below overwrite any keys of the same name.
                json = new JSONObject(params.toString());
            }
            json.put("action", actionName);
            json.put("user_id", DeviceInfo2.userId);
            json.put("longitude", DeviceInfo2.longitude);
            json.put("latitude", DeviceInfo2.latitude);
            json.put("ip", NetworkUtils.getLocalIp());
            json.put("appKey", appKey);
        } catch (Exception e) {
            // On any error the fields added so far are returned instead of an exception being
            // thrown.
            logger.error("getReportJsonData() catch error " + e);
        }
        return json;
    }
}
