/*
 * Closes its BaseActivity when a broadcast with the exit action arrives, setting the activity's
 * isExitByUser flag before calling finish; any other action is ignored.
 */
package com.braravik.brand5.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;

class ExitBroadcastReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ExitBroadcastReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant is on the left of equals, so an intent with a null action is skipped
        // instead of throwing.
        if ("com.braravik.brand5.EXIT_APP".equals(action)) {
            activity.isExitByUser = true;
            activity.finish();
        }
    }
}
