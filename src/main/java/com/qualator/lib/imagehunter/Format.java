/*
 * Declares the two pixel layouts a caller can choose for decoded images: ARGB_8888 keeps alpha at
 * 4 bytes per pixel, while RGB_565 uses 2 bytes per pixel and drops transparency. For example, a
 * 100x100 image needs 40,000 bytes as ARGB_8888 and 20,000 bytes as RGB_565.
 */
package com.qualator.lib.imagehunter;

import com.android.internal.util.Predicate;

public enum Format {
    /**
     * Each pixel is stored on 4 bytes. Each channel (RGB and alpha for transparency) is stored with 8 bits of precision (256 possible values).
     * The drawable/color is stored with a 8 bits alpha channel
     */
    ARGB_8888,

    /**
     * Each pixel is stored on 2 bytes and only the RGB channels are encoded: red is stored with 5 bits of precision (32 possible values), green is stored with 6 bits of precision (64 possible values) and blue is stored with 5 bits of precision.
     * This configuration can produce slight visual artifacts depending on the configuration of the source. For example, without dithering, the result might show a greenish tint. To get better results dithering should be applied.
     * This configuration may be useful when using opaque bitmaps that do not require high color fidelity.
     */
    RGB_565;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
