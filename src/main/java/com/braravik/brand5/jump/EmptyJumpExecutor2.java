/*
 * Executor whose execute does nothing, so a jump that resolves to it is consumed silently: no
 * activity starts, nothing is logged and no request is made.
 */
package com.braravik.brand5.jump;

import android.content.Context;

import com.android.internal.util.Predicate;

/**
 * 
 * DO nothing.
 * 
 */
public class EmptyJumpExecutor2 extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public EmptyJumpExecutor2(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        // at the moment, do nothing.
    }
}
