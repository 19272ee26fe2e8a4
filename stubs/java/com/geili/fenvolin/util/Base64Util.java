package com.geili.fenvolin.util;

import android.util.Base64;

/**
 * Stand-in for the Base64 helper of the maker's closed util library (not served by any registry):
 * standard Base64 without line breaks.
 */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
