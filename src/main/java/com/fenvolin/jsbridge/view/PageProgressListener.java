/*
 * Interface for receiving a WebView's load progress through onProgressChanged; the INITIALIZED
 * constant is computed once by initialize(), which always returns true.
 */
package com.fenvolin.jsbridge.view;

import android.webkit.WebView;

import com.android.internal.util.Predicate;

public interface PageProgressListener {
    boolean INITIALIZED = initialize();

    // Always returns true; the branch never runs and only keeps a reference to Predicate.
    static boolean initialize() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onProgressChanged(WebView view, int progress);
}
