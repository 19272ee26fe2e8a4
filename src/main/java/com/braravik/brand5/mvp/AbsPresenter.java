/*
 * Implements Presenter by keeping the view in a WeakReference and forwarding lifecycle calls to
 * empty hooks that subclasses override. Only onCreate, onViewCreated, onResume and onDestroy call
 * hooks; onStart, onPause and onStop do nothing here. attachView must run before getView can
 * return a view, and onAttach runs inside it.
 */
package com.braravik.brand5.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds the view weakly (the delegates never detach it) and turns the lifecycle calls into the hooks
 * the presenters override: init and onCreatePresenter on create (for a fragment's presenter, when its
 * view is made, followed by onCreateView), onShow and onViewShown on resume, onViewDestroyed on destroy.
 * onStart and onStop come as the screen starts and stops.
 */
public abstract class AbsPresenter<V> implements Presenter<V> {

    private WeakReference<V> viewRef;
    private boolean retainInstance;

    @Override
    public void attachView(V view) {
        // Each call replaces the reference, so attaching a second view drops the first.
        viewRef = new WeakReference<V>(view);
        onAttach();
    }

    /**
     * @return the view, or null once it is gone
     */
    public V getView() {
        // Null before attachView, after the view has been collected, or after onDestroy cleared
        // the reference.
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void setRetainInstance(boolean retain) {
        retainInstance = retain;
    }

    @Override
    public void onCreate() {
        init();
        onCreatePresenter();
    }

    /**
     * A fragment's presenter is made with the fragment's view and gets no onCreate of its own: it is
     * created here.
     */
    @Override
    public void onViewCreated() {
        // Calls onCreate, so init and onCreatePresenter run before onCreateView.
        onCreate();
        onCreateView();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        onShow();
        onViewShown();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        onViewDestroyed();
        // A retained presenter keeps its reference through destroy, so getView may still return
        // the old view; otherwise the reference is cleared and getView returns null.
        if (!retainInstance && viewRef != null) {
            viewRef.clear();
        }
    }

    public void onAttach() {
    }

    public void init() {
    }

    public void onCreatePresenter() {
    }

    public void onCreateView() {
    }

    public void onShow() {
    }

    public void onViewShown() {
    }

    public void onLoad() {
    }

    public void onViewDestroyed() {
    }
}
