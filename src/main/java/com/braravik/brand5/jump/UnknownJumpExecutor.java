/*
 * Fallback executor that starts nothing and only logs an error, so an unrecognised or unparsable
 * jump ends here with no other side effect.
 */
package com.braravik.brand5.jump;

import android.content.Context;

import com.android.internal.util.Predicate;

/**
 * 
 * wrong jump-type value, or network parse error.
 * 
 */
public class UnknownJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public UnknownJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    @Override
    public void execute() {
        logger.error("no where to go!");
    }
    
}
