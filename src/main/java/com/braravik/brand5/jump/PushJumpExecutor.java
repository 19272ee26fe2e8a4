/*
 * Schedules a local push from the whole jump instead of opening a screen; LocalPushScheduler gets
 * the context and the jump unchanged, and this class reads no fields itself.
 */
package com.braravik.brand5.jump;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.push.LocalPushScheduler;

public class PushJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PushJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        LocalPushScheduler.scheduleLocalPush(context, jumpInfo);
    }
}
