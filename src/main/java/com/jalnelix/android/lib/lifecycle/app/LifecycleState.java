/*
 * The steps passed to LifecycleMonitor; fragments receive only OnStart through OnStop.
 */
package com.jalnelix.android.lib.lifecycle.app;

/**
 * The life-cycle steps of an activity or fragment that LifecycleManager passes to its monitors.
 */
public enum LifecycleState {
    OnCreate, OnStart, OnResume, OnPause, OnStop, OnDestroy
}
