/*
 * Ties the H5 page's loading dialog and load timeout to the WebView's page events. Each page start
 * shows the dialog and posts the activity's finishTask. A finished or failed load dismisses the
 * dialog and withdraws that task, so only a load stuck for LOAD_TIMEOUT closes the page.
 */
package com.alipay.sdk.app;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading dialog while a page of the H5 pay page loads and closes the page when it does
 * not load within LOAD_TIMEOUT; a failed load marks the network error that back then reports.
 */
class AuthWebViewClient extends WebViewClient {
    static final long LOAD_TIMEOUT = 30000L;

    final H5AuthActivity activity;

    AuthWebViewClient(H5AuthActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        H5AuthActivity.showLoading(activity);
        // Every start, redirects included, posts another copy; removeCallbacks below drops all
        // pending posts of the same Runnable at once.
        activity.handler.postDelayed(activity.finishTask, LOAD_TIMEOUT);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        H5AuthActivity.dismissLoading(activity);
        activity.handler.removeCallbacks(activity.finishTask);
        // Only a finished load sets this flag; an error leaves it as it was.
        activity.loaded = true;
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error path withdraws the timeout too, so the page stays open showing the failure
        // instead of closing after 30 seconds.
        H5AuthActivity.markNetworkError(activity);
        H5AuthActivity.dismissLoading(activity);
        activity.handler.removeCallbacks(activity.finishTask);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
