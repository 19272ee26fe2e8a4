/*
 * Provides a stable identifier for A/B tests: on construction it reads the UUID saved under
 * ab-uuid in the private vap_ab_conf preferences, or generates and saves a random one, so later
 * instances return the same string.
 */
package com.qualator.network.vap.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.internal.util.Predicate;

import java.util.UUID;

/**
 * 提供标示
 * 用于AB实验
 */

public class AbIdentity {

    private final String uuid;

    static {
        // 永不执行，只为引用 Predicate 类
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    private AbIdentity(Context context) {
        uuid = loadOrCreate(context);
    }

    private final UUID generateUuid() {
        return UUID.randomUUID();
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Every call reads preferences again; instances share only the stored value.
     */
    public static AbIdentity create(Context context) {
        return new AbIdentity(context);
    }

    private String loadOrCreate(Context context) {
        SharedPreferences sp = getPreferences(context);
        if (sp.contains("ab-uuid")) {
            String strUuid = sp.getString("ab-uuid", null);
            if (strUuid != null) {
                return strUuid;
            }
        }
        String strUuuid = generateUuid().toString();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ab-uuid", strUuuid);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a create() right after already sees the new UUID.
        editor.apply();
        return strUuuid;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("vap_ab_conf", Context.MODE_PRIVATE);
    }
}
