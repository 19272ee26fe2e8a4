/*
 * Contract a host implements so the delegates can create, read and store its presenter, supply its
 * view, and say whether the presenter should be retained.
 */
package com.braravik.brand5.mvp.delegate;

import android.support.annotation.NonNull;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.Presenter;

public interface MvpCallback<V, P extends Presenter<V>> {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    boolean shouldInstanceBeRetained();

    @NonNull
    P createPresenter();

    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();
}
