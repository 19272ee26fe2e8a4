/*
 * Collects device and app facts for the identity and report code. Most values come from AppUtils,
 * ScreenUtils, Cuid, LoggerFactory and NetworkUtils, and the rest are read from Android settings
 * and the telephony service. init has to run first, because it stores the context in IdentityUtil
 * and the app key in DeviceInfo2. Methods that read a value directly turn null into "", so callers
 * get a string.
 */
package com.fenvolin.lib.config;

import android.Manifest;
import android.content.Context;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenvolin.lib.device.AppUtils;
import com.fenvolin.lib.device.Cuid;
import com.fenvolin.lib.device.ScreenUtils;
import com.fenvolin.lib.identity.net.NetworkUtils;
import com.fenvolin.net.LoggerFactory;

/**
 * What the device and the installed app are, as the identity and report code sends it. A value the
 * device won't give (no permission, no SIM) is "".
 */
public class DeviceInfo {

    /**
     * Starts the identity: keeps the context and app key, and asks the server for the device's id
     * when it has none yet (the listener hears the answer).
     */
    public static void init(Context context, String appKey, IdentityListener listener) {
        IdentityUtil.init(context);
        DeviceInfo2.setAppKey(appKey);
        // Runs last, because IdentityUtil.getHeaderParams, which ApiRequest sends, is empty until
        // the context is stored and carries the app key only after setAppKey.
        DeviceIdentity.ensureIdentity(context, listener);
    }

    public static void setDebug(boolean debug) {
        // Sets the shared IdentityUtil.debug flag that the identity and analysis code reads.
        IdentityUtil.debug = debug;
    }

    public static boolean hasPermission(Context context, String permission) {
        return AppUtils.hasPermission(context, permission);
    }

    public static String getAppVersion(Context context) {
        return AppUtils.getAppVersion(context);
    }

    public static String getChannel(Context context) {
        return LoggerFactory.getChannel(context);
    }

    public static String getApiVersion(Context context) {
        return LoggerFactory.getApiVersion(context);
    }

    public static String getBuildNumber(Context context) {
        return LoggerFactory.getBuildNumber(context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getHeight(context);
    }

    /**
     * The Android id of this device and user.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so the value can be concatenated and sent without checks.
        return id == null ? "" : id;
    }

    /**
     * The install's own id (Cuid), kept in every store it can reach.
     */
    public static String getDeviceKey(Context context) {
        return Cuid.load(context).getValue();
    }

    public static String getImei(Context context) {
        return LoggerFactory.getDeviceId(context);
    }

    public static String getImsi(Context context) {
        return LoggerFactory.getSubscriberId(context);
    }

    public static String getMac(Context context) {
        return LoggerFactory.getMacAddress(context);
    }

    public static String getIccid(Context context) {
        String iccid = "";
        try {
            // Without READ_PHONE_STATE the SIM serial is not asked for and "" is returned. Any
            // exception from the telephony service ends the same way.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                iccid = tm.getSimSerialNumber();
            }
        } catch (Exception e) {
        }
        // getSimSerialNumber can return null, for example with no SIM, and that also becomes "".
        return iccid == null ? "" : iccid;
    }

    /**
     * WIFI, 2G, 3G, 4G or UNKNOWN (no network included).
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
        // networkType classifies the active network, and networkTypeName turns that class into one
        // of the names listed above.
        return NetworkUtils.networkTypeName(NetworkUtils.networkType(context, info));
    }

    public static String getNetSubtype(Context context) {
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
        // The subtype name of the active network, or "" when there is no active network or it
        // reports no name.
        return info == null || TextUtils.isEmpty(info.getSubtypeName()) ? "" : info.getSubtypeName();
    }

    /**
     * "1" while the app is in front, else "0".
     */
    public static String getAppStatus(Context context) {
        return NetworkUtils.isAppForeground(context) ? "1" : "0";
    }
}
