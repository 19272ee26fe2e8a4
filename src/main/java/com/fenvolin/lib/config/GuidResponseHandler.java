/*
 * Callback for the guid request. On success it writes the server's suid value into the entity's
 * cuid or altCuid field and persists it. On failure it reports to the optional listener.
 */
package com.fenvolin.lib.config;

import android.text.TextUtils;

import com.fenvolin.lib.identity.net.AnalysisLog;
import com.fenvolin.lib.identity.net.HttpCallback;
import com.fenvolin.lib.identity.net.HttpError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class GuidResponseHandler implements HttpCallback {

    final GuidRequestTask task;
    final KdEntity entity;

    GuidResponseHandler(GuidRequestTask task, KdEntity entity) {
        this.task = task;
        this.entity = entity;
    }

    @Override
    public void onError(HttpError error) {
        // Every HttpClient2 failure code ends here; the listener receives a fixed map holding only
        // "type", not the code or message.
        AnalysisLog.logError("obtain guid error" + "[" + error.code + "-" + error.message + "]");
        if (task.listener != null) {
            Map<String, String> errMap = new HashMap<String, String>();
            errMap.put("type", "can't get suid");
            task.listener.onError(errMap);
        }
    }

    @Override
    public void onSuccess(JSONObject resultJson) {
        GuidResult result = GuidResult.parse(resultJson);
        // GuidResult.parse never returns null. An empty or missing suid leaves the entity
        // unchanged, and no listener method is called.
        if (result == null || TextUtils.isEmpty(result.suid))
            return;
        // The same useSecondaryId flag picks the field that ensureIdentity and GuidRequestTask
        // check, so they see the id stored here.
        if (IdentityUtil.useSecondaryId) {
            entity.altCuid = result.suid;
        } else {
            entity.cuid = result.suid;
        }
        // Saved before the listener runs. The next loadKdEntity reads the saved copy and caches it
        // if it is now complete.
        DeviceIdentity.saveKdEntity(task.context, entity);
        if (task.listener != null)
            task.listener.onSuccess(entity, resultJson);
    }

}
