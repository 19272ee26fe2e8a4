/*
 * Listens for connectivity broadcasts, and once data is back it drops itself and asks
 * ReconnectManager for an immediate reconnect.
 */
package com.fenvolin.lib.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fenvolin.lib.device.NetworkUtils;

/**
 * <p>Title:ConnectivityReceiver</p>
 * <p>Description:reconnects when data connectivity comes back</p>
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    final ReconnectManager manager;

    ConnectivityReceiver(ReconnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing EXTRA_NO_CONNECTIVITY extra defaults to false and so counts as connected, but
        // the live NetworkUtils check must also pass.
        boolean hasConnectivity = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        if (hasConnectivity && NetworkUtils.isNetworkAvailable(context)) {
        	// Unregistering first stops later broadcasts from starting more reconnects;
        	// reconnectNow registers a new receiver if the network is gone again.
        	manager.unregisterReceiver();
        	manager.reconnectNow();
        } else {
            // 没有网络了...
        	manager.logger.debug("skip the reconnection since there is no data connection");
        }
    }
    
}
