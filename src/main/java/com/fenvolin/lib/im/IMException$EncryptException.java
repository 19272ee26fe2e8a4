package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * An exception that indicates an operation could not encrypt or decrypt.
 *
 */
public class IMException$EncryptException extends IMException {
	private static final long serialVersionUID = 3216216839100019279L;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
     * Creates a new EncryptException.
     */
    public IMException$EncryptException() {
        // One fixed message covers both directions, so the text does not say which one failed.
        super("Encryption or decryption failure");
    }

}
