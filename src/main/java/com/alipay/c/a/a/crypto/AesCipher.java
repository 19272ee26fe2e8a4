/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, passing ciphertext as
 * uppercase hex. Both directions derive the 16-byte key from the caller's key string through
 * generateAesKey and use an all-zero IV of one block, so text encrypted here decrypts here only
 * with the same key string. Failures of any kind are swallowed and come back as a null result.
 * decodeKey stands apart, sampling characters from the static encodedKey.
 */
package com.alipay.c.a.a.crypto;

import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    private static String encodedKey = new String("");

    /**
     * Keeps the characters at indexes 0, 4, 8 and so on while the index is below length minus one;
     * for a 9-character string only indexes 0 and 4 are taken, giving 2 characters.
     */
    public static String decodeKey() {
        StringBuilder keyBuilder = new StringBuilder();
        for (int i = 0; i < encodedKey.length() - 1; i += 4) {
            keyBuilder.append(encodedKey.charAt(i));
        }
        return keyBuilder.toString();
    }

    public static String encrypt(String aesKey, String content) {
        String encryptStr = null;
        byte[] encryptBytes = null;
        try {
            // aesKey.getBytes() uses the platform default charset, so the key derived from a
            // non-ASCII key string depends on it; a null aesKey or content throws inside the try
            // and yields null.
            byte[] keyBytes = generateAesKey(aesKey.getBytes());
            byte[] rawBytes = content.getBytes();
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher =
                    Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is a zero-filled array of the block size, 16 bytes for AES, matching the one
            // decrypt builds.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));

            // PKCS5 padding rounds up to a whole block: 5 bytes of content become 16 bytes, which
            // toHexString turns into 32 characters.
            encryptBytes = cipher.doFinal(rawBytes);

        } catch (Exception ex) {
        }

        encryptStr = encryptBytes == null ? null : toHexString(encryptBytes);

        return encryptStr;
    }

    public static String decrypt(String aesKey, String encryptedText) {
        byte[] decrypted = null;
        String decryptedText = null;
        try {
            byte[] rawBytes = generateAesKey(aesKey.getBytes());

            // Each byte takes two hex characters; an odd trailing character is ignored, and a
            // non-hex pair throws NumberFormatException, which leads to a null result.
            int len = encryptedText.length() / 2;
            byte[] encrypted = new byte[len];
            for (int i = 0; i < len; i++) {
                String code = encryptedText.substring(i * 2, i * 2 + 2);
                encrypted[i] = Integer.valueOf(code, 16).byteValue();
            }

            SecretKeySpec keySpec = new SecretKeySpec(rawBytes, "AES");
            Cipher cipher =
                    Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));


            // A wrong key or damaged data makes doFinal throw, so decryptedText stays null.
            decrypted = cipher.doFinal(encrypted);
            decryptedText = new String(decrypted);
        } catch (Exception ex) {
        }

        return decryptedText;
    }

    private static byte[] generateAesKey(byte[] rawBytes) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, NoSuchAlgorithmException, NoSuchProviderException {
    	// The key is the first 128 bits of the seed's SHA-256 (the seeded "Crypto" SecureRandom is gone from Android).
		return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(rawBytes), 16);
	}

	private static final String HEX = "0123456789ABCDEF";

    private static String toHexString(byte[] buf) {
        if (buf == null) {
            return "";
        }

        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Masking after the shift keeps negative bytes in range: byte -91 (0xA5) gives high nibble
        // 0xA and low nibble 5, appending "A5".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
}
