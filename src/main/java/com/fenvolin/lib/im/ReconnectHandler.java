/*
 * Handler on the reconnect thread; every message it receives, whatever its what value, runs one
 * ReconnectManager.doReconnect.
 */
package com.fenvolin.lib.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReconnectHandler extends Handler {
    final ReconnectManager manager;
    public ReconnectHandler(ReconnectManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    public void handleMessage(Message msg) {
        //执行重连
    	manager.doReconnect();
    }
}
