/*
 * Finishes one activity when the exit-on-kick-out broadcast arrives, but only if
 * ImConfig.exitWhenKickout is set and the activity is still alive and not finishing.
 */
package com.fenvolin.lib.im.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.ImConfig;
import com.fenvolin.lib.im.report.ActionNames;

import java.lang.ref.WeakReference;

class ActivityFinishReceiver extends BroadcastReceiver {

    /**
     * Weak reference, so a registered receiver does not keep the activity in memory; once it is
     * cleared, broadcasts are ignored.
     */
    private WeakReference<Activity> activityRef;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ActivityFinishReceiver(Activity activity){
        activityRef = new WeakReference<Activity>(activity);
    };
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if(activityRef.get() != null && !activityRef.get().isFinishing()){
            String action = intent.getAction();
            // The expected action string is built with the activity itself as the context.
            if(ActionNames.exitWhenKickoutAction(activityRef.get()).equals(action)){
                if(ImConfig.exitWhenKickout){
                    activityRef.get().finish();
                }
            }
        }
    }

}
