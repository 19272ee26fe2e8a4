/*
 * Pairs a presenter with the host's own retained object for one configuration change; either may
 * be null, though MvpDelegateImpl builds one only when at least one is set.
 */
package com.braravik.brand5.mvp.delegate;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.Presenter;

class RetainedState<V, P extends Presenter<V>> {

    P presenter;
    Object nonConfigInstance;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    RetainedState(P presenter, Object nonConfigInstance) {
        this.presenter = presenter;
        this.nonConfigInstance = nonConfigInstance;
    }
}
