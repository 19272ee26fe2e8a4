/*
 * Computes the MD5 digest of a string's default-charset bytes and returns it as 32 lowercase hex
 * characters, which the push store uses as a fingerprint for messages.
 */
package com.fenvolin.lib.push;

import android.text.TextUtils;

import java.security.MessageDigest;

class Md5Util {

    private static final char[] HEX_DIGITS;

    public static String md5(String origin) {
        // Null or empty input returns "", and any digest failure returns the input unchanged, so a
        // caller can get a value that is not hex.
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        try {
            MessageDigest alga = MessageDigest.getInstance("MD5");
            alga.update(origin.getBytes());
            byte[] digesta = alga.digest();
            return new String(toHex(digesta));
        } catch (Exception e) {
            return origin;
        }
    }

    private static char[] toHex(byte bytes[]) {
        int bytesLength = bytes.length;
        char resultCharArray[] = new char[bytesLength * 2];
        int index = 0;
        for (int i = 0; i < bytesLength; i++) {
            // Each byte becomes two characters, high nibble first; masking with 0xf0 and 0xf drops
            // sign extension, so byte 0xA3 (-93) gives "a3".
            resultCharArray[index++] = HEX_DIGITS[(bytes[i] & 0xf0) >>> 4];
            resultCharArray[index++] = HEX_DIGITS[bytes[i] & 0xf];
        }

        return resultCharArray;
    }

    static {
        HEX_DIGITS = (new char[] {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'
        });
    }
}
