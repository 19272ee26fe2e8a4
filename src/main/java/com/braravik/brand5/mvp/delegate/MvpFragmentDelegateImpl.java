/*
 * Drives a presenter through a fragment's lifecycle for a host reached through an MvpCallback. The
 * presenter is obtained and the view attached in onViewCreated rather than onCreate, so the hooks
 * that need a presenter only work after the view exists. Unlike the activity delegate, nothing is
 * packed for a configuration change.
 */
package com.braravik.brand5.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.Presenter;

public class MvpFragmentDelegateImpl<V, P extends Presenter<V>>
        implements MvpFragmentDelegate<V, P> {

    protected MvpCallback<V, P> callback;
    protected PresenterManager<V, P> presenterDelegate;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public MvpFragmentDelegateImpl(MvpCallback<V, P> callback) {
        if (callback == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }

        this.callback = callback;
    }

    /**
     * Lazily built once and shared by onResume and onViewCreated.
     */
    protected PresenterManager<V, P> getPresenterDelegate() {
        if (presenterDelegate == null) {
            presenterDelegate = new PresenterManager<V, P>(callback);
        }
        return presenterDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        Presenter presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onResume() {
        getPresenterDelegate().setRetainInstance();
        // setRetainInstance above already throws when there is no presenter, so this call is
        // reached only with one.
        callback.getPresenter().onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Keeps a presenter the host still holds, so a recreated view is reattached to the same
        // instance instead of a new one.
        getPresenterDelegate().ensurePresenter();
        getPresenterDelegate().attachView();
        Presenter presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.onViewCreated();
        }
    }

    @Override
    public void onPause() {
        Presenter presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        Presenter presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onAttach(Activity activity) {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
