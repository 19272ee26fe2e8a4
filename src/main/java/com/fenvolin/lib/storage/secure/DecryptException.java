/*
 * Checked exception raised by decryptors, carrying the underlying failure as its cause.
 */
package com.fenvolin.lib.storage.secure;

public class DecryptException extends Exception{

	DecryptException(Throwable cause) {
        super(cause);
    }
}
