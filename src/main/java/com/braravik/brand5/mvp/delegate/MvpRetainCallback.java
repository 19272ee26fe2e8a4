/*
 * Adds what MvpDelegateImpl needs across a configuration change: the object the host last
 * retained, and the host's own object to keep alongside the presenter.
 */
package com.braravik.brand5.mvp.delegate;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.Presenter;

public interface MvpRetainCallback<V, P extends Presenter<V>>
        extends MvpCallback<V, P> {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    Object getLastCustomNonConfigurationInstance();

    Object onRetainNonMosbyCustomNonConfigurationInstance();
}
