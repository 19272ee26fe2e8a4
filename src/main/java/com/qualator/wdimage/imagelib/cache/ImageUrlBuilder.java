/*
 * Rewrites an image URL's path and query parameters to carry size, crop, sharpen, zoom, tag and
 * format options. The setters only record options. build() then parses the source URL, drops the
 * old cp, sd and zm parameters and snaps the size to a fixed ladder unless cropping. It adds h and
 * w, merges the recorded options last so they win, and reassembles the URL with UrlUtils. When not
 * cropping, build() overwrites the width and height fields.
 */
package com.qualator.wdimage.imagelib.cache;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

public class ImageUrlBuilder {
    /**
     * Allowed edge lengths; without crop, requested sizes are snapped to the nearest entry.
     */
    private static final int[] SIZES = {800, 640, 500, 400, 300, 256, 200, 160, 120, 100, 80, 40};
    private static final String[] SUPPORTED_FORMATS = {"jpg", "png", "webp", "jpeg", "bmp"};
    /**
     * Options recorded by the setters, merged into the query last so they override values taken
     * from the source URL.
     */
    private SimpleArrayMap<String, String> params = new ArrayMap<String, String>();
    private String format;
    private int width;
    private int height;
    private boolean crop;
    private String url;

    public ImageUrlBuilder(String imageUrl) {
        url = imageUrl;
    }

    public ImageUrlBuilder setFormat(String imageFormat) {
        format = imageFormat;
        return this;
    }

    public ImageUrlBuilder setSize(int w, int h) {
        width = w;
        height = h;
        return this;
    }

    public ImageUrlBuilder setCrop() {
        crop = true;
        params.put("cp", "1");
        return this;
    }

    public ImageUrlBuilder setSharpen() {
        params.put("sd", "1");
        return this;
    }

    public ImageUrlBuilder setZoom(int zoom) {
        params.put("zm", zoom + "");
        return this;
    }

    /**
     * Positions 0 to 3 with non-empty text are stored as "pos_text", e.g. (2, "new") gives
     * "2_new"; anything else leaves the parameters unchanged.
     */
    public ImageUrlBuilder setTag(int tagPos, String txt) {
        if (tagPos >= 0 && tagPos < 4 && !TextUtils.isEmpty(txt)) {
            params.put("tag", String.valueOf(tagPos) + "_" + txt);
        }
        return this;
    }

    public String build() {
        // Stays null for a null or empty source URL.
        String imageUrl = null;
        if (!TextUtils.isEmpty(url)) {
            String originalPath = UrlUtils.getPath(url);
            ArrayMap<String, String> originalparams = UrlUtils.getQueryParams(url);
            if (originalparams != null && originalparams.size() > 0) {
                // An existing cp survives only when the URL also has a tag, while sd and zm are
                // always dropped and come back only through the setters.
                if (originalparams.containsKey("cp") && !originalparams.containsKey("tag")) {
                    originalparams.remove("cp");
                }
                if (originalparams.containsKey("sd")) {
                    originalparams.remove("sd");
                }
                if (originalparams.containsKey("zm")) {
                    originalparams.remove("zm");
                }
            }
            String path = resolveHost(originalPath, format);
            ArrayMap<String, String> customParams = null;
            // Without crop both sides are snapped, e.g. setSize(450, 150) gives 400 and 160; with
            // crop the raw values pass through unchanged.
            if (!crop) {
                width = nearestSize(width);
                height = nearestSize(height);
                customParams = buildParams(originalparams, width, height, false);
            } else {
                customParams = buildParams(originalparams, width, height, true);
            }
            if (CollectionUtils.isEmpty(customParams)) {
                customParams = new ArrayMap<String, String>();
            }
            customParams.putAll(params);
            String hostWithPort = UrlUtils.getHostWithPort(url);
            String fragment = UrlUtils.getFragment(url);
            String scheme = UrlUtils.getScheme(url);
            imageUrl = UrlUtils.buildUrl(scheme, hostWithPort, path, customParams, fragment);
        }
        return imageUrl;
    }

    /**
     * A positive larger side adds h and w and removes the old ones from originalparams. Without
     * crop both get the larger side, e.g. 400 and 160 give h=400 and w=400; with crop each keeps
     * its own value, e.g. 300 by 150 gives w=300 and h=150. The remaining source parameters are
     * copied after that.
     */
    private ArrayMap<String, String> buildParams(SimpleArrayMap<String, String> originalparams, int width, int height, boolean crop) {
        ArrayMap<String, String> result = new ArrayMap<String, String>();
        int size = Math.max(width, height);
        if (size > 0) {
            result.put("h", crop ? String.valueOf(height) : String.valueOf(size));
            originalparams.remove("h");
            result.put("w", crop ? String.valueOf(width) : String.valueOf(size));
            originalparams.remove("w");
        }
        if (!CollectionUtils.isEmpty(originalparams)) {
            result.putAll(originalparams);
        }
        return result;
    }

    /**
     * Works on the URL path. A path with two or more dots is cut to its first two dot-separated
     * pieces. ".format" is then appended if the result does not already end with the format and
     * both the second piece and the format are supported. For example, "/a/b.jpg" with "webp"
     * gives "/a/b.jpg.webp", and "/a/b.jpg.webp" with "jpg" gives "/a/b.jpg". An empty path or
     * format returns the path as is.
     */
    public String resolveHost(String path, String format) {
        String result = path;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(format)) {
            result = "";
            if (path.split("\\.").length > 2) {
                String[] parts = path.split("\\.", 3);
                if (parts.length > 0) {
                    result += parts[0];
                }
                if (parts.length > 1) {
                    result += "." + parts[1];
                }
            } else {
                result = path;
            }
            if (!result.endsWith(format)) {
                String[] items = result.split("\\.");
                boolean appendFormat = items.length > 1 && isSupportedFormat(items[1]) & isSupportedFormat(format);
                if (appendFormat) {
                    result += "." + format;
                }
            }
        }
        return result;
    }

    /**
     * Scans from the smallest entry upward and replaces only on a strictly smaller distance, so a
     * tie keeps the smaller size, e.g. 450 gives 400, not 500. Sizes above 800 give 800, and zero
     * or negative sizes give 0.
     */
    private int nearestSize(int size) {
        int result = 0;
        if (size > 0) {
            result = SIZES[0];
            for (int i = SIZES.length - 1; i >= 0; --i) {
                if (Math.abs(SIZES[i] - size) < Math.abs(result - size)) {
                    result = SIZES[i];
                }
            }
        }
        return result;
    }

    /**
     * The comparison is case-insensitive, e.g. "PNG" counts as supported.
     */
    public boolean isSupportedFormat(String format) {
        boolean flag = false;
        format = format.toLowerCase();
        for (int i = 0; i < SUPPORTED_FORMATS.length; ++i) {
            if (format.equals(SUPPORTED_FORMATS[i])) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
