/*
 * Receives steps from LifecycleManager on the main thread. Activity events carry the create's
 * saved state, and fragment events carry an empty Parameter.
 */
package com.jalnelix.android.lib.lifecycle.listener;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.jalnelix.android.lib.lifecycle.app.LifecycleState;
import com.jalnelix.android.lib.lifecycle.app.Parameter;

/**
 * Told of the life-cycle steps of every activity and of every SPMFragment of the app.
 */
public interface LifecycleMonitor {
    void onActivityEvent(LifecycleState state, Activity activity, Parameter parameter);

    void onFragmentEvent(LifecycleState state, Fragment fragment, Parameter parameter);
}
