/*
 * Per-activity lifecycle events matching the platform callbacks; CallbackApplication accepts
 * implementations and, on API 14 and above, wraps them for platform registration.
 */
package com.fenvolin.compat;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityCallbacks {
    void onActivityStarted(Activity activity);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityDestroyed(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
