/*
 * Unchecked exception that carries the ApiStatus parsed from a failed response, so callers can
 * read its code and messages.
 */
package com.braravik.brand5.net.proxy;

import com.android.internal.util.Predicate;

public class KDApiException extends RuntimeException {

    public ApiStatus status;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public KDApiException(ApiStatus status) {
        this.status = status;
    }

}
