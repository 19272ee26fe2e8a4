/*
 * Registers itself once with the Application for activity callbacks. For each FragmentActivity, it
 * adds one fragment-callbacks object to the support FragmentManager on create and removes it on
 * destroy. Every activity step except saving state goes to all monitors with a Parameter. Fragment
 * steps go out only for SPMFragments, only from start to stop, and with an empty Parameter.
 * getInstance creates the single instance lazily; destroy detaches it, after which getInstance
 * builds a new one.
 */
package com.jalnelix.android.lib.lifecycle.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.jalnelix.android.lib.lifecycle.listener.LifecycleMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One per process: follows the activities of the application, and the support fragments of
 * FragmentActivities that are SPMFragments, and passes each step to the monitors added.
 */
public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    /**
     * volatile makes the double-checked getInstance never hand another thread a half-built
     * instance.
     */
    private static volatile LifecycleManager instance;

    private final Application application;
    /**
     * Copy-on-write: dispatch iterates a snapshot, so a monitor may add or remove monitors inside
     * its own callback without a ConcurrentModificationException.
     */
    private final List<LifecycleMonitor> monitors = new CopyOnWriteArrayList<LifecycleMonitor>();

    private final FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            dispatch(LifecycleState.OnStart, f);
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            dispatch(LifecycleState.OnResume, f);
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            dispatch(LifecycleState.OnPause, f);
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            dispatch(LifecycleState.OnStop, f);
        }
    };

    private LifecycleManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The application argument is used only by the call that creates the instance. Later calls
     * return the same object, whatever they pass.
     */
    public static LifecycleManager getInstance(Application application) {
        if (instance == null) {
            synchronized (LifecycleManager.class) {
                if (instance == null) {
                    instance = new LifecycleManager(application);
                }
            }
        }
        return instance;
    }

    public void addMonitor(LifecycleMonitor monitor) {
        // Null and already-added monitors are ignored, so each monitor hears each step once.
        if (monitor != null && !monitors.contains(monitor)) {
            monitors.add(monitor);
        }
    }

    public void removeMonitor(LifecycleMonitor monitor) {
        monitors.remove(monitor);
    }

    /**
     * Stops following the application; a later getInstance starts again.
     */
    public void destroy() {
        synchronized (LifecycleManager.class) {
            application.unregisterActivityLifecycleCallbacks(this);
            monitors.clear();
            instance = null;
        }
    }

    private void dispatch(LifecycleState state, Activity activity, Bundle bundle) {
        Parameter parameter = new Parameter(bundle);
        for (LifecycleMonitor monitor : monitors) {
            monitor.onActivityEvent(state, activity, parameter);
        }
    }

    private void dispatch(LifecycleState state, Fragment fragment) {
        // Other fragments are skipped entirely, and no Parameter is built for them.
        if (fragment instanceof SPMFragment) {
            Parameter parameter = new Parameter(null);
            for (LifecycleMonitor monitor : monitors) {
                monitor.onFragmentEvent(state, fragment, parameter);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Registered with recursive true, so fragments nested inside fragments are reported as
        // well. This happens before OnCreate is dispatched.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentCallbacks, true);
        }
        dispatch(LifecycleState.OnCreate, activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        dispatch(LifecycleState.OnStart, activity, null);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        dispatch(LifecycleState.OnResume, activity, null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        dispatch(LifecycleState.OnPause, activity, null);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        dispatch(LifecycleState.OnStop, activity, null);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Unregisters the same callbacks object added in onActivityCreated, so a destroyed
        // activity's FragmentManager stops reporting.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        }
        dispatch(LifecycleState.OnDestroy, activity, null);
    }
}
