/*
 * Runs on the TaskExecutor thread to fetch a server id for this device. It reloads the entity and
 * stops if the active id field is already filled. Otherwise it POSTs a timestamped request to
 * ApiConfig.suidUrl and hands the reply to a GuidResponseHandler. That handler holds this same
 * entity object and fills and saves it.
 */
package com.fenvolin.lib.config;

import android.content.Context;
import android.text.TextUtils;

import com.fenvolin.lib.identity.net.HttpClient2;

import java.util.HashMap;

final class GuidRequestTask implements Runnable {

    final Context context;
    final IdentityListener listener;

    GuidRequestTask(Context context, IdentityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Checks again at run time because an earlier queued task may already have stored the id;
        // tasks run one at a time.
        KdEntity entity = DeviceIdentity.loadKdEntity(context);
        if (entity != null && !TextUtils.isEmpty(IdentityUtil.useSecondaryId ? entity.altCuid : entity.cuid)) {
            return;
        }
        if (entity != null && !TextUtils.isEmpty(IdentityUtil.useSecondaryId ? entity.altCuid : entity.cuid)) {
            return;
        }
        // Uses the application context so the request does not hold on to the caller's context.
        ApiRequest request = new ApiRequest(context.getApplicationContext(), ApiConfig.suidUrl);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("proxy_timestamp", String.valueOf(System.currentTimeMillis()));
        request.addParams(params);
        // POST
        request.setMethod(1);
        HttpClient2.send(request, new GuidResponseHandler(this, entity));
    }

}
