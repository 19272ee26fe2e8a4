/*
 * Lazily created singleton that wraps a device-identity library. initDeviceInfo sets the debug
 * flag and hands the library's init to TaskExecutor. On success, it writes an id under "suid" in
 * the shared info map, so that entry exists only after that callback has fired. fetchDeviceInfo
 * loads the stored identity entity inside a TaskExecutor task and passes it to a callback.
 * getDeviceId is a direct, synchronous lookup.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.config.DeviceIdentity;
import com.fenvolin.lib.config.DeviceInfo;
import com.fenvolin.lib.config.IdentityListener;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.config.KdEntity;

import java.util.Map;

import org.json.JSONObject;

/**
 * 设备信息获取类
 */
final class DeviceInfoProvider {
    /**
     * Volatile so that the double-checked locking in getInstance makes a fully constructed
     * instance visible to other threads.
     */
    private static volatile DeviceInfoProvider instance = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    static DeviceInfoProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoProvider.class) {
                if (instance == null) {
                    instance = new DeviceInfoProvider();
                }
            }
        }
        return instance;
    }

    private DeviceInfoProvider() {}

    /**
     * 初始化设备信息获取底层组件
     * @param appKey 应用ID
     */
    void initDeviceInfo(final Context context, final String appKey, boolean debug) {
        // The debug flag is set on the caller's thread before the init task is handed off, so it
        // is already in force when init runs.
        DeviceInfo.setDebug(debug);

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                com.fenvolin.lib.config.DeviceInfo.init(context, appKey, new IdentityListener() {
                    @Override
                    public void onSuccess(KdEntity kdEntity, JSONObject jsonObject) {
                        // 赋值suid
                        if (kdEntity != null && !TextUtils.isEmpty(kdEntity.guid)) {
                            // Written only when the entity is non-null and its guid is non-empty;
                            // IdentityUtil.preferSuid picks suid or guid. Errors are ignored.
                            com.jalnelix.android.lib.ut.util.DeviceInfo.getInfoMap().put("suid", IdentityUtil.preferSuid ? kdEntity.suid : kdEntity.guid);
                        }
                    }

                    @Override
                    public void onError(Map<String, String> map) {

                    }
                });
            }
        });
    }

    /**
     * 外部获取设备信息的入口
     */
    public void fetchDeviceInfo(final Context context, final UdidCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Whatever loadKdEntity returns, null included, goes to the callback unchecked.
                // With a null callback the load still runs and its result is dropped.
                KdEntity kdEntity = DeviceIdentity.loadKdEntity(context);
                if (callback != null) {
                    callback.onUdid(kdEntity);
                }
            }
        });
    }

    /** 获取设备ID */
    public String getDeviceId(Context context) {
        // A null context returns null without calling IdentityUtil.
        return context == null ? null : IdentityUtil.getDeviceId(context);
    }
}
