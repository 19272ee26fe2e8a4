/*
 * Applies one fixed WebView configuration: pinch zoom without on-screen zoom buttons, JavaScript,
 * DOM storage, a database in the app's private directory, and geolocation.
 */
package com.fenvolin.payment.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.android.internal.util.Predicate;

public final class WebSettingsUtils {

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void configureWebSettings(Context context, WebSettings webSettings) {
        webSettings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API level 11, so older devices keep the default
        // controls.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the directory if needed. The path is taken from the application context,
        // so it does not depend on which context was passed in.
        String databasePath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        webSettings.setGeolocationEnabled(true);
    }

}
