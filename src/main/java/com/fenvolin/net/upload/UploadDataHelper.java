/*
 * Public entry point for uploads. uploadImage and uploadAudio adapt a typed listener to the
 * internal UploadCallback and pass it to startUpload, which checks the file and queues an
 * UploadDataTask on AppContext's business executor. A missing file is reported at once on the
 * calling thread; all other results come later from the queued task.
 */
package com.fenvolin.net.upload;

import android.content.Context;

import com.fenvolin.net.AppContext;

import java.io.File;

public class UploadDataHelper {

    /**
     * WHOLE sends the file as a single part. BLOCK splits it into fixed-size parts, and a later
     * upload of the same file can continue from those parts.
     */
    public enum UploadPolicy {
        WHOLE,
        BLOCK
    }

    /**
     * 上传图片
     */
    public static void uploadImage(Context context, String filePath, FileContentReader fileReader, final ImageUploadListener listener, UploadPolicy uploadPolicy) {
        // The result is cast to ImageUploadResult, the type that IMAGE_TYPE.parseResult creates. A
        // null listener turns every event into a no-op.
        startUpload(context, UploadType.IMAGE_TYPE, filePath, fileReader, new UploadCallback() {
            @Override
            public void onSuccess(String filePath, UploadResult result) {
                if (listener != null) {
                    listener.onSuccess(filePath, ((ImageUploadResult) result).bigUrl, ((ImageUploadResult) result).smallUrl);
                }
            }

            @Override
            public void onFailure(String filePath, Throwable error) {
                if (listener != null) {
                    listener.onFailure(filePath, error);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (listener != null) {
                    listener.onProgress(bytesWritten, totalSize);
                }
            }
        }, uploadPolicy);
    }

    /**
     * 上传语音
     */
    public static void uploadAudio(Context context, String filePath, FileContentReader fileReader, final AudioUploadListener listener, UploadPolicy uploadPolicy) {
        // Same adapter for audio: the result is cast to AudioUploadResult, the type that
        // VOICE_TYPE.parseResult creates.
        startUpload(context, UploadType.VOICE_TYPE, filePath, fileReader, new UploadCallback() {
            @Override
            public void onSuccess(String filePath, UploadResult result) {
                if (listener != null) {
                    listener.onSuccess(filePath, ((AudioUploadResult) result).audioUrl);
                }
            }

            @Override
            public void onFailure(String filePath, Throwable error) {
                if (listener != null) {
                    listener.onFailure(filePath, error);
                }
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                if (listener != null) {
                    listener.onProgress(bytesWritten, totalSize);
                }
            }
        }, uploadPolicy);
    }

    /**
     * 上传文件
     */
    static void startUpload(Context context, UploadType uploadType, String filePath, FileContentReader fileReader, UploadCallback callback, UploadPolicy uploadPolicy) {
        // Only existence is checked here. The task checks again after prepareFile, because the
        // file it uploads may be a temp file instead.
        File file = new File(filePath);
        if (file != null && file.exists()) {
            UploadDataTask task = new UploadDataTask(context, uploadType, filePath, fileReader, callback, uploadPolicy);
            // From here on, success, failure and progress are reported by the queued task, not by
            // this method.
            AppContext.getBusinessExecutor().execute(task);
        } else {
            if (callback != null) {
                callback.onFailure(filePath, new UploadRequestError("file not found"));
            }
        }
    }
}
