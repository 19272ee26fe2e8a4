/*
 * Forwards every fragment lifecycle callback to a lazily made MvpFragmentDelegateImpl, always
 * after the superclass call. Through MvpCallback it gives the delegate a presenter slot, read and
 * written with getPresenter and setPresenter, and itself as the view through getMvpView.
 * Subclasses supply only createPresenter and their own view code.
 */
package com.braravik.brand5.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.braravik.brand5.mvp.delegate.MvpCallback;
import com.braravik.brand5.mvp.delegate.MvpFragmentDelegate;
import com.braravik.brand5.mvp.delegate.MvpFragmentDelegateImpl;
import com.braravik.brand5.ui.fragment.BaseFragment;

/**
 * A fragment driven by a presenter, which is made and attached when the fragment's view is created
 * (subclasses call super.onViewCreated before getPresenter).
 */
public abstract class MvpFragment<V, P extends Presenter<V>> extends BaseFragment
        implements MvpCallback<V, P> {

    protected MvpFragmentDelegate<V, P> mvpDelegate;
    protected P presenter;

    public abstract P createPresenter();

    protected MvpFragmentDelegate<V, P> getMvpDelegate() {
        // Lazy creation lets whichever callback runs first, normally onAttach, make the delegate;
        // the same delegate then serves the fragment for its whole life.
        if (mvpDelegate == null) {
            mvpDelegate = new MvpFragmentDelegateImpl<V, P>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getMvpDelegate().onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Super first, so BaseFragment has finished with the view before the delegate makes and
        // attaches the presenter.
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMvpDelegate().onDetach();
    }

    @Override
    public P getPresenter() {
        // Null until the delegate calls setPresenter while the view is created; a call before that
        // returns null.
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        // Unchecked cast: a subclass must itself implement V, or the mismatch surfaces where the
        // view is used as V.
        return (V) this;
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        // Fixed false in this base; a subclass overrides it to give the delegate a different
        // answer.
        return false;
    }
}
