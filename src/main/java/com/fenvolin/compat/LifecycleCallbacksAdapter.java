/*
 * Adapts an ActivityCallbacks to the platform's Application.ActivityLifecycleCallbacks by
 * forwarding every event unchanged to the wrapped object.
 */
package com.fenvolin.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class LifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
    final CallbackApplication owner;
    private final ActivityCallbacks callbacks;

    LifecycleCallbacksAdapter(CallbackApplication owner, ActivityCallbacks callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        callbacks.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        callbacks.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        callbacks.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        callbacks.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        callbacks.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        callbacks.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        callbacks.onActivityDestroyed(activity);
    }

    /**
     * Identity is that of the wrapped callbacks, so two adapters around equal callbacks are equal
     * and hash alike; a list searched with a fresh adapter therefore matches one already
     * registered.
     */
    @Override
    public int hashCode() {
        return callbacks.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Parsed as this == o || (instanceof && equal callbacks), since && binds tighter than ||;
        // the instanceof test also makes null unequal.
        return this == o || o instanceof LifecycleCallbacksAdapter && callbacks.equals(
                ((LifecycleCallbacksAdapter) o).callbacks);
    }
}
