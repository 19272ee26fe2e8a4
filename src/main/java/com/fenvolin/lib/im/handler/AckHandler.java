/*
 * Runs on the group-ack looper and turns each delayed message with what 100 into a call to the
 * owning manager's idle check, which then reschedules itself or quits.
 */
package com.fenvolin.lib.im.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AckHandler extends Handler {
    final GroupAckManager owner;

    public AckHandler(GroupAckManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                owner.checkIdle();
                break;
        }
    }
}
