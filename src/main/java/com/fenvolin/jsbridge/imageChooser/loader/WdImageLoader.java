/*
 * Decodes a picture file scaled down by a power of two and sets it on an ImageView.
 */
package com.fenvolin.jsbridge.imageChooser.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows an album picture as a thumbnail of about the cell's size.
 */
public class WdImageLoader {

    public void displayImage(String path, ImageView imageView, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved short side still reaches size. A 4000x3000 picture
        // with size 300 stops at 8 and decodes at about 500x375; a size of 0 or less decodes at
        // full size.
        while (size > 0 && Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        imageView.setImageBitmap(bitmap);
    }
}
