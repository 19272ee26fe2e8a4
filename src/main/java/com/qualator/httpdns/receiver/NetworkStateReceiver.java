/*
 * Watches connectivity broadcasts and, when the network key reported by NetworkManager changes
 * while a network is connected, clears the HTTP DNS domain cache and preloads it again. The first
 * broadcast only records the current key. Later broadcasts refresh NetworkManager's info, compare
 * the new key with the stored one and act only on a difference.
 */
package com.qualator.httpdns.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.qualator.httpdns.manager.HttpDnsManager;
import com.qualator.httpdns.network.NetworkManager;
import com.qualator.httpdns.util.Logger2;

public class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Static, so the last seen key outlives any single receiver instance; null means no broadcast
     * has been handled yet.
     */
    private static String lastNetworkKey = null;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }

        if (lastNetworkKey == null) {
            lastNetworkKey = NetworkManager.getInstance(context).getNetworkKey();
            Logger2.log("[NetworkStateReceiver]=>onReceive()=>current sp and network => " + lastNetworkKey);
        } else {
            NetworkManager.getInstance(context).initNetworkInfo();
            String curNetworkKey = NetworkManager.getInstance(context).getNetworkKey();
            // A null key means the current network cannot be identified, so no comparison is made
            // and nothing is cleared.
            if (curNetworkKey == null || curNetworkKey.equals(lastNetworkKey)) {
                return;
            }

            // Without a connection the new key is not stored, so the change is still pending and
            // is acted on by a later broadcast that arrives while connected.
            if (isNetworkConnected(context)) {
                Logger2.log("[NetworkStateReceiver]=>onReceive()=>sp or network changed ,now clean all cache and refresh cache => " + lastNetworkKey);
                // network or sp changed, need clean all cache and refresh it。
                lastNetworkKey = curNetworkKey;
                clearAndRefreshCache();
            }
        }
    }

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * clean all cache and refresh it .
     */
    public void clearAndRefreshCache(){
        // Clearing runs before preLoadAll, so the preload fills an empty cache rather than adding
        // to entries kept from the previous network.
        HttpDnsManager.getInstance().getDomainCache().clear();
        HttpDnsManager.getInstance().preLoadAll();
    }
}
