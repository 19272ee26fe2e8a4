/*
 * Builds the smallest default parameter set: the stored suid plus package name, app version, model
 * and SDK level. These go under the keys app_name, app_version and os_version rather than the
 * names the other payloads use. If DeviceIdentity loads no KdEntity, the map is empty.
 */
package com.fenvolin.lib.analysis.payload;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.DeviceIdentity;
import com.fenvolin.lib.config.DeviceInfo;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.KdEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 最小Payload
 * 
 */
public class MinimalPayload extends BasePayload {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public MinimalPayload(Context context, String path) {
        super(context, path);
    }

    @Override
    protected Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        KdEntity entity = DeviceIdentity.loadKdEntity(appContext);
        if (entity != null) {
            // The suid sent follows IdentityUtil.useNewSuid as it stands at the moment of the
            // call.
            params.put("suid", IdentityUtil.useNewSuid ? entity.suidV2 : entity.suid);
            params.put("app_name", appContext.getPackageName());
            params.put("app_version", DeviceInfo.getAppVersion(appContext));
            params.put("mid", android.os.Build.MODEL.replaceAll(" ", "_"));
            params.put("os_version", android.os.Build.VERSION.SDK_INT + "");
        }

        return params;
    }

}
