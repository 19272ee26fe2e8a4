/*
 * Lists the calls a delegate makes: attaching the view, retention, then lifecycle steps in screen
 * order.
 */
package com.braravik.brand5.mvp;

/**
 * What the delegates call on a presenter over its screen's lifecycle.
 */
public interface Presenter<V> {

    void attachView(V view);

    void setRetainInstance(boolean retain);

    void onCreate();

    void onViewCreated();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
