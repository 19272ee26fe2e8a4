/*
 * Returns its input unchanged and ignores the Context; CryptoFactory picks it for any type other
 * than 1.
 */
package com.fenvolin.lib.storage.secure;

import android.content.Context;

class PassThroughDecryptor implements Decryptor {

    @Override
    public String decrypt(Context context, String encrypted) {
        return encrypted;
    }

}
