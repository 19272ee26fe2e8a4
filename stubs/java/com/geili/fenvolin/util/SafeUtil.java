package com.geili.fenvolin.util;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the maker's closed native crypto library (SafeUtil of its safe box), which no
 * registry serves. Its own transform, written from the callers: AES/ECB/PKCS5 with a 128-bit key
 * taken from the SHA-256 of the key id (the version or kid the caller passes, e.g. "3.0.1").
 * It is reversible, so the local server (stubs/server) opens with it what the app sends and seals
 * with it what the app reads back.
 * <ul>
 * <li>encrypt: Base64 text, used for request bodies ("edata") and ids; decrypt(.., true) opens it.</li>
 * <li>encryptRequestData / decryptRequestData and decrypt(.., false): raw bytes (a response body
 * marked encryStatus=1 is raw cipher bytes).</li>
 * </ul>
 * The context is not used; failures throw IllegalStateException.
 */
public class SafeUtil {

    /** Encrypts data with the key of version; returns Base64 text. */
    public static String encrypt(Context context, byte[] data, String version) {
        return Base64.getEncoder().encodeToString(crypt(Cipher.ENCRYPT_MODE, data, version));
    }

    /**
     * Decrypts with the key of kid. base64 true: data is the Base64 text that {@link #encrypt} made;
     * false: data is raw cipher bytes (what {@link #encryptRequestData} made).
     */
    public static byte[] decrypt(Context context, byte[] data, String kid, boolean base64) {
        byte[] raw = data;
        if (base64) {
            raw = Base64.getMimeDecoder().decode(data);
        }
        return crypt(Cipher.DECRYPT_MODE, raw, kid);
    }

    public static byte[] encryptRequestData(Context context, byte[] data, String key) {
        return crypt(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decryptRequestData(Context context, byte[] data, String key) {
        return crypt(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] crypt(int mode, byte[] data, String key) {
        if (data == null) {
            throw new IllegalStateException("no data");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException("safe util " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " failed", e);
        }
    }
}
