/*
 * Robolectric shadow for BitmapFactory.decodeStream, enabled by WdImageViewTest's @Config. The
 * parent shadow decodes first. When the caller passed an inBitmap and asked for pixels rather than
 * bounds only, the shadow resizes that bitmap to the decoded size in its own config and copies the
 * pixels in. It then returns the caller's bitmap instead of the new one.
 */
package com.qualator.wdimage.imagelib.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.InputStream;

/**
 * A phone's BitmapFactory decodes into BitmapFactory.Options.inBitmap when one is given (Fresco's
 * decoder relies on it); Robolectric's legacy one returns a new bitmap. This one copies the decoded
 * pixels into inBitmap and returns it, as the device does.
 */
@Implements(BitmapFactory.class)
public class ReusingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        if (decoded == null || opts == null || opts.inBitmap == null || opts.inJustDecodeBounds) {
            return decoded;
        }
        int width = decoded.getWidth();
        int height = decoded.getHeight();
        int[] pixels = new int[width * height];
        decoded.getPixels(pixels, 0, width, 0, 0, width, height);
        // reconfigure comes before setPixels so an inBitmap of another size takes the decoded
        // size, e.g. the 12×9 test image, without the copy going out of bounds.
        opts.inBitmap.reconfigure(width, height, opts.inBitmap.getConfig());
        opts.inBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return opts.inBitmap;
    }
}
