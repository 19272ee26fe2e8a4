/*
 * A broadcast receiver bound to one BaseActivity; any action other than the exit action is
 * ignored.
 */
package com.braravik.brand5.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its page on the app-wide exit action ("com.braravik.brand5.EXIT_APP"), without the
 * return to the main page that a normal finish may start.
 */
class LoginReceiver extends BroadcastReceiver {
    private final BaseActivity activity;

    LoginReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.braravik.brand5.EXIT_APP".equals(intent.getAction())) {
            // The flag is set before finish so that the activity's finish handling can see that
            // this is the exit path.
            activity.finishing = true;
            activity.finish();
        }
    }
}
