/*
 * Lifecycle hooks an activity-style host forwards to its delegate, plus two calls for crossing a
 * configuration change: one returns the object to keep, the other returns the host's own part of
 * what was kept.
 */
package com.braravik.brand5.mvp.delegate;

import android.os.Bundle;

import com.android.internal.util.Predicate;
import com.braravik.brand5.mvp.Presenter;

public interface MvpDelegate<V, P extends Presenter<V>> {
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }

    void onStart();

    void onCreate(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onPause();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onStop();

    void onDestroy();

    void onRestart();

    void onDetach();

    Object onRetainCustomNonConfigurationInstance();

    Object getRetainedInstance();
}
