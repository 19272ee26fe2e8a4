/*
 * Called on the download pool's thread, not the main thread, once for each download.
 */
package com.fenvolin.download;

/**
 * Result of one download: whether the file was written, and its path.
 */
public interface DownloadCallback {
    void onResult(boolean success, String path);
}
