/*
 * Checked exception raised by encryptors, carrying the underlying failure as its cause.
 */
package com.fenvolin.lib.storage.secure;

public class EncryptException extends Exception{

	EncryptException(Throwable cause) {
        super(cause);
    }
}
