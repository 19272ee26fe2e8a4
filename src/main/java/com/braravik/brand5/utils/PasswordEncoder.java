/*
 * Turns a password into a 32-character lowercase hex MD5 digest in one of two ways.
 * encryptBase64Password Base64-encodes the UTF-8 bytes, shifts each character by its index mod 3,
 * appends PASSWORD_SUFFIX and hashes the result. encryptSaltedPassword hashes PASSWORD_PREFIX
 * followed by the password. Both go through md5, so changing either constant or the shift changes
 * every digest produced.
 */
package com.braravik.brand5.utils;

import com.geili.fenvolin.util.Base64Util;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.Logger2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PasswordEncoder {

    private static final Logger2 logger = LogHolder.getLogger();

    /**
     * 加密密码：base64 编码后逐字符偏移，追加后缀，再取 MD5
     */
    public static String encryptBase64Password(final String password) {
        if (LogConfig.isEnabled()) {
            logger.debug("encrypt northwind password source");
        }
        String src = password;
        // A null password is treated as empty, so null and "" produce the same digest.
        if (src == null) {
            src = "";
        }
        byte[] bytes;
        try {
            bytes = src.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            bytes = src.getBytes();
        }
        String base64result = Base64Util.encode(bytes);
        if (LogConfig.isEnabled()) {
            logger.debug("encrypt northwind password base64");
        }
        int length = base64result.length();

        // Capacity is exactly the shifted Base64 text plus the suffix.
        StringBuilder buf = new StringBuilder(length + PASSWORD_SUFFIX.length());

        // The offsets repeat 0, 1, 2, so "QUJD" becomes Q+0, U+1, J+2, D+0, which is "QVLD".
        for (int i = 0; i < length; i++) {
            buf.append((char) (base64result.charAt(i) + i % 3));
        }
        buf.append(PASSWORD_SUFFIX);
        if (LogConfig.isEnabled()) {
            logger.debug("encrypt northwind password offset");
        }
        String md5Result = md5(buf.toString());
        if (LogConfig.isEnabled()) {
            logger.debug("encrypt northwind password result");
        }
        return md5Result;
    }

    private static final String PASSWORD_SUFFIX = "PASSWORD_SUFFIX_PLACEHOLDER";

    /**
     * 加密密码：加上前缀后取 MD5
     */
    public static String encryptSaltedPassword(String password) {
        // A null password is concatenated as the text "null", unlike encryptBase64Password, which
        // maps null to an empty string.
        String md5result = md5(PASSWORD_PREFIX + password);
        if (LogConfig.isEnabled()) {
            logger.debug("encrypt contoso password result");
        }
        return md5result;
    }

    private static final String PASSWORD_PREFIX = "PASSWORD_PREFIX_PLACEHOLDER";

    /**
     * Hashes the bytes of src in the platform default charset and hex-encodes the digest. It
     * returns "" if MD5 is unavailable and throws NullPointerException for a null src.
     */
    public static String md5(String src) {
        String pwd = null;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(src.getBytes());
            byte[] data = md.digest();
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < data.length; offset++) {
                int i;
                i = data[offset];
                // Java bytes are signed, so adding 256 gives the unsigned value; for example -1
                // becomes 255, which is written as "ff".
                if (i < 0) {
                    i += 256;
                }
                // Pads to two digits so every byte contributes exactly two characters; for example
                // 10 becomes "0a", not "a".
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            pwd = buf.toString();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            pwd = "";
        }
        return pwd;
    }


}
