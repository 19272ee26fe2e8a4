/*
 * Hands the inherited intent unchanged to AppUtil.launchIntent with the executor's context; this
 * class reads no jump fields and adds nothing to the intent.
 */
package com.braravik.brand5.jump;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.utils.AppUtil;

public class LaunchJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public LaunchJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        AppUtil.launchIntent(context, intent);
    }
}
