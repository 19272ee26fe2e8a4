/*
 * Turns horizontal flings into back and forward navigation on the owning BackGestureView and
 * ignores every other gesture event.
 */
package com.braravik.brand5.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.braravik.brand5.utils.AppUtil;

class BackGestureListener implements GestureDetector.OnGestureListener {
    final BackGestureView gestureView;

    BackGestureListener(BackGestureView gestureView) {
        this.gestureView = gestureView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;

        // A fling counts only if the finger travels more than a fifth of the screen width, e.g.
        // 216 px on a 1080 px screen; velocities are ignored.
        int swipeThreshold = (int) (AppUtil.getScreenWidth() * 0.2f);

        if (e1 != null && e2 != null) {
            // Rightward travel (end x greater than start x) means back and leftward means forward;
            // a 300 px drag right against a 216 px threshold calls notifyBack.
            if ((e2.getX() - e1.getX() > swipeThreshold)) {
                gestureView.notifyBack();
                handled = true;
            } else if ((e1.getX() - e2.getX() > swipeThreshold)) {
                gestureView.notifyForward();
                handled = true;
            } else {
                // 未通过检查
            }
        } else {
            // 手势没有结束, 不需要处理.
        }
        return handled;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
