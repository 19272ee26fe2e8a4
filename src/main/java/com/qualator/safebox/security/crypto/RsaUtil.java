/*
 * Two static RSA helpers. decrypt runs one RSA/PKCS#1 decryption over a whole byte array.
 * parsePublicKey converts a key string to bytes with StringBytes and reads them as an
 * X.509-encoded RSA public key.
 */
package com.qualator.safebox.security.crypto;

import com.android.internal.util.Predicate;
import com.qualator.safebox.util.StringBytes;

import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/*
 * Static helpers for RSA decryption and public key parsing
 */
public final class RsaUtil
{
  static
  {
    // never runs; only references Predicate
    if (Boolean.FALSE)
    {
      System.out.println(Predicate.class);
    }
  }

  /**
   * Mode 2 is Cipher.DECRYPT_MODE. doFinal takes all the data at once, so it must fit a single RSA
   * block for the key size. Any failure is printed and yields null instead of an exception.
   */
  public static byte[] decrypt(byte[] data, Key key)
  {
    try
    {
      Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
      cipher.init(2, key);
      byte[] result = cipher.doFinal(data);
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Each expected failure is rethrown as a plain Exception with a fixed message, without the
   * original cause. A null key byte array reaches the NullPointerException branch.
   */
  public static PublicKey parsePublicKey(String keyString)
    throws Exception
  {
    try
    {
      byte[] keyBytes = StringBytes.toBytes(keyString);
      PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
      return publicKey;
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new Exception("无此算法");
    }
    catch (InvalidKeySpecException e)
    {
      e.printStackTrace();
      throw new Exception("公钥非法");
    }
    catch (NullPointerException e)
    {
      throw new Exception("公钥数据为空");
    }
  }
}
