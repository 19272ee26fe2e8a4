/*
 * Does nothing on execute; the factory uses it for placeholder type 69.
 */
package com.braravik.brand5.jump;

import android.content.Context;

/**
 *
 *占位跳转
 */
public class PlaceholderJumpExecutor extends JumpExecutor {
    public PlaceholderJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {

    }
}
