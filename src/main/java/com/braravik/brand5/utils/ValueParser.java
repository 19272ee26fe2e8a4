/*
 * Turns numbers sent as text into int, long, double or float, and gives a default for null, empty
 * or unreadable text. The integer readers fall back to the double reader, so decimal text is cut
 * toward zero rather than rejected. The named variants differ only in the default they pass.
 */
package com.braravik.brand5.utils;

import android.text.TextUtils;

/**
 * Reads the numbers the server sends as strings; a missing or malformed value gives the default
 * (0 unless one is given).
 */
public class ValueParser {

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // The text is trimmed first. TextUtils.isEmpty above does not count whitespace as
            // empty, so "  " gets here, trims to "", fails in both parsers and ends at the
            // default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // A decimal such as "3.7" fails Integer.parseInt, is read by Double.parseDouble and is
            // cast to 3. Text that is beyond int range, such as "99999999999", casts to
            // Integer.MAX_VALUE. Text that is not a number returns the default, which the double
            // round trip keeps exact.
            return (int) parseDouble(value, defaultValue);
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            // Same fallback for longs, so "12.9" becomes 12.
            return (long) parseDouble(value, defaultValue);
        }
    }

    public static double parseDouble(String value) {
        return parseDouble(value, 0D);
    }

    public static double parseDouble(String value, double defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value) {
        return parseFloat(value, 0F);
    }

    public static float parseFloat(String value, float defaultValue) {
        // Read as a double and narrowed, so any digits beyond float precision are dropped.
        return (float) parseDouble(value, defaultValue);
    }

    /**
     * A count, grade or flag sent as text.
     */
    public static int parse(String value) {
        return parseInt(value, 0);
    }

    /**
     * A jump or link type; -1 when there is none, so no jump matches it.
     */
    public static int parseType(String value) {
        return parseInt(value, -1);
    }

    public static int parseStatus(String value) {
        return parseInt(value, 0);
    }

    public static int toInt(String value) {
        return parseInt(value, 0);
    }

    public static float toFloat(String value) {
        return parseFloat(value, 0F);
    }
}
