/*
 * Decrypts data and checks signatures with an RSA public key that DefaultSecurityConfig supplies
 * through a native method. Building an instance loads the native library once. decrypt and
 * verifySignature catch any Exception, print it, and answer null or false.
 */
package com.qualator.safebox;

import android.content.Context;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.fenvolin.AppContext;
import com.qualator.safebox.util.StringBytes;
import com.qualator.safebox.security.DefaultSecurityConfig;
import com.qualator.safebox.security.crypto.RsaUtil;

import java.security.PublicKey;
import java.security.Signature;

public class SafeBoxImpl implements SafeBoxApi {

    /**
     * Static so that later instances skip the library load.
     */
    private static boolean loaded = false;

    public SafeBoxImpl()
    {
        loadNativeLibrary(AppContext.getApplication());
    }
    @Override
    public byte[] decrypt(Context context, byte[] cipher) {
        try {
            String key = DefaultSecurityConfig.getPublicKey(context);
            if (!TextUtils.isEmpty(key)) {
                return RsaUtil.decrypt(cipher, RsaUtil.parsePublicKey(key));
            } else if (!isTrusted(context)) {
                throw new Exception("error sign key for your apk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isTrusted(Context context) {
        return DefaultSecurityConfig.canTrust(context);
    }

    @Override
    public boolean verifySignature(Context context, byte[] cipher, String sign) {
        boolean result = false;
        try {
            String keyStr = DefaultSecurityConfig.getPublicKey(context);
            PublicKey key = RsaUtil.parsePublicKey(keyStr);
            // Checks sign as a SHA1-with-RSA signature over the bytes in cipher.
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(cipher);
            result = signature.verify(StringBytes.toBytes(sign));
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }

    private synchronized void loadNativeLibrary(Context context) {
        if (!loaded) {
            // ReLinker locates and loads the "safe_box" native library.
            ReLinker.loadLibrary(context, "safe_box");

            loaded = true;
        }
    }
}
