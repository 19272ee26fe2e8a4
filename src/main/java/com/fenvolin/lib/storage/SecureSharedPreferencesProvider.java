package com.fenvolin.lib.storage;

import android.content.Context;
import android.content.SharedPreferences;


import java.util.Map;

/**
 * Hands out preference files whose values go through the encryptors of
 * {@link com.fenvolin.lib.storage.secure.CryptoFactory}: {@link #getPreferences} keeps the values as
 * they are (type 0), {@link #getUpgradedPreferences} encrypts them with AES keyed by the Cuid (type 1).
 */
public class SecureSharedPreferencesProvider {

    private static final SecureSharedPreferencesProvider INSTANCE = new SecureSharedPreferencesProvider();

    public static SecureSharedPreferencesProvider getInstance() {
        return INSTANCE;
    }

    public SharedPreferences getPreferences(Context context, String name, int mode) {
        return new SecureSharedPreferences(context, context.getSharedPreferences(name, mode), 0);
    }

    /**
     * With upgrade set, values written before in plain form (or under another type) are encrypted in
     * place, so they stay readable.
     */
    public SharedPreferences getUpgradedPreferences(Context context, String name, int mode, boolean upgrade) {
        SharedPreferences plain = context.getSharedPreferences(name, mode);
        SecureSharedPreferences secure = new SecureSharedPreferences(context, plain, 1);
        if (upgrade) {
            SharedPreferences.Editor editor = plain.edit();
            boolean changed = false;
            for (Map.Entry<String, ?> entry : plain.getAll().entrySet()) {
                Object value = entry.getValue();
                if (value != null && !secure.isReadable(value)) {
                    editor.putString(entry.getKey(), secure.encode(String.valueOf(value)));
                    changed = true;
                }
            }
            if (changed) {
                editor.commit();
            }
        }
        return secure;
    }
}
