/*
 * Handles each heartbeat alarm broadcast. It returns early when no stored user id exists.
 * Otherwise it sends a ping packet if the network is up, then asks the session manager to arm the
 * next alarm.
 */
package com.fenvolin.lib.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.device.NetworkUtils;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

class HeartbeatReceiver extends BroadcastReceiver {

    private Logger2 mLogger = ImHelper.getLogger();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (IMSessionManager.getInstance().isLoggedOutUser()) {
            mLogger.debug("user has logout ignore heart beat");
            return;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            MessageSender.getInstance().send(PacketBuilder.buildPingPacket());
        }
        // The next alarm is armed even when no network is available, because each alarm fires
        // once. Only the logged-out branch above ends the chain.
        IMSessionManager.getInstance().scheduleHeartbeat();
        mLogger.debug("Send a heartbeat packet...");
    }
}
