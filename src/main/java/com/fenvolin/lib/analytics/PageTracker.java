/*
 * Reports page changes to AnalysisTracker. onResume ends the current session under the resumed
 * activity's simple class name, using the application context. onPause does nothing, so a pause by
 * itself sends no report.
 */
package com.fenvolin.lib.analytics;

import android.app.Activity;

import com.fenvolin.lib.analysis.AnalysisTracker;

/**
 * Page analytics of the older pages: each page that comes to the front ends the running session,
 * which AnalysisTracker reports with the new page's name.
 */
public class PageTracker {
    public static void onResume(Activity activity) {
        AnalysisTracker.endSession(activity.getApplicationContext(), activity.getClass().getSimpleName());
    }

    /** The paused page's time is reported by the next page's onResume. */
    public static void onPause(Activity activity) {
    }
}
