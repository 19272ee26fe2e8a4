/*
 * Wraps one WebView.loadUrl call in a Runnable so it can be posted to the view's queue and run
 * after the current callback returns; any exception is logged through WebViewActivity's logger.
 */
package com.braravik.brand5.activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class LoadUrlTask implements Runnable {
    final WebViewClient client;
    final WebView view;
    final String url;

    LoadUrlTask(WebViewClient client, WebView view, String url) {
        this.client = client;
        this.view = view;
        this.url = url;
    }

    public void run() {
        try {
            this.view.loadUrl(this.url);
        }
        catch (Exception e) {
            WebViewActivity.LOG.error(Log.getStackTraceString(e));
        }
    }
}
