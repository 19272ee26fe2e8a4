/*
 * Receives a config key and its newly fetched value from ConfigManager, both as a per-key listener
 * and as a one-off request listener.
 */
package com.qualator.configcenter;

import com.android.internal.util.Predicate;

public interface ConfigListener {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onConfigChanged(String key,Object value);
}
