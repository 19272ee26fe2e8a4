/*
 * Lets callers register ActivityCallbacks: from API 14 each one is wrapped in a
 * LifecycleCallbacksAdapter and handed to the platform, while older versions only add it, under a
 * lock, to a local list.
 */
package com.fenvolin.compat;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

import java.util.ArrayList;

class CallbackApplication extends Application {
    private final ArrayList<ActivityCallbacks> lifecycleCallbacks = new ArrayList<ActivityCallbacks>();

    @TargetApi(14)
    public void addLifecycleCallback(ActivityCallbacks callbacks) {
        if (Build.VERSION.SDK_INT >= 14) {
            super.registerActivityLifecycleCallbacks(
                    new LifecycleCallbacksAdapter(this, callbacks));
        } else {
            synchronized (lifecycleCallbacks) {
                lifecycleCallbacks.add(callbacks);
            }
        }
    }
}
