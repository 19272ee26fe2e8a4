/*
 * Reports whether the device has a connected active network, using the ConnectivityManager
 * obtained from the stored Context.
 */
package com.qualator.network.vap.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.internal.util.Predicate;

/**
 * 网络检测器
 */

public class NetworkChecker {
    private Context context;

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public NetworkChecker(Context context) {
        this.context = context;
    }

    /**
     * Looks up ConnectivityManager on each call; the result is null when no network is active.
     */
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // Null info counts as disconnected.
        return info != null && info.isConnected();
    }
}
