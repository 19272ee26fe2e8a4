/*
 * Receives byte counts as a file at the given url loads.
 */
package com.fenvolin.lib.file.loader;

public interface ProgressListener {

    void onProgress(String url, int loadedBytes, int totalBytes);

}
