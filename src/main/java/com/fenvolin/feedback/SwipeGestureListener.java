/*
 * Turns horizontal flings into page changes on the owning SwipeLayout, which feeds its touch
 * events into a GestureDetector built around this listener. Only onFling acts; the other callbacks
 * do nothing and report events as unconsumed.
 */
package com.fenvolin.feedback;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.internal.util.Predicate;

class SwipeGestureListener implements GestureDetector.OnGestureListener {

    final SwipeLayout layout;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    SwipeGestureListener(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts only when horizontal travel exceeds a fifth of the screen width,
        // truncated to int: on a 1080-pixel-wide screen that is 216 pixels, and velocity is not
        // consulted.
        int flingDistance = (int) (SwipeLayout.getScreenWidth(layout.getContext()) * 0.2f);
        if (e1 == null || e2 == null) {
            return false;
        }

        // swipe/fling to the right
        if (e2.getX() - e1.getX() > flingDistance) {
            layout.swipeToPrevious();
            return true;
        }
        // swipe/fling to left
        if (e1.getX() - e2.getX() > flingDistance) {
            layout.swipeToNext();
            return true;
        }

        return false;
    }
}
