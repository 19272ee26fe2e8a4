/*
 * Turns a WebView download into an ACTION_VIEW intent for the file's URL and starts it from the H5
 * activity.
 */
package com.alipay.sdk.app;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download the H5 page starts is handed to the system (a browser) to fetch.
 */
class ExternalDownloadListener implements DownloadListener {
    final H5AuthActivity activity;

    ExternalDownloadListener(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the viewer start as its own task; when no app handles the intent, the
            // catch drops the download without telling the user.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app takes the download
        }
    }
}
