package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the Weibo share SDK (closed, served by no registry): an image of a post, kept as
 * JPEG bytes.
 */
public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
