/*
 * Returns plain text unchanged without using the Context, the counterpart of PassThroughDecryptor.
 */
package com.fenvolin.lib.storage.secure;

import android.content.Context;

class PassThroughEncryptor implements Encryptor {

    @Override
    public String encrypt(Context context, String plain) {
        return plain;
    }

}
