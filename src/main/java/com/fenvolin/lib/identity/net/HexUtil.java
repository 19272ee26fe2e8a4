/*
 * Converts a byte array to hex text in one pass, filling a char array twice its length.
 */
package com.fenvolin.lib.identity.net;

/**
 * Hex text of bytes, the form {@link HttpClient2#hexToBytes} reads back.
 */
public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two lowercase digits per byte, high nibble first: {0x3A, 0x05} gives "3a05".
     */
    public static String toHexString(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits: byte 0xFA is -6, -6 >> 4 is -1, and masking gives 15,
            // so 'f'.
            chars[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(chars);
    }
}
