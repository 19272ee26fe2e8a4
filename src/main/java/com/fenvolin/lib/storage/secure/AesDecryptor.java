/*
 * Decrypts a hex cipher string with AES, keyed from the value Cuid.load gives for the context;
 * every failure, even an Error, surfaces as DecryptException.
 */
package com.fenvolin.lib.storage.secure;

import android.content.Context;

import com.fenvolin.lib.device.Cuid;

class AesDecryptor implements Decryptor {

    @Override
    public String decrypt(Context context, String encrypted)
            throws DecryptException {
        try {
            String key = Cuid.load(context).getValue();
            return CryptoUtils.decrypt(key, encrypted);
        } catch (Throwable t) {
            throw new DecryptException(t);
        }
    }

}
