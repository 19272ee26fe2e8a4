/*
 * Presenter bookkeeping shared by both delegates, working only through the callback.
 * ensurePresenter must have run, or the host must already hold a presenter, before attachView or
 * setRetainInstance, which throw NullPointerException otherwise.
 */
package com.braravik.brand5.mvp.delegate;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.Presenter;

class PresenterManager<V, P extends Presenter<V>> {

    protected MvpCallback<V, P> callback;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    PresenterManager(MvpCallback<V, P> callback) {
        if (callback == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }

        this.callback = callback;
    }

    /**
     * Reuses the host's current presenter, else creates one; the result is written back through
     * setPresenter even when it was already there.
     */
    void ensurePresenter() {
        P presenter = callback.getPresenter();
        if (presenter == null) {
            presenter = callback.createPresenter();
        }

        if (presenter == null) {
            throw new NullPointerException(
                    "Presenter is null! Do you return null in createPresenter()?");
        }
        callback.setPresenter(presenter);
    }

    void attachView() {
        P presenter = getPresenterOrThrow();
        // The view is read from the callback at each call, not cached.
        presenter.attachView(callback.getMvpView());
    }

    void setRetainInstance() {
        P presenter = getPresenterOrThrow();
        presenter.setRetainInstance(callback.shouldInstanceBeRetained());
    }

    private P getPresenterOrThrow() {
        P presenter = callback.getPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter returned from getPresenter() is null");
        }
        return presenter;
    }
}
