/*
 * Watches every touch on its way to the children without consuming any. It keeps a copy of the
 * latest down event and feeds each event to a GestureDetector, whose listener calls notifyBack or
 * notifyForward. Those ask the callback, with the stored down event, whether the gesture is
 * allowed before acting on it.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps a screen's content (BaseActivity.setContentView) and turns a horizontal fling into the
 * listener's back or forward, when the listener allows it for the touch that started the fling.
 */
public class BackGestureView extends FrameLayout {

    private final GestureDetector detector;
    private BackGestureCallback listener;
    private MotionEvent downEvent;

    public BackGestureView(Context context) {
        super(context);
        detector = new GestureDetector(context, new BackGestureListener(this));
    }

    public void setListener(BackGestureCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener, nothing is recorded and the detector sees no events.
        if (listener != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The previous copy is recycled before it is replaced, returning it to
                // MotionEvent's pool. A copy is kept because the system reuses the original event
                // after dispatch.
                if (downEvent != null) {
                    downEvent.recycle();
                }
                downEvent = MotionEvent.obtain(ev);
            }
            detector.onTouchEvent(ev);
        }
        // Children still receive every event, because the detector only observes it.
        return super.dispatchTouchEvent(ev);
    }

    void notifyBack() {
        if (listener != null && listener.canBack(downEvent)) {
            listener.onGestureBack();
        }
    }

    void notifyForward() {
        if (listener != null && listener.canForward(downEvent)) {
            listener.onGestureForward();
        }
    }
}
