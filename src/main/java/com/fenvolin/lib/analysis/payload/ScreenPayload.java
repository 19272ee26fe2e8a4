/*
 * Builds default parameters for screen size, device identifiers, OS, and app version, build and
 * channel, all read live from DeviceInfo and android.os.Build. Unlike the other payloads it loads
 * no KdEntity, so it puts the same set of keys on every call whatever the stored identity state.
 */
package com.fenvolin.lib.analysis.payload;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 屏幕或设备相关的Payload
 * 
 */
public class ScreenPayload extends BasePayload {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ScreenPayload(Context context, String path) {
        super(context, path);
    }

    @Override
    protected Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        // appContext is not null-checked in this method. A payload created with a null context
        // reaches appContext.getPackageName below on a null reference.
        params.put("w", DeviceInfo.getScreenWidth(appContext) + "");
        params.put("h", DeviceInfo.getScreenHeight(appContext) + "");
        //device id
        params.put("imei", DeviceInfo.getImei(appContext));
        params.put("imsi", DeviceInfo.getImsi(appContext));
        params.put("brand", android.os.Build.BRAND.replaceAll(" ", "_"));
        params.put("mid", android.os.Build.MODEL.replaceAll(" ", "_"));
        params.put("os", android.os.Build.VERSION.SDK_INT + "");
        //mac地址
        params.put("mac", DeviceInfo.getMac(appContext));
        params.put("platform", "android");
        params.put("apiv", DeviceInfo.getApiVersion(appContext));
        params.put("version", DeviceInfo.getAppVersion(appContext));
        params.put("appid", appContext.getPackageName());
        params.put("build", DeviceInfo.getBuildNumber(appContext));
        params.put("channel", DeviceInfo.getChannel(appContext));
        return params;
    }
}
