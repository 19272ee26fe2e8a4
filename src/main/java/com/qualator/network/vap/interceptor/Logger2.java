/*
 * Logging callback used by LoggerInterceptor, with a shared DEFAULT instance that writes through
 * DefaultLogger.
 */
package com.qualator.network.vap.interceptor;

import com.android.internal.util.Predicate;

public interface Logger2 {

    void log(String message);

    Logger2 DEFAULT = new DefaultLogger();
    boolean ready = init();

    static boolean init() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
}
