/*
 * Encrypts text into hex with AES, keyed from the Cuid.load value for the context, so AesDecryptor
 * needs that same value; any Throwable becomes EncryptException.
 */
package com.fenvolin.lib.storage.secure;

import android.content.Context;

import com.fenvolin.lib.device.Cuid;

class AesEncryptor implements Encryptor {

    @Override
    public String encrypt(Context context, String plain)
            throws EncryptException {
        try {
            String key = Cuid.load(context).getValue();
            return CryptoUtils.encrypt(key, plain);
        } catch (Throwable t) {
            throw new EncryptException(t);
        }
    }

}
