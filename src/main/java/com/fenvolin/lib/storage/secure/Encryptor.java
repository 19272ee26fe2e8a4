/*
 * Turns plain text into stored text given a Context, reporting failures as EncryptException.
 */
package com.fenvolin.lib.storage.secure;

import android.content.Context;

public interface Encryptor {
    String encrypt(Context context, String plain) throws EncryptException;
}
