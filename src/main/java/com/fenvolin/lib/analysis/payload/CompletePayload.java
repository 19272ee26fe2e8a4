/*
 * Builds the largest parameter set of these payload classes. It merges identity fields from the
 * stored KdEntity with live device, network, screen and app values from DeviceInfo, the upload
 * URL, DeviceInfo2.guid and the session id from preferences. When no KdEntity is loaded, the map
 * is returned empty.
 */
package com.fenvolin.lib.analysis.payload;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.UrlConfig;
import com.fenvolin.lib.config.DeviceIdentity;
import com.fenvolin.lib.config.DeviceInfo;
import com.fenvolin.lib.config.DeviceInfo2;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.KdEntity;
import com.fenvolin.lib.config.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 全属性的Payload
 * 
 */
public class CompletePayload extends BasePayload {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CompletePayload(Context context, String path) {
        super(context, path);
    }

    @Override
    protected Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        KdEntity entity = DeviceIdentity.loadKdEntity(appContext);
        if (entity == null)
            return params;
        
        // The global IdentityUtil.useNewSuid flag, read at each call, chooses between suidV2 and
        // suid.
        params.put("suid", IdentityUtil.useNewSuid ? entity.suidV2 : entity.suid);
        params.put("cuid", entity.cuid);
        params.put("imei", entity.imei);
        params.put("mac", entity.mac);
        //时间戳
        params.put("proxy_timestamp", String.valueOf(System.currentTimeMillis()));
        //机器名称
        params.put("machineName", entity.machineName);
        //url
        params.put("url", UrlConfig.uploadDiUrl);
        //设备相关
        params.put("guid", DeviceInfo2.guid);
        //SDK 版本号
        params.put("sdk_version", "2.4.3");
        //session id
        params.put("sessionId", PrefsUtil.getString(appContext, "session_id"));
        //网络类型
        params.put("network", DeviceInfo.getNetworkType(appContext));
        params.put("netsubtype", DeviceInfo.getNetSubtype(appContext));
        //app状态
        params.put("appstatus", DeviceInfo.getAppStatus(appContext));

        // Screen sizes go into the string map as decimal text, for example "1080".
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
        params.put("version", DeviceInfo.getAppVersion(appContext));
        params.put("appid", appContext.getPackageName());
        params.put("channel", DeviceInfo.getChannel(appContext));

        return params;
    }

}
