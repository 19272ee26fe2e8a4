/*
 * Receives the result and byte progress of an image upload from MediaUploader.
 */
package com.fenvolin.lib.im.report;

/**
 * 上传结果回调接口
 */
public interface UploadCallback {

    void onSuccess(String token, String schemeUrl);

    void onFailure(String filePath, Throwable t);

    void onProgress(long uploaded, long total);

}
