/*
 * Caller callbacks for an image upload: big and small URLs on success, the error on failure, and
 * byte progress.
 */
package com.fenvolin.net.upload;

public interface ImageUploadListener {

    void onSuccess(String filePath, String bigUrl, String smallUrl);

    void onFailure(String filePath, Throwable error);

    void onProgress(long bytesWritten, long totalSize);
}
