/*
 * AES and RSA helpers for the IM connection. One static AES key is shared by encryptAes and
 * decryptAes; init resets it to the default and refreshAesKey replaces it with a random one. Both
 * AES directions use AES/ECB/PKCS5Padding with the key string's bytes, so data encrypted under one
 * key decrypts only while the same key is current. encryptRsa parses a Base64 X.509 public key and
 * returns null instead of throwing.
 */
package com.fenvolin.lib.im.report;

import android.text.TextUtils;
import android.util.Base64;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMException;
import com.fenvolin.lib.log.Logger2;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加解密
 */
public class CryptoUtils {
    
    private static Logger2 logger = ImHelper.getLogger();
    private static final String DEFAULT_AES_KEY = "0123456789abcdef";
    /**
     * The current key read by encryptAes, decryptAes and getAesKey; a change applies to the next
     * call in every thread.
     */
    private static String aesKey = DEFAULT_AES_KEY;

    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Called before each handshake. A fresh key could reach the server only RSA-encrypted, and no
     * server public key is configured (Packet encrypts with ""), so each connection uses the default
     * key the server shares.
     */
    public static void init() {
        aesKey = DEFAULT_AES_KEY;
    }

    /**
     * After this call, data encrypted under the previous key no longer decrypts.
     */
    public static void refreshAesKey() {
        aesKey = generateAesKey();
    }
    
    public static byte[] encryptAes(byte[] src) throws IMException.EncryptException {
        return encryptAesWithKey(src, aesKey);
    }
    
    public static byte[] decryptAes(byte[] src) throws IMException.EncryptException {
        return decryptAesWithKey(src, aesKey);
    }

    public static String getAesKey() {
        return aesKey;
    }

    private static String generateAesKey() {
        // 16 random hex characters; their bytes form the AES-128 key
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        char[] hexDigits = "0123456789abcdef".toCharArray();
        StringBuffer seed = new StringBuffer();
        for (byte value : random) {
            // Each byte becomes two lowercase hex digits. For example, byte -1 gives (value >> 4)
            // & 0xf = 15 and value & 0xf = 15, so "ff"; the mask keeps sign extension out of the
            // high nibble.
            seed.append(hexDigits[(value >> 4) & 0xf]).append(hexDigits[value & 0xf]);
        }
        // Eight bytes yield exactly 16 characters, so the substring keeps the whole string.
        return seed.substring(0, 16);
    }

    /*
     * Encrypt with AES key
     */
    private static byte[] encryptAesWithKey(byte[] src, String aesKey) throws IMException.EncryptException {
        byte[] dst = null;

        try {
            // Every character of the key is ASCII, so a 16-character key gives 16 bytes; any other
            // length makes init fail, and the failure surfaces as EncryptException.
            Key k = new SecretKeySpec(aesKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k);
            dst = cipher.doFinal(src);
            return dst;
        } catch (Exception e) {
            logger.error("encrypt error", e);
            throw new IMException.EncryptException();
        }
    }

    /*
     * Decrypt with AES key
     */
    private static byte[] decryptAesWithKey(byte[] src, String aesKey) throws IMException.EncryptException {
        byte[] dst = null;

        try {
            logger.verbose("decrypt data size:" + src.length);
            Key k = new SecretKeySpec(aesKey.getBytes(), "AES");

            // To decrypt, create a new cipher object and initialize it for
            // decryption
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, k);
            dst = cipher.doFinal(src);
            return dst;
        } catch (Exception e) {
            logger.error("decrypt error", e);
            throw new IMException.EncryptException();
        }
    }

    /**
     * Returns null when the key string is null or empty, or when parsing or encryption fails; the
     * error is only logged.
     */
    public static byte[] encryptRsa(byte[] src, String base64qKey) {
        byte[] dst = null;
        if (TextUtils.isEmpty(base64qKey)) {
            return dst;
        }

        try {
            Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            PublicKey pk = parsePublicKey(base64qKey);
            cipher.init(Cipher.ENCRYPT_MODE, pk);
            dst = cipher.doFinal(src);
        } catch (Exception e) {
            logger.error("encrypt data by RSA error", e);
        }
        return dst;
    }

    /**
     * Expects the Base64 of a DER X.509 SubjectPublicKeyInfo. A non-RSA key makes the cast throw
     * ClassCastException, which the caller here catches.
     */
    public static PublicKey parsePublicKey(String base64qKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        RSAPublicKey publicKey = null;
        byte[] rawkey = Base64.decode(base64qKey.getBytes(), Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec ks = new X509EncodedKeySpec(rawkey);
        publicKey = (RSAPublicKey) keyFactory.generatePublic(ks);
        return publicKey;
    }
}
