/*
 * Reports errors through the analysis tracker, finds the device's IP address, and wraps
 * HttpClient2 encryption for strings. reportError logs the message, then sendErrorReport packs
 * type and message into a two-entry map for AnalysisTracker.recordEventImpl. getLocalIp prefers
 * the Wi-Fi address and otherwise scans the network interfaces. The encrypt and decrypt helpers
 * return their input unchanged on any failure.
 */
package com.fenvolin.lib.analysis.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.AnalysisTracker;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.log.LoggerFactory;
import com.fenvolin.lib.config.IdentityUtil;
import com.fenvolin.lib.identity.net.HttpClient2;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络相关的工具类，主要用于发送错误日志到服务器
 * 
 */
public class NetworkUtils {

    private static final Logger2 logger = LoggerFactory
            .getLogger("analysis");

    public static long lastTimestamp = 0;
    public static String hostAddress = " ";
    public static String networkType = " ";

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static Logger2 getLogger() {
        return logger;
    }

    public static void reportError(String type, String errorMessage) {
        logger.error(errorMessage);
        sendErrorReport(type, errorMessage);
    }

    public static void sendErrorReport(String type, String errorMsg) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("errorMessage", errorMsg);
        AnalysisTracker.recordEventImpl(IdentityUtil.context, "0", 1, "wvlcltd6dzwzfhnfig", params);
    }

    /**
     * 获取本机IP
     */
    public static String getLocalIp() {
        Context context = IdentityUtil.getAppContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // A connection address of 0 means Wi-Fi is enabled but has no address, so the interface
        // scan is used instead.
        if (wifiManager.isWifiEnabled() && wifiManager.getConnectionInfo().getIpAddress() != 0) {
            return getWifiIp(wifiManager);
        } else {
            return getInterfaceIp();
        }
    }

    private static String getWifiIp(WifiManager wifiManager) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return intToIp(wifiInfo.getIpAddress());
    }

    private static String getInterfaceIp() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet
                        .hasMoreElements();) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "0.0.0.0";
    }

    /**
     * WifiInfo holds the first octet in the low byte, so octets are read from least to most
     * significant: 0x0101A8C0 gives 192.168.1.1.
     */
    private static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 加密字符串
     */
    public static String encryptString(String src) {
        try {
            src = HttpClient2.encrypt(src.getBytes("UTF-8"), "00112233445566778899aabbccddeeff");
        } catch (Exception e) {
        }
        return src;
    }

    /**
     * 解密字符串
     */
    public static String decryptString(String src) {
        try {
            // src must be hex text. On bad hex, a wrong key or a decoding error, the original
            // string is returned, so the result alone does not show whether decryption happened.
            byte[] bytes = HttpClient2.decrypt(HttpClient2.hexToBytes(src), "00112233445566778899aabbccddeeff");
            src = new String(bytes, "UTF-8");
        } catch (Exception e) {
        }
        return src;
    }
}
