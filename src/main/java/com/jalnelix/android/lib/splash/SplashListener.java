/*
 * Carries the splash view's results: onClick passes the clicked view and the stored jump URL, and
 * onSkip reports that the splash has ended or will not show.
 */
package com.jalnelix.android.lib.splash;

import android.view.View;

public interface SplashListener {
    void onClick(View view, String str);

    void onSkip();
}
