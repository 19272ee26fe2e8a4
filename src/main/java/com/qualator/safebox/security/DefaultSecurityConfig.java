/*
 * Security settings backed by native methods: canTrust and getPublicKey are implemented outside
 * Java. Private helpers can also read the app's own signing certificate. getApkPublicKey extracts
 * its public key, and getKey turns that key into a single-line Base64 string. log writes to the
 * Android log only while isDebug is true.
 */
package com.qualator.safebox.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class DefaultSecurityConfig implements Serializable {
    private static boolean isDebug = false;

    public native static boolean canTrust(Context context);

    public native static String getPublicKey(Object context);

    private static PublicKey getApkPublicKey(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES fills pi.signatures for this app's own package.
            PackageInfo pi = pm.getPackageInfo(
                context.getPackageName(),
                PackageManager.GET_SIGNATURES);
            // Only the first signer's certificate is used, and any failure here is logged and
            // yields null.
            Signature[] signs = pi.signatures;
            CertificateFactory cf = CertificateFactory
                .getInstance("X.509");
            X509Certificate cert = (X509Certificate) cf
                .generateCertificate(new ByteArrayInputStream(
                    signs[0].toByteArray()));
            PublicKey key = cert
                .getPublicKey();
            return key;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("getJarSign", e.getMessage());
        }
        return null;
    }

    private static String getKey(Context cxt) {
        String sign = null;
        PublicKey publicKey = getApkPublicKey(cxt);
        if (publicKey != null) {
            // Newlines are stripped so the encoded key stays on one line.
            sign = android.util.Base64.encodeToString(publicKey.getEncoded(),
                8).replaceAll("\\n", "");
        }
        return sign;
    }

    public static void log(String msg) {
        if (isDebug) {
            Log.e("SafeBox", msg);
        }
    }
}
