/*
 * Broadcast receiver that finishes its activity when the exit-on-kickout action arrives and
 * ImConfig.exitWhenKickout is set. It holds the activity only weakly, so a registered receiver
 * does not keep it in memory. It ignores broadcasts once the activity is gone or already
 * finishing.
 */
package com.fenvolin.lib.im.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvolin.lib.im.ImConfig;
import com.fenvolin.lib.im.report.ActionNames;

import java.lang.ref.WeakReference;

class FinishActivityReceiver extends BroadcastReceiver {

    private WeakReference<Activity> activityRef;

    public FinishActivityReceiver(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        String action = intent.getAction();
        if (!ActionNames.exitWhenKickoutAction(activityRef.get()).equals(action)) {
            return;
        }
        if (ImConfig.exitWhenKickout) {
            activityRef.get().finish();
        }
    }

}
