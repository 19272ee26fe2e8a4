/*
 * Chrome client for WDWebViewActivity that copies page titles into the activity title and answers
 * geolocation prompts by the URL whitelist. It also clears the WebView cache when a storage quota
 * is hit, reaching the owning activity's webView field directly.
 */
package com.fenvolin.jsbridge.activity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.android.internal.util.Predicate;
import com.fenvolin.jsbridge.InjectedChromeClient;
import com.fenvolin.jsbridge.util.UrlWhitelist;

class WDWebChromeClient extends InjectedChromeClient {
    final WDWebViewActivity activity;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public WDWebChromeClient(WDWebViewActivity activity, Context base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // An empty title or the fixed not-found title leaves the current activity title in place.
        if (!TextUtils.isEmpty(title) && !"找不到网页".equals(title)) {
            activity.setTitle(title);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // Access is granted only if the origin passes the whitelist. The false third argument
        // means the answer is not remembered, so later requests prompt again.
        callback.invoke(origin, UrlWhitelist.isInWhiteList(origin), false);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        // The quota is doubled from the estimate, so an estimated 5 MB database gets 10 MB. The
        // cache is then cleared including disk files (true).
        quotaUpdater.updateQuota(estimatedSize * 2);
        activity.webView.clearCache(true);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        // Only the in-memory cache is cleared (false), and quotaUpdater is never called, so the
        // quota stays as it was.
        activity.webView.clearCache(false);
    }
}
