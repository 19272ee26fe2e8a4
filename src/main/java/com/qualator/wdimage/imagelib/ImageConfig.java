/*
 * Immutable settings object: the package-private constructor copies every value from
 * ImageConfigBuilder once, so changing the builder afterwards does not affect a built config.
 * newBuilder starts a builder, and the getters only return the copies.
 */
package com.qualator.wdimage.imagelib;

import android.graphics.Bitmap;

/**
 * Image settings read once by ImageComponent.init; built from ImageConfigBuilder's values. The three
 * cache sizes are megabytes.
 */
public class ImageConfig {

    private final Bitmap.Config bitmapConfig;
    private final String diskCacheDir;
    /**
     * The three disk limits are copied as given, with no ordering enforced between normal, low and
     * very low disk space.
     */
    private final int maxDiskCacheSize;
    private final int maxDiskCacheSizeOnLowDiskSpace;
    private final int maxDiskCacheSizeOnVeryLowDiskSpace;
    private final boolean debug;
    private final String imgFormat;
    private final boolean useUrlFormat;
    private final boolean useGzip;
    private final boolean useUrlHeaders;

    /**
     * Package-private and reading the builder's fields directly, so configs are built by code in
     * this package, such as ImageConfigBuilder.
     */
    ImageConfig(ImageConfigBuilder builder) {
        bitmapConfig = builder.bitmapConfig;
        diskCacheDir = builder.diskCacheDir;
        maxDiskCacheSize = builder.maxDiskCacheSize;
        maxDiskCacheSizeOnLowDiskSpace = builder.maxDiskCacheSizeOnLowDiskSpace;
        maxDiskCacheSizeOnVeryLowDiskSpace = builder.maxDiskCacheSizeOnVeryLowDiskSpace;
        debug = builder.debug;
        imgFormat = builder.imgFormat;
        useUrlFormat = builder.useUrlFormat;
        useGzip = builder.useGzip;
        useUrlHeaders = builder.useUrlHeaders;
    }

    public static ImageConfigBuilder newBuilder() {
        return new ImageConfigBuilder();
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public String getDiskCacheDir() {
        return diskCacheDir;
    }

    public int getMaxDiskCacheSize() {
        return maxDiskCacheSize;
    }

    public int getMaxDiskCacheSizeOnLowDiskSpace() {
        return maxDiskCacheSizeOnLowDiskSpace;
    }

    public int getMaxDiskCacheSizeOnVeryLowDiskSpace() {
        return maxDiskCacheSizeOnVeryLowDiskSpace;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getImgFormat() {
        return imgFormat;
    }

    /**
     * Two getters drop the use prefix: isUrlFormat and isGzip return useUrlFormat and useGzip,
     * while isUseUrlHeaders keeps it.
     */
    public boolean isUrlFormat() {
        return useUrlFormat;
    }

    public boolean isGzip() {
        return useGzip;
    }

    public boolean isUseUrlHeaders() {
        return useUrlHeaders;
    }
}
