/*
 * When run, it ends the H5 activity; AuthWebViewClient posts it as the load timeout and withdraws
 * it once a load ends.
 */
package com.alipay.sdk.app;

/**
 * Closes the H5 page; posted while a page loads and taken back once it has loaded.
 */
class FinishRunnable implements Runnable {
    final H5AuthActivity activity;

    FinishRunnable(H5AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
