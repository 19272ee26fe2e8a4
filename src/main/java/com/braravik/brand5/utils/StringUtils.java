/*
 * String helpers with no shared state: lowercase hex encoding of bytes, MD5 digests rendered
 * through that encoding, query-string parsing into a map, and equality and containment checks that
 * accept null.
 */
package com.braravik.brand5.utils;

import com.android.internal.util.Predicate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    /**
     * Indexed by a value 0..15 to give one lowercase hex digit.
     */
    private final static String[] HEX_DIGITS = { "0", "1", "2", "3", "4",
        "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Two characters per byte, so a 16-byte MD5 digest becomes 32 characters; an empty array gives
     * "".
     */
    public static String toHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++){
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHex(byte b) {
        // Java bytes are signed, so 256 is added to map -128..-1 onto 128..255. Example: byte -1
        // becomes 255, giving digits 15 and 15, "ff"; byte 10 gives "0a".
        int n = b;
        if (n < 0){
            n = 256 + n;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    /**
     * Parse query parameters.
     */
    public static Map<String, String> parseQuery(final String query) {
        Map<String, String> params = new HashMap<String, String>();
        
        // Pairs are split on "&", then on "=". A pair with no "=", an empty key or an empty value
        // is skipped, since "a=" splits to ["a"]. In "a=b=c" only "b" is kept. Only the value is
        // URL-decoded; a value that fails to decode drops the pair, and a later duplicate key
        // overwrites an earlier one.
        String keyValueSplit[] = query.split("&"); 
        for (String p : keyValueSplit) { 
            String keyValue[] = p.split("="); 
            if(keyValue.length > 1  && keyValue[0].length() > 0) {
                try {
                    params.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                } catch (IllegalArgumentException e) {
                }
            }
        }
        
        return params;
    }

    /**
     * This function is used to calculate the MD5
     */
    public static String md5(String str) {
        // The string is encoded with the platform default charset before hashing. Any exception,
        // including a null input, is swallowed and null is returned.
        String info = null;
        try {
            info = new String(str);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] result = md.digest(info.getBytes());
            info = toHexString(result);
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * Checks if the two strings has the same contents. Either can be null.
     */
    public static boolean equalsNullSafe(String str1, String str2) {

        /*
         * Note: str1 or str2 is null, the comparison is safe,
         * and will never throw NullPointerException
         */

        return (str1 == null) ? str2 == null : str1.equals(str2);
    }

    /**
     * Checks if the string containing the specified string
     */
    public static boolean containsString(String String1, String String2) {
        // false when either argument is null; an empty String2 matches any non-null String1,
        // because indexOf("") returns 0.
        return String1 == null || String2 == null ? false : String1.indexOf(String2) >= 0;
    }
}
