/*
 * Default Logger2 implementation that forwards every message to OkHttp's platform logger at
 * warning level, with no throwable attached.
 */
package com.qualator.network.vap.interceptor;

import com.android.internal.util.Predicate;

import okhttp3.internal.platform.Platform;

final class DefaultLogger implements Logger2 {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void log(String message) {
        Platform.get().log(Platform.WARN, message, null);
    }
}
