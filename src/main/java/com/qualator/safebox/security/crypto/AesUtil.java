/*
 * Decrypts an AES-encrypted input stream with a key given as hex text. hexToBytes turns the hex
 * into raw key bytes, buildKey wraps them in a SecretKeySpec, and decryptStream wraps the input in
 * a CipherInputStream that decrypts with PKCS5 padding as it is read.
 */
package com.qualator.safebox.security.crypto;

import com.android.internal.util.Predicate;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
  static {
    // never runs; only references Predicate
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  /**
   * On failure it prints the stack trace and returns null. Empty key bytes are one such failure,
   * and decryptStream's init then fails too, so it also returns null.
   */
  private static SecretKeySpec buildKey(String hexKey) {
    try {
      SecretKeySpec keySpec = new SecretKeySpec(hexToBytes(hexKey), "AES");
      return keySpec;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static CipherInputStream decryptStream(InputStream input, String hexKey) {
    try {
      SecretKeySpec keySpec = buildKey(hexKey);
      Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, keySpec);
      CipherInputStream stream = new CipherInputStream(input, cipher);
      return stream;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Reads two characters per byte, so an odd trailing character is ignored: "abc" yields the
   * single byte 0xab. Null or one-character input gives an empty array, and a pair that is not hex
   * throws NumberFormatException.
   */
  public static byte[] hexToBytes(String hex) {
    if ((hex == null) || (hex.length() < 2)) {
      return new byte[0];
    }
    hex = hex.toLowerCase();
    int count = hex.length() / 2;
    byte[] bytes = new byte[count];
    for (int i = 0; i < count; i++) {
      bytes[i] = ((byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) & 0xFF));
    }
    return bytes;
  }
}
