/*
 * Provides hex and MD5 helpers plus a calendar check. md5 hashes a string's bytes and renders the
 * 16-byte digest through bytesToHex as 32 lowercase hex characters.
 */
package com.fenvolin.payment.util;

import com.android.internal.util.Predicate;

import java.security.MessageDigest;
import java.util.Calendar;

public class HashUtils {

    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String bytesToHex(byte[] bBytes) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < bBytes.length; i++)
            sb.append(byteToHex(bBytes[i]));

        return sb.toString();
    }

    /**
     * Bytes are signed, so negative values are shifted into 0..255 before being split into high
     * and low nibbles. For example, -1 becomes 255 and gives f and f, while 10 gives 0 and a.
     */
    private static String byteToHex(byte bBytes) {
        int n = bBytes;

        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String md5(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // it. Any exception is swallowed and the method returns whatever resultString held,
            // which is null when origin is null.
            resultString = bytesToHex(md.digest(resultString.getBytes()));
        } catch (Exception ex) { }
        return resultString;
    }

    /**
     * 判断给定的年月是否不早于当前的年月
     */
    public static boolean isYearMonthNotAfter(int year, int month) {
        // Month values here run from 1 to 12, because Calendar.MONTH is zero-based and is shifted
        // by one.
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        // Returns true when the given year and month are the current month or later. In month 3 of
        // year Y, (Y, 3) and (Y+1, 1) give true, while (Y, 2) and (Y-1, 12) give false.
        if (currentYear > year) {
            return false;
        }
        if (currentYear == year) {
            return currentMonth <= month;
        }
        return true;
    }
}
