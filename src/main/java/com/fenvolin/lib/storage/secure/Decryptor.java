/*
 * Turns stored text back into plain text given a Context, reporting failures as DecryptException.
 */
package com.fenvolin.lib.storage.secure;

import android.content.Context;

public interface Decryptor {
    String decrypt(Context context, String encrypted) throws DecryptException;
}
