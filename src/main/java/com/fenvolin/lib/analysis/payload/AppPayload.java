/*
 * Builds default parameters describing the app and device: package name, app version, model,
 * brand, SDK level and the stored suid and cuid. Every entry depends on a loaded KdEntity. When
 * DeviceIdentity returns none, the map is empty, including the fields not taken from the entity.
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
 * 应用相关的Payload
 * 
 */
public class AppPayload extends BasePayload {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public AppPayload(Context context, String path) {
        super(context, path);
    }

    @Override
    protected Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        KdEntity entity = DeviceIdentity.loadKdEntity(appContext);
        if(entity != null) {
            params.put("app_id", appContext.getPackageName());
            params.put("version", DeviceInfo.getAppVersion(appContext));
            // Spaces in the model name become underscores, so "Pixel 7" is sent as "Pixel_7".
            params.put("mid", android.os.Build.MODEL.replaceAll(" ", "_"));
            params.put("brand", android.os.Build.BRAND.replaceAll(" ", "_"));
            params.put("os", android.os.Build.VERSION.SDK_INT + "");
            params.put("suid", IdentityUtil.useNewSuid ? entity.suidV2 : entity.suid);
            params.put("cuid", entity.cuid);
        }
        return params;
    }

}
