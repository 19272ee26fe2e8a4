/*
 * Callbacks for a download's start, percentage progress, and finish code with file path.
 */
package com.jalnelix.wdupdate.lib;

public interface DownloadListener2 {
    void onStart();

    void onProgress(int progress);

    void onFinish(int httpCode, String path);
}
