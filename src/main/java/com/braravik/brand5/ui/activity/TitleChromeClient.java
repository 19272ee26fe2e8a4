package com.braravik.brand5.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.android.internal.util.Predicate;
import com.fenvolin.jsbridge.InjectedChromeClient;

/**
 * Chrome client that copies each received page title onto the activity, and grants database quota
 * requests.
 */
class TitleChromeClient extends InjectedChromeClient {

    final WebViewActivity activity;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Constructor.
     *
     * @param activity activity whose title follows the page title
     * @param context  context passed to the JS bridge client
     */
    public TitleChromeClient(WebViewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * 获取网页title
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Empty titles and the literal "找不到网页" title are skipped, so the activity keeps its
        // previous title.
        if (!TextUtils.isEmpty(title) && !title.equals("找不到网页")) {
            activity.setTitle(title);
        }
    }

    /**
     * 设置webview 数据库
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long currentQuota, long estimatedSize, long totalUsedQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
        // Always grants twice the estimated size. For example, an estimate of 5 MB gets a 10 MB
        // quota. currentQuota and totalUsedQuota are not considered.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }
}
