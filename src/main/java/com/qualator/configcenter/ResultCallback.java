/*
 * Receives a non-null value read by fetchAsync, always on the main thread.
 */
package com.qualator.configcenter;

import com.android.internal.util.Predicate;

public interface ResultCallback<T> {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onResult(T result);
}
