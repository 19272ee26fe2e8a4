/*
 * Starts MainActivity with a freshly built intent, ignoring the inherited intent and every jump
 * field.
 */
package com.braravik.brand5.jump;

import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.activity.MainActivity;

/**
 * 
 * jump to main page.
 * 
 */
public class MainJumpExecutor extends JumpExecutor {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public MainJumpExecutor(Context context, JumpInfo jumpInfo) {
        super(context, jumpInfo);
    }

    /**
     * A new Intent is built here, so any extras or flags on the inherited intent do not reach
     * MainActivity.
     */
    @Override
    public void execute() {
        // Callers pass receiver and application contexts too (pushes, links), which need NEW_TASK.
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
