/*
 * Process-wide static values for reports. The public fields are assigned directly, and the app key
 * is set only through setAppKey, which DeviceInfo.init calls. getAppKey and getDefaultId return
 * null until then, and none of these values are synchronized.
 */
package com.fenvolin.lib.config;

/**
 * Values of the host app that go into every report: its app key, the signed-in user and the last
 * known position.
 */
public class DeviceInfo2 {

    public static String userId;

    public static String guid;

    public static String latitude;

    public static String longitude;

    private static String appKey;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * The id records are filed under when the caller names none: the app key.
     */
    public static String getDefaultId() {
        return appKey;
    }
}
