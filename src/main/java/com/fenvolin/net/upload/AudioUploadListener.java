/*
 * Caller callbacks for an audio upload: the file's URL on success, the error on failure, and byte
 * progress.
 */
package com.fenvolin.net.upload;

public interface AudioUploadListener {

    void onSuccess(String filePath, String url);

    void onFailure(String filePath, Throwable error);

    void onProgress(long bytesWritten, long totalSize);
}
