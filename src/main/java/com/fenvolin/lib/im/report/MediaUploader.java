/*
 * Static helpers that hand local audio and image files to UploadDataHelper with the WHOLE upload
 * policy. Audio is passed on unchanged. Images are read through a FileContentReader that
 * downsamples, rotates and re-encodes them before upload, and the image listener forwards results
 * to an UploadCallback. An empty path returns at once without calling any listener or callback.
 */
package com.fenvolin.lib.im.report;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.fenvolin.lib.device.BitmapUtils;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.upload.AudioUploadListener;
import com.fenvolin.net.upload.FileContentReader;
import com.fenvolin.net.upload.ImageUploadListener;
import com.fenvolin.net.upload.UploadDataHelper;
import com.fenvolin.net.upload.UploadDataHelper.UploadPolicy;

import java.io.File;

/**
 * Media data uploader
 */
public class MediaUploader {

    private static Logger2 logger = ImHelper.getLogger();

    public static void uploadAudio(Context context, String audioFilePath, AudioUploadListener listener) {
        if (TextUtils.isEmpty(audioFilePath)) {
            logger.debug("audioFilePath is null");
            return;
        }
        UploadDataHelper.uploadAudio(context, audioFilePath, null, listener, UploadPolicy.WHOLE);
    }

    public static void uploadImage(Context context, String imagePath, final UploadCallback callback) {
        if (TextUtils.isEmpty(imagePath)) {
            logger.debug("imagePath is null");
            return;
        }

        // The reader decodes the file with a 640 limit, then rotates it by its EXIF angle while
        // scaling with the same 640 limit. It then encodes PNG bytes using 75. A file that fails
        // to decode yields null bytes.
        UploadDataHelper.uploadImage(context, imagePath, new FileContentReader() {
            @Override
            public byte[] readBytes(File file) {
                byte[] imageData = null;
                Bitmap b = BitmapUtils.decodeSampled(file.getAbsolutePath(), 640);
                if (b == null) {
                    return null;
                }
                int rotate = BitmapUtils.getExifRotation(file.getAbsolutePath());
                Bitmap newb = BitmapUtils.rotateAndScale(b, 640, rotate, false);
                imageData = BitmapUtils.bitmapToPngBytes(newb, 75);
                // The rotated copy is recycled once its bytes are taken, which frees its pixel
                // memory.
                newb.recycle();
                return imageData;
            }
        }, new ImageUploadListener() {
            @Override
            public void onSuccess(String fileUrl, String token, String schemeUrl) {
                if (callback != null) {
                    callback.onSuccess(token, schemeUrl);
                }
            }

            @Override
            public void onFailure(String fileUrl, Throwable t) {
                if (callback != null) {
                    callback.onFailure(fileUrl, t);
                }
            }

            @Override
            public void onProgress(long current, long total) {
                if (callback != null) {
                    callback.onProgress(current, total);
                }
            }

        }, UploadPolicy.WHOLE);
    }
}
