/*
 * Drives a presenter through an activity's lifecycle for a host reached through an
 * MvpRetainCallback. onCreate reuses a presenter carried across a configuration change or has the
 * PresenterManager create one, then attaches the view; later hooks forward to the presenter when
 * one exists. A RetainedState carries the presenter and the host's own object across the change.
 */
package com.braravik.brand5.mvp.delegate;

import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.Presenter;

public class MvpDelegateImpl<V, P extends Presenter<V>>
        implements MvpDelegate {

    protected MvpRetainCallback<V, P> callback;
    protected PresenterManager<V, P> presenterDelegate;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public MvpDelegateImpl(MvpRetainCallback<V, P> callback) {
        if (callback == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }
        this.callback = callback;
    }

    /**
     * Created lazily on first use and then reused, so all hooks share one manager bound to the
     * same callback.
     */
    protected PresenterManager<V, P> getPresenterDelegate() {
        if (presenterDelegate == null) {
            presenterDelegate = new PresenterManager<V, P>(callback);
        }
        return presenterDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        RetainedState retainedState =
                (RetainedState) callback.getLastCustomNonConfigurationInstance();
        // A retained presenter is handed back to the host instead of creating one; a RetainedState
        // holding only the host's object falls through to ensurePresenter.
        if (retainedState != null && retainedState.presenter != null) {
            callback.setPresenter((P) retainedState.presenter);
        } else {
            getPresenterDelegate().ensurePresenter();
        }
        // Must come after the branch above, because attachView throws when the host still has no
        // presenter.
        getPresenterDelegate().attachView();
        Presenter presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override
    public void onStart() {
        // Reads shouldInstanceBeRetained again on each start, so the presenter's retain flag
        // follows the host's current answer.
        getPresenterDelegate().setRetainInstance();
    }

    @Override
    public void onResume() {
        Presenter presenter = callback.getPresenter();
        if (presenter != null) {
            presenter.onResume();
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
    public void onRestart() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        Presenter mosbyNonConfigInstance = null;
        if (callback.shouldInstanceBeRetained()) {
            mosbyNonConfigInstance = callback.getPresenter();
        }
        Object nonMosbyNonConfigInstance = callback.onRetainNonMosbyCustomNonConfigurationInstance();

        // Stays null when there is nothing to keep; a wrapper is built when either part is
        // non-null, e.g. presenter null and host object non-null.
        RetainedState retainedState = null;
        if (mosbyNonConfigInstance != null
                || nonMosbyNonConfigInstance != null) {
            retainedState = new RetainedState(mosbyNonConfigInstance,
                    nonMosbyNonConfigInstance);
        }
        return retainedState;
    }

    @Override
    public Object getRetainedInstance() {
        Object retainedInstance = null;
        RetainedState retainedState =
                (RetainedState) callback.getLastCustomNonConfigurationInstance();
        if (retainedState != null) {
            retainedInstance = retainedState.nonConfigInstance;
        }
        return retainedInstance;
    }
}
