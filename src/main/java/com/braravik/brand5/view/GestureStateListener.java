package com.braravik.brand5.view;

/**
 * onGestureProgress receives both the previous and the new X and Y positions.
 */
public interface GestureStateListener {
    void onGestureStart();

    void onGestureProgress(int oldX, int newX, int oldY, int newY);

    void onGestureEnd();
}
