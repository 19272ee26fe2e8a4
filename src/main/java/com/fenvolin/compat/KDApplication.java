/*
 * Adds one accessor to BaseApplication, returning whatever getTopActivity gives as the current
 * activity.
 */
package com.fenvolin.compat;

import android.app.Activity;

/**
 * The application base the apps extend: BaseApplication's activity stack and app state, with the
 * activity on top of the stack as the current one.
 */
public class KDApplication extends BaseApplication {

    /**
     * Null when no activity is alive.
     */
    public Activity getCurrentActivity() {
        return getTopActivity();
    }
}
