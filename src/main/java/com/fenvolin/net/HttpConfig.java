/*
 * Holds one process-wide HeaderProvider in a static field; it stays null until setHeaderProvider
 * is called, and each later call replaces it.
 */
package com.fenvolin.net;

import com.android.internal.util.Predicate;

public class HttpConfig {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static void setHeaderProvider(HeaderProvider headerProvider) {
        HttpConfig.headerProvider = headerProvider;
    }

    private static HeaderProvider headerProvider;

    public static HeaderProvider getHeaderProvider() {
        return headerProvider;
    }
}
