/*
 * Internal callback between UploadDataHelper and UploadDataTask, carrying the untyped UploadResult
 * before it is cast.
 */
package com.fenvolin.net.upload;

interface UploadCallback {

    void onProgress(long bytesWritten, long totalSize);

    void onSuccess(String filePath, UploadResult result);

    void onFailure(String filePath, Throwable error);
}
