/*
 * The counterpart of Encryptor; VapClient passes the response's X-SignKey header as utdid.
 */
package com.jalnelix.vap.android.crypto;

/**
 * Opens a response body sealed with the key named by utdid.
 */
public interface Decryptor {
    byte[] decrypt(byte[] payload, String utdid);
}
