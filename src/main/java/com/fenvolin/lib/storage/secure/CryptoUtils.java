/*
 * encrypt and decrypt run the same steps in opposite directions: seed bytes are hashed into a key,
 * then text bytes go through the cipher and the hex codec. A string therefore decrypts only with
 * the seed that encrypted it. The hex helpers are public and usable on their own.
 */
package com.fenvolin.lib.storage.secure;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.MessageDigest;
import java.security.NoSuchProviderException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers: the cipher key is derived from a seed string, and cipher text
 * is passed around as an upper-case hex string.
 */
class CryptoUtils {

	public static String encrypt(String key, String plain)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Both the seed and the text are converted with the platform default charset, which
		// decrypt mirrors when it rebuilds the string.
		return bytesToHex(encryptBytes(deriveKey(key.getBytes()),
				plain.getBytes()));
	}

	public static String decrypt(String key, String encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		byte[] bytes = decryptBytes(deriveKey(key.getBytes()),
				hexToBytes(encrypted));
		return new String(bytes);
	}

	private static byte[] deriveKey(byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		// The AES key is the first 128 bits of the seed's SHA-256: the same seed gives the same key.
		return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(data), 16);
	}

	private static byte[] encryptBytes(byte[] key, byte[] plain)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		// Only the algorithm name is given, so mode and padding are the provider's defaults;
		// decryptBytes asks for the same name, keeping both sides matched.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
		return cipher.doFinal(plain);
	}

	private static byte[] decryptBytes(byte[] key, byte[] encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
		return cipher.doFinal(encrypted);
	}

	public static byte[] hexToBytes(String hex) {
		// Two hex digits make one byte, so an odd trailing character is dropped; for example
		// "7F0A" gives {0x7F, 0x0A}.
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; ++i) {
			int start = i * 2;
			// Parsing as int then narrowing covers values above 127: "FF" parses to 255 and
			// byteValue yields -1. A non-hex pair throws NumberFormatException.
			result[i] = Integer.valueOf(hex.substring(start, start + 2), 16)
					.byteValue();
		}
		return result;
	}

	public static String bytesToHex(byte[] data) {
		String text = "";
		// A null array encodes as an empty string instead of failing.
		if (data == null) {
			text = "";
		} else {
			StringBuffer sb = new StringBuffer(data.length * 2);
			for (int i = 0; i < data.length; i++) {
				appendHexByte(sb, data[i]);
			}
			text = sb.toString();
		}
		return text;
	}

	private static void appendHexByte(StringBuffer sb, byte b) {
		String HEX_STRING = "0123456789ABCDEF";
		// The mask matters for negative bytes: for 0xFF, b >> 4 sign-extends to -1, and & 0x0f
		// turns it into 15, giving "FF".
		sb.append(HEX_STRING.charAt((b >> 4) & 0x0f)).append(
				HEX_STRING.charAt(b & 0x0f));
	}
}
