/*
 * Gives ToolbarActivity the same wiring as MvpNoToolbarActivity: each callback goes to a lazily
 * made MvpDelegateImpl after the superclass call, and the presenter's onStart and onStop are also
 * called directly. Unlike the screen without a toolbar, onStart here reaches every presenter,
 * MvpPresenter included.
 */
package com.braravik.brand5.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.braravik.brand5.mvp.delegate.MvpDelegate;
import com.braravik.brand5.mvp.delegate.MvpDelegateImpl;
import com.braravik.brand5.mvp.delegate.MvpRetainCallback;
import com.braravik.brand5.ui.activity.ToolbarActivity;

/**
 * A screen with the app's toolbar, driven by a presenter. The base's onCreate runs first (it reads
 * the intent extras that createPresenter may use), then the presenter is made and attached.
 */
public abstract class MvpToolbarActivity<V, P extends Presenter<V>> extends ToolbarActivity
        implements MvpRetainCallback<V, P> {

    protected MvpDelegate mvpDelegate;
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
        // There is no null check, so the presenter made during onCreate must already be set;
        // createPresenter is marked NonNull for that reason.
        getPresenter().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
        getPresenter().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMvpDelegate().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        getMvpDelegate().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return getMvpDelegate().onRetainCustomNonConfigurationInstance();
    }

    @NonNull
    public abstract P createPresenter();

    protected MvpDelegate getMvpDelegate() {
        // Lazy, so the delegate exists whichever callback runs first; one delegate serves the
        // whole activity.
        if (mvpDelegate == null) {
            mvpDelegate = new MvpDelegateImpl<V, P>(this);
        }
        return mvpDelegate;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getMvpView() {
        // Unchecked cast: a subclass must implement V, or the mismatch surfaces where the view is
        // used.
        return (V) this;
    }

    @Override
    public boolean shouldInstanceBeRetained() {
        // Fixed false; a subclass overrides it to change what the delegate is told.
        return false;
    }

    @Override
    public Object onRetainNonMosbyCustomNonConfigurationInstance() {
        // Nothing beyond what the delegate keeps is retained across configuration changes.
        return null;
    }
}
