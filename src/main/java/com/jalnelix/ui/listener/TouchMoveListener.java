/*
 * Callbacks for each stage of a touch gesture, with coordinates on down and move.
 */
package com.jalnelix.ui.listener;

public interface TouchMoveListener {
    void onTouchDown(float x, float y);

    void onTouchUp();

    void onTouchMove(float x, float y);

    void onTouchCancel();

    void onTouchEnd();
}
