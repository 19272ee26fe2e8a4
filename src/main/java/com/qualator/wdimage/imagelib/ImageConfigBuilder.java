/*
 * Mutable defaults for ImageConfig: RGB_565 bitmaps, a "wd" cache dir, disk limits of 80, 20 and 4
 * megabytes, with URL format and URL headers on. The constructor is package-private, so only this
 * package creates builders.
 */
package com.qualator.wdimage.imagelib;

import android.graphics.Bitmap;

import com.android.internal.util.Predicate;

public class ImageConfigBuilder {

    Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    String diskCacheDir = "wd";
    int maxDiskCacheSize = 80;
    int maxDiskCacheSizeOnLowDiskSpace = 20;
    int maxDiskCacheSizeOnVeryLowDiskSpace = 4;
    boolean debug = false;
    String imgFormat = "";
    boolean useUrlFormat = true;
    boolean useGzip = false;
    boolean useUrlHeaders = true;
    boolean downsampleEnabled = true;

    // Never runs; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ImageConfigBuilder() {

    }

    public ImageConfig build() {
        return new ImageConfig(this);
    }
}
