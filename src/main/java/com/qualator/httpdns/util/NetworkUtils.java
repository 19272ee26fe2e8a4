/*
 * Turns the current connection and the SIM operator into small integer codes, and those codes into
 * display names. The two get methods query system services, while the two name methods are pure
 * lookups, so any code they don't know, 0 included, gets the default name. getWifiName reads the
 * current Wi-Fi SSID.
 */
package com.qualator.httpdns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Network type and operator of the current connection, as codes and names for the network key.
 * Network codes: 0 none or unknown, 1 wifi, 2 2G, 3 3G, 4 4G. Operator codes: 0 unknown, 1 China
 * Mobile, 2 China Unicom, 3 China Telecom (from the SIM's MCC+MNC).
 */
public class NetworkUtils {

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager, no active network or a network not yet connected all give
        // 0.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Wi-Fi is decided by connection type first, so a Wi-Fi network never reaches the subtype
        // switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Every mobile subtype not listed counts as 3, e.g. NETWORK_TYPE_HSPA gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 0;
            default:
                return 3;
        }
    }

    public static int getOperatorCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the SIM's MCC+MNC as one string; null or any value outside the
        // three lists below gives 0.
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null) {
            return 0;
        }
        // Whole-string comparison: each operator has several codes, and only an exact match
        // counts.
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            return 1;
        }
        if (operator.equals("46001") || operator.equals("46006")) {
            return 2;
        }
        if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
            return 3;
        }
        return 0;
    }

    public static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case 1:
                return "wifi";
            case 2:
                return "2G";
            case 3:
                return "3G";
            case 4:
                return "4G";
            default:
                return "未知网络";
        }
    }

    public static String getOperatorName(int operatorCode) {
        switch (operatorCode) {
            case 1:
                return "中国移动";
            case 2:
                return "中国联通";
            case 3:
                return "中国电信";
            default:
                return "未知运营商";
        }
    }

    public static String getWifiName(Context context) {
        // The application context is used for WIFI_SERVICE, so the manager is not tied to the
        // caller's context.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        // Null when there is no WifiManager or connection info; otherwise the SSID exactly as the
        // platform returns it.
        return info == null ? null : info.getSSID();
    }
}
