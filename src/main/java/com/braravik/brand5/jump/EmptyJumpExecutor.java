/*
 * Does nothing on execute, though the base constructor still builds its intent and source extras.
 */
package com.braravik.brand5.jump;

import android.content.Context;

public class EmptyJumpExecutor extends JumpExecutor {
    public EmptyJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        //什么都不做
    }
}
