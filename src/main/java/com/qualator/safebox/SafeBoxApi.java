/*
 * Decryption and signature checking over byte arrays, each given a Context.
 */
package com.qualator.safebox;

import android.content.Context;

public interface SafeBoxApi {
    public byte[] decrypt(Context context, byte[] cipher);

    public boolean verifySignature(Context context, byte[] cipher, String sign);
}
