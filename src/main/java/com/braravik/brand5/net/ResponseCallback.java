/*
 * Receives the outcome of a request from BaseResponseHandler, which posts either call to the main
 * thread; onSuccess may get null when no target type is set.
 */
package com.braravik.brand5.net;

import com.android.internal.util.Predicate;
import com.fenvolin.net.response.ErrorInfo;

public interface ResponseCallback<T> {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
