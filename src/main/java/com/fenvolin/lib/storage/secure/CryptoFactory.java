/*
 * Maps a numeric type to a cipher: 1 selects AES, any other value the pass-through classes;
 * encryptor and decryptor must use the same type to round-trip.
 */
package com.fenvolin.lib.storage.secure;

public class CryptoFactory {
	public static Encryptor createEncryptor(int type) {
		switch (type) {
		case 1: {
			return new AesEncryptor();
		}
		default: {
			return new PassThroughEncryptor();
		}
		}
	}

	public static Decryptor createDecryptor(int type) {
		switch (type) {
		case 1: {
			return new AesDecryptor();
		}
		default: {
			return new PassThroughDecryptor();
		}
		}
	}
}
