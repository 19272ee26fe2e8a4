/*
 * Two identical decoders using the platform Base64 with DEFAULT flags; malformed Base64 makes
 * decode throw IllegalArgumentException.
 */
package com.qualator.safebox.util;

import android.util.Base64;

/**
 * Keys, signatures and the encrypted resource key travel as Base64 text; these turn them back into
 * bytes. A null text throws NullPointerException, which the crypto callers report as missing data.
 */
public class StringBytes {

    public static byte[] getBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static byte[] toBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
