/*
 * Keeps one process-wide record of the current network type and carrier, combined into a key of
 * the form operator-networkType. getNetworkKey() returns null until initNetworkInfo() has run;
 * HttpDnsManager.init() calls it.
 */
package com.qualator.httpdns.network;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.qualator.httpdns.manager.HttpDnsManager;
import com.qualator.httpdns.util.Logger2;
import com.qualator.httpdns.util.NetworkUtils;

public class NetworkManager {
    private static volatile NetworkManager instance = null;
    /**
     * These defaults, meaning unknown network and unknown carrier, remain until initNetworkInfo()
     * runs.
     */
    private String networkType = "未知网络";
    private String operator = "未知运营商";
    private Context context;
    private String networkKey;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private NetworkManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }

        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument. A null context on that first call throws IllegalArgumentException.
     */
    public static NetworkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(context);
                }
            }
        }
        return instance;
    }

    public String getNetworkKey() {
        return networkKey;
    }

    public void initNetworkInfo() {
        int networkCode = NetworkUtils.getNetworkType(context);

        int operatorCode = NetworkUtils.getOperatorCode(context);
        this.networkType = NetworkUtils.getNetworkTypeName(networkCode);
        // Code 1 is handled as wifi, where the wifi name takes the carrier's place, so two
        // different wifi networks give different keys.
        if (networkCode != 1) {
            this.operator = NetworkUtils.getOperatorName(operatorCode);
        } else {
            // on wifi the operator part comes from the wifi info
            this.operator = NetworkUtils.getWifiName(context);
        }
        // Example: carrier name X on network type name Y gives the key X-Y.
        networkKey = operator + "-" + networkType;
        Logger2.log("[NetworkManager]=>init()=>init sp:" + networkKey);
    }
}
