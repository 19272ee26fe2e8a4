/*
 * String helpers for UtReporter: Base64 of the UTF-8 bytes as a single line, and an MD5 digest as
 * uppercase hex.
 */
package com.jalnelix.android.lib.ut.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.WDUT;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class StringEncoder
{
    static {
        // Never runs; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String base64Encode(String str)
    {
        // Null or empty input returns the empty string without encoding.
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            try
            {
                byte[] encodeData = Base64.encode(str.getBytes("UTF-8"), Base64.DEFAULT);
                // Base64.DEFAULT wraps long output with line breaks; the pattern strips them and
                // any other whitespace, so e.g. "hi" gives "aGk=".
                result = new String(encodeData, "UTF-8").replaceAll("[\\s*\t\n\r]", "");
            } catch (UnsupportedEncodingException e) {
                WDUT.log.error(e.getMessage(), e);
            }
        }
        return result;
    }

    public static String md5Hex(String message)
    {
        String dig = "";
        try {

            MessageDigest md = MessageDigest.getInstance("MD5");

            byte[] digestResult = md.digest(message.getBytes());
            // %032X writes uppercase hex padded to 32 digits, keeping leading zeros that
            // BigInteger drops; signum 1 makes the bytes read as a positive number. getBytes uses
            // the platform default charset, and a null message throws inside the try, so it and
            // any other failure return the empty string.
            dig = String.format("%032X", new BigInteger(1, digestResult));
        } catch (Exception e) {
            WDUT.log.error(e.getMessage(), e);
        }
        return dig;
    }
}
