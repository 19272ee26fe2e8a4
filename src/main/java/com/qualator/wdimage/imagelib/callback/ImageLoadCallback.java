/*
 * Notifies start, success with the bitmap, and failure of an image load by URI.
 */
package com.qualator.wdimage.imagelib.callback;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    public void onStart(String uri);

    public void onSuccess(String uri, Bitmap bitmap);

    public void onFailure(String uri);
}
