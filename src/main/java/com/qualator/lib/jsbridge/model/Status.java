/*
 * Enumerates bridge outcome codes, zero for success and a negative code for each failure, and
 * turns the current code and reason into JSON.
 */
package com.qualator.lib.jsbridge.model;

import android.util.Log;

import com.android.internal.util.Predicate;

import org.json.JSONObject;

public enum Status {

    OK(0, ""),
    SCHEME_ILLEGAL(-1, "scheme is illegal, must be 'kdbridge'."),
    PARAM_MISSING(-2, "param missing, must contain 'module', 'identifier', 'param', 'bridgeParam'."),
    ACTION_UNKNOWN(-3, "unknown action, must be 'call'."),
    INVOKE_ERROR(-4, "invoke action, 'sessionID' or 'fetchMethod' missing."),
    UNSUPPORTED_FEATURE(-5, "'module' or 'identifier' is unsupported."),
    /**
     * OTHER starts with the same code and reason as OK; callers can give it other values through
     * set.
     */
    OTHER(0, "");

    private int statusCode;
    private String statusReason;

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    Status(int statusCode, String statusReason) {
        this.statusCode = statusCode;
        this.statusReason = statusReason;
    }

    /**
     * Overwrites the fields of the shared enum constant, so every holder of that constant sees the
     * new values; returns this for chaining.
     */
    public Status set(int statusCode, String statusReason) {
        this.statusCode = statusCode;
        this.statusReason = statusReason;
        return this;
    }

    public int code() {
        return statusCode;
    }

    public String reason() {
        return statusReason;
    }

    public JSONObject toJson() {
        JSONObject status = new JSONObject();
        try {
            status.put("status_code", statusCode);
            // A null reason is written as an empty string, so status_reason is always present.
            status.put("status_reason", (statusReason == null) ? "" : statusReason);
        } catch (Exception e) {
            Log.e("JSBridge", "Status toJson() exception", e);
        }
        return status;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
