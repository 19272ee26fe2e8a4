/*
 * Builds default parameters describing the user and client: the stored suid and machine name from
 * the KdEntity, the timestamp, app, platform and channel details, the device model and the current
 * user id. When no KdEntity is loaded, the map is returned empty.
 */
package com.fenvolin.lib.analysis.payload;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.DeviceIdentity;
import com.fenvolin.lib.config.DeviceInfo;
import com.fenvolin.lib.config.DeviceInfo2;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.KdEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关的Payload
 * 
 */
public class UserPayload extends BasePayload {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public UserPayload(Context context, String path) {
        super(context, path);
    }

    @Override
    protected Map<String, String> defaultParams() {
        Map<String, String> params = new HashMap<String, String>();
        KdEntity entity = DeviceIdentity.loadKdEntity(appContext);
        if (entity == null)
            return params;
        
        params.put("suid", IdentityUtil.useNewSuid ? entity.suidV2 : entity.suid);

        params.put("machineName", entity.machineName);
        
        //时间戳
        params.put("proxy_timestamp", String.valueOf(System.currentTimeMillis()));
        
        //sdk版本号
        params.put("sdk_version", "2.4.3");
        
        // The value is the constant "0"; no check of the device is made.
        params.put("isJailBroken", "0");
        
        params.put("version", DeviceInfo.getAppVersion(appContext));
        
        params.put("appid", appContext.getPackageName());
        
        params.put("platform", "android");
        
        //渠道信息
        params.put("channel", DeviceInfo.getChannel(appContext));
        
        //mobile id
        params.put("mid", android.os.Build.MODEL.replaceAll(" ", "_"));
        
        //用户id
        params.put("userid", TextUtils.isEmpty(DeviceInfo2.userId) ? "unknown" : DeviceInfo2.userId);

        return params;
    }

}
