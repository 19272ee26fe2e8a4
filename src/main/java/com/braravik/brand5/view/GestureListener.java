/*
 * Callbacks for the back swipe: a check at touch-down that decides whether the swipe may begin,
 * plus notices for touch-up, movement and a finished back.
 */
package com.braravik.brand5.view;

import android.view.MotionEvent;

/**
 * The older pages' back gesture (activity.BaseActivity): onGestureTouchDown says whether a fling
 * that starts at this touch may go back; BackGestureView reaches it through BackGestureCallback.
 */
public interface GestureListener {
    void onGestureBack();

    boolean onGestureTouchDown(MotionEvent event);

    boolean onGestureTouchUp(MotionEvent event);

    void onGestureMove();
}
