/*
 * Static shortcuts into other singletons: getSessionId returns the SamplingReporter value that
 * WDUT.addPatchVersion sets, queryCount returns ConfigManager's priority for a sample number, and
 * getAccount reads the stored user info.
 */
package com.jalnelix.android.lib.ut;

import android.content.Context;

import com.jalnelix.android.lib.ut.bean.UserInfo2;

public final class StatHelper {

    public static String getSessionId() {
        return SamplingReporter.getInstance().getAppId();
    }

    /**
     * 获取用户的UDID。
     */
    public static void requestUdid(Context context, UdidCallback callback) {
        DeviceInfoProvider.getInstance().fetchDeviceInfo(context, callback);
    }

    public static int queryCount(int sampleNum) {
        return ConfigManager.getInstance().getPriority(sampleNum);
    }

    public static UserInfo2 getAccount(Context context) {
        return UserInfoManager.getInstance(context).getUserInfo();
    }
}
