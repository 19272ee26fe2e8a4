package com.alipay.device.apdid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Alipay device-id SDK (closed SDK): one random id per install, kept in the
 * "alipay_apdid" prefs.
 */
public class UtdidProvider {
    public static synchronized String getApdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("alipay_apdid", Context.MODE_PRIVATE);
        String apdid = prefs.getString("apdid", null);
        if (apdid == null) {
            apdid = UUID.randomUUID().toString();
            prefs.edit().putString("apdid", apdid).apply();
        }
        return apdid;
    }
}
