/*
 * Receives the result of a guid request; both methods run on the TaskExecutor worker thread, not
 * the caller's.
 */
package com.fenvolin.lib.config;

import java.util.Map;

import org.json.JSONObject;

public interface IdentityListener {

    void onSuccess(KdEntity entity, JSONObject result);

    void onError(Map<String, String> errMap);

}
