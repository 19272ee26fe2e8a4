/*
 * VapClient calls it on compressed request bodies, passing appKey as utdid.
 */
package com.jalnelix.vap.android.crypto;

/**
 * Seals a request body with the key named by utdid.
 */
public interface Encryptor {
    byte[] encrypt(byte[] payload, String utdid);
}
