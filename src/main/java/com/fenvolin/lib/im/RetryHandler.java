/*
 * Handler on the retry thread; it treats each message's what field as a packet number and resends
 * that packet.
 */
package com.fenvolin.lib.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RetryHandler extends Handler {
    final PacketRetryManager manager;
    public RetryHandler(PacketRetryManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    public void handleMessage(Message msg) {
    	manager.resend(msg.what);
    }
}
