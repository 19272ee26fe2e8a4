/*
 * Encrypts text with an RSA public key given as Base64 of an X.509 SubjectPublicKeyInfo, and
 * returns the ciphertext Base64-encoded without line breaks. rsaEncrypt splits the input into
 * chunks, encrypts each chunk separately with PKCS1 padding, and joins the cipher blocks.
 * encryptToBase64 wraps it with UTF-8 conversion and turns empty input or any failure into an
 * empty string.
 */
package com.fenvolin.payment.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.internal.util.Predicate;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {

    public static String publicKey;

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String encryptToBase64(String data, String publicKey) {
        String encryptData = "";
        if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(publicKey)) {
            try {
                byte[] enBytes = RsaUtils.rsaEncrypt(data.getBytes("UTF-8"), publicKey);
                enBytes = Base64.encode(enBytes, Base64.NO_WRAP);
                encryptData = new String(enBytes, "UTF-8");
                return encryptData;
            } catch (Exception e) {
                return encryptData;
            }
        } else {
            return encryptData;
        }
    }

    public static byte[] rsaEncrypt(byte[] data, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] publicKeyBytes = Base64.decode(publicKey.getBytes("UTF-8"), Base64.NO_WRAP);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
            PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            byte[] encryptedContent = null;

            // 117 bytes is the PKCS1 v1.5 padding limit for a 1024-bit key, that is 128 bytes
            // minus 11. Each chunk encrypts to one block of the key's length.
            int maxDecryptBlock = 117;
            int decryptedContentLen = data.length;

            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            int offset = 0;
            byte[] buf;
            int i = 0;
            // Trace for 250 input bytes: chunks start at offsets 0, 117 and 234 and are 117, 117
            // and 16 bytes long, giving three cipher blocks. Empty input skips the loop and
            // returns an empty array.
            while (decryptedContentLen - offset > 0) {
                if (decryptedContentLen - offset > maxDecryptBlock) {
                    buf = cipher.doFinal(data, offset, maxDecryptBlock);
                } else {
                    buf = cipher.doFinal(data, offset, decryptedContentLen - offset);

                }
                bout.write(buf, 0, buf.length);
                i++;
                offset = i * maxDecryptBlock;

            }
            encryptedContent = bout.toByteArray();

            bout.close();

            return encryptedContent;
        } catch (Exception e) {
        }

        // Any failure, from key parsing to encryption, returns null instead of throwing.
        return null;
    }

}
