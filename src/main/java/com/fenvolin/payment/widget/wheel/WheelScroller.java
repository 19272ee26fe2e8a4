/*
 * Turns drags, flings and programmatic scrolls into pixel deltas for a WheelScrollCallback. Drags
 * are reported straight from onTouchEvent. Flings and scroll() run an android Scroller, which a
 * main-thread Handler polls by re-posting its message until the Scroller finishes. A finished
 * scroll run calls settle, which asks the callback to align and then polls a settle run;
 * onScrollEnd is sent only when that run finishes. The scrolling flag makes onScrollStart and
 * onScrollEnd fire once per run.
 */
package com.fenvolin.payment.widget.wheel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 滚轮的滚动器<br>
 * 处理拖动、惯性滑动和平滑滚动，通过{@link WheelScrollCallback}把滚动距离交给{@link WheelView}
 */
public class WheelScroller {
    /** 平滑滚动的默认时长 */
    private static final int SCROLLING_DURATION = 400;
    /** 小于这个距离就算滚动到头 */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    /**
     * The message kind tells the Handler what follows when the Scroller stops: a scroll run leads
     * to settling, and a settle run leads to the end.
     */
    private static final int MESSAGE_SCROLL = 0;
    private static final int MESSAGE_SETTLE = 1;

    private WheelScrollCallback callback;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private int lastScrollY;
    /**
     * Touch Y of the last reported drag step. It moves only when a whole pixel has been reported,
     * so sub-pixel moves add up.
     */
    private float lastTouchedY;
    private boolean scrolling;

    public WheelScroller(Context context, WheelScrollCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }

    /**
     * 平滑滚动
     *
     * @param distance
     *              滚动距离（像素），正数滚向后面的item
     * @param time
     *              时长，0为默认时长
     */
    public void scroll(int distance, int time) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        // The Scroller runs from 0 to distance, and the Handler reports lastScrollY - currY, so a
        // positive distance yields negative deltas. For scroll(100, 0), a first poll at currY 30
        // reports -30.
        scroller.startScroll(0, 0, 0, distance, time != 0 ? time : SCROLLING_DURATION);
        setNextMessage(MESSAGE_SCROLL);
        startScrolling();
    }

    /** 停止滚动 */
    public void stopScrolling() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                scroller.forceFinished(true);
                clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero. A 0.6 px move reports nothing and leaves
                // lastTouchedY in place, so the next 0.6 px adds up to a 1 px step.
                int distanceY = (int) (event.getY() - lastTouchedY);
                if (distanceY != 0) {
                    startScrolling();
                    callback.onScroll(distanceY);
                    lastTouchedY = event.getY();
                }
                break;
        }
        // A release that is no fling settles the wheel at once.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            settle();
        }
        return true;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Dragging is handled in onTouchEvent.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollY = 0;
            // Velocity is negated so a downward fling (positive velocityY) runs the Scroller
            // toward negative Y. The delta lastScrollY - currY then turns that into positive,
            // downward steps, just like a drag. The Y bounds are effectively open.
            scroller.fling(0, lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
            setNextMessage(MESSAGE_SCROLL);
            return true;
        }
    };

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                callback.onScroll(delta);
            }
            // Ends the run once the position equals the final Y, even if the Scroller's duration
            // has not run out.
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                handler.sendEmptyMessage(msg.what);
            } else if (msg.what == MESSAGE_SCROLL) {
                settle();
            } else {
                finishScrolling();
            }
        }
    };

    private void setNextMessage(int message) {
        clearMessages();
        handler.sendEmptyMessage(message);
    }

    private void clearMessages() {
        handler.removeMessages(MESSAGE_SCROLL);
        handler.removeMessages(MESSAGE_SETTLE);
    }

    /** 对齐最近的item，然后结束 */
    private void settle() {
        callback.onScrollSettle();
        setNextMessage(MESSAGE_SETTLE);
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            callback.onScrollStart();
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            callback.onScrollEnd();
            scrolling = false;
        }
    }
}
