/*
 * Turns per-activity events into app-wide ones for a BaseApplication: created and destroyed
 * maintain its activity stack and createdCount, started and stopped maintain startedCount, and
 * only the 0-to-1 and 1-to-0 transitions of each counter notify listeners or broadcast.
 */
package com.fenvolin.compat;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

class LifecycleDispatcher implements ActivityCallbacks {
    final BaseApplication app, owner;

    LifecycleDispatcher(BaseApplication owner, BaseApplication app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        WeakReference<Activity> activityWR = new WeakReference<Activity>(activity);

        // add activity to stack
        app.addActivity(activity);

        // Example: A created (0 to 1, onAppForeground), B created (1 to 2, nothing), A destroyed,
        // B destroyed (1 to 0, onAppBackground). currentActivity is set only here and only when a
        // listener exists.
        if (app.createdCount.getAndIncrement() == 0) {
            if (!app.listeners.isEmpty()) {
                app.currentActivity = activityWR;
                for (AppStateListener l : app.listeners) l.onAppForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // getAndIncrement returns the old value, so only the first started activity broadcasts
        // false and reports visibility; onActivityStopped reports invisibility when the last one
        // stops.
        if (app.startedCount.getAndIncrement() == 0) {
            app.broadcastLifeStatus(false);
            if (!app.listeners.isEmpty()) {
                for (AppStateListener l : app.listeners) {
                    l.onAppVisible(activity);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (app.startedCount.decrementAndGet() == 0) {
            app.broadcastLifeStatus(true);
            if (!app.listeners.isEmpty()) {
                for (AppStateListener l : app.listeners) {
                    l.onAppInvisible(activity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove activity from stack
        app.removeActivity(activity);

        if (app.createdCount.decrementAndGet() == 0) {
            if (!app.listeners.isEmpty()) {
                for (AppStateListener l : app.listeners) {
                    l.onAppBackground(activity);
                }
            }
        }
    }
}
