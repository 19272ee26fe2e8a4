/*
 * Splits a millisecond duration into hours, minutes and seconds, and formats timestamps with
 * SimpleDateFormat patterns in the default locale.
 */
package com.braravik.brand5.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * SimpleDateFormat keeps mutable state, so this shared instance must not be used from several
     * threads at once; format creates its own instance instead.
     */
    public final static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static long[] splitDuration(long time) {
        // For 3,725,000 ms, h = 1, m = (3,725,000 - 3,600,000) / 60,000 = 2, and s = (125,000 -
        // 120,000) / 1000 = 5, giving {1, 2, 5}. Leftover milliseconds are dropped by integer
        // division.
        long h = time / 3600 / 1000;
        long m = (time - h * 3600 * 1000) / 1000 / 60;
        long s = (time - h * 3600 * 1000 - m * 60 * 1000) / 1000;
        // Only hours are capped, at 999; minutes and seconds keep their computed values.
        if (h > 999) {
            h = 999;
        }
        return new long[]{h, m, s};
    }

    public static String formatDefault(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * Builds a new formatter on every call. A null or empty pattern returns null, and an invalid
     * pattern throws IllegalArgumentException.
     */
    public static String format(String format, long time) {
        String display = null;
        if (format != null && format.length() != 0) {
            display = new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
        }
        return display;
    }
}
