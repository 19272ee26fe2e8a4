/*
 * A ScrollView that reports scroll gestures to a GestureStateListener. onScrollChanged forwards
 * every position change as onGestureProgress. After the finger lifts, a task polls the Y position
 * every 100 ms, calling onGestureStart while it keeps changing and onGestureEnd once it settles.
 * With scrollListener null, all reports are skipped but polling still runs.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.android.internal.util.Predicate;

public class ScrollViewX extends ScrollView {
    /**
     * Y position seen at the previous poll or at finger lift; the poll compares against it.
     */
    int lastScrollY;
    Runnable scrollCheckTask;
    GestureStateListener scrollListener;

    // Never runs; it only references Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollDetection();
    }

    public ScrollViewX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollDetection();
    }

    private void initScrollDetection() {
        // Polls the scroll position until it stops changing
        scrollCheckTask = new Runnable() {
            public void run() {
                int newPosition = getScrollY();

                // When two polls 100 ms apart see the same Y, onGestureEnd is called and polling
                // ends. While Y keeps changing, onGestureStart is called on each poll.
                if (lastScrollY == newPosition) {
                    if (scrollListener != null)
                        scrollListener.onGestureEnd();
                } else {
                    if (scrollListener != null)
                        scrollListener.onGestureStart();

                    lastScrollY = getScrollY();
                    postDelayed(scrollCheckTask, 100);
                }
            }
        };

        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Recording Y at lift means that, if no fling follows, the first poll sees no
                    // change and reports the end at once.
                    lastScrollY = getScrollY();
                    postDelayed(scrollCheckTask, 100);
                }

                // Returning false leaves the event to ScrollView, so normal scrolling and flinging
                // still happen.
                return false;
            }
        });
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);

        if (scrollListener != null)
            scrollListener.onGestureProgress(x, y, oldX, oldY);
    }
}
