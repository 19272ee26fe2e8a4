/*
 * Inherits everything, so a download still leaves through the parent's system ACTION_VIEW intent.
 */
package com.alipay.sdk.app;

/**
 * The download listener set before the page loads; like the one set after, it hands the file to
 * the system.
 */
class FileDownloadListener extends ExternalDownloadListener {
    FileDownloadListener(H5AuthActivity activity) {
        super(activity);
    }
}
