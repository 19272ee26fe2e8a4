/*
 * Turns image-loader callbacks into messages for the activity's handler. Success posts code 100
 * with the bitmap, and start posts code 101. Failure finishes the activity directly, without a
 * toast.
 */
package com.qualator.share.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.qualator.wdimage.imagelib.callback.ImageLoadCallback;

class ShareActivityImageCallback implements ImageLoadCallback {

    final ShareActivity activity;

    ShareActivityImageCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        Message msg = new Message();
        msg.what = 100;
        msg.obj = bitmap;
        // Relies on the activity's handler having been created before the fetch started.
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onStart(String url) {
        Message msg = new Message();
        msg.what = 101;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String url) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
