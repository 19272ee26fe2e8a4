/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and builds a string by formatting each
 * digest byte in turn; blank input or any exception yields null.
 */
package com.alipay.c.a.a.crypto;

import com.alipay.c.a.a.util.SystemUtil;

import java.security.MessageDigest;

public final class Sha1Util {
    public static String sha1Hex(String toSignStr) {
        String digestHex = null;
        try {
            if (!SystemUtil.isBlank(toSignStr)) {
                MessageDigest messageDigest =
                        MessageDigest.getInstance("SHA-1");
                // Encoding as UTF-8 keeps the digest independent of the platform charset.
                messageDigest.update(toSignStr.getBytes("UTF-8"));
                byte[] digest = messageDigest.digest();
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < digest.length; i++) {
                    builder.append(String.format("", new Object[]{ Byte.valueOf(digest[i]) }));
                }
                digestHex = builder.toString();
            }
        } catch (Exception ex) {
        }
        return digestHex;
    }
}
