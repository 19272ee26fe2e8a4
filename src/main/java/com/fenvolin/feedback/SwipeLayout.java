/*
 * A RelativeLayout that takes sideways drags away from its children and turns them into page calls
 * on a SwipeListener. dispatchTouchEvent remembers where each gesture started. Once a drag is
 * mostly horizontal and the listener agrees, onInterceptTouchEvent replays a down event at that
 * point into the GestureDetector and claims the gesture. Later events then reach onTouchEvent, and
 * the detector's fling reaches SwipeGestureListener, which calls swipeToPrevious or swipeToNext.
 */
package com.fenvolin.feedback;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewConfigurationCompat;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.android.internal.util.Predicate;

class SwipeLayout extends RelativeLayout {
    private int touchSlop;
    private Point downPoint = new Point();
    private GestureDetector gestureDetector;
    private SwipeGestureListener gestureHandler = new SwipeGestureListener(this);

    private SwipeListener listener;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SwipeLayout(Context context) {
        super(context);
        // Paging slop scaled for screen density; a third of it, in integer division, is the drag
        // distance needed before interception, so a slop of 24 gives 8 pixels.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        gestureDetector = new GestureDetector(context, gestureHandler);
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded here because dispatch sees the down event before any child can consume it, so
        // intercept can measure drags from the real start point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.y = (int) ev.getY();
            downPoint.x = (int) ev.getX();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (listener != null && e.getAction() == MotionEvent.ACTION_MOVE) {
            float offsetX = e.getX() - downPoint.x;
            float offsetY = e.getY() - downPoint.y;

            // The detector never saw the original down event, so a copy rewritten as a down at the
            // start point gives it the origin onFling measures from.
            MotionEvent down = MotionEvent.obtain(e);
            down.setAction(MotionEvent.ACTION_DOWN);
            down.setLocation(downPoint.x, downPoint.y);

            try {
                // swipe back
                if (offsetX > Math.abs(offsetY) && offsetX > touchSlop / 3 && listener.canSwipePrevious(down)) {
                    onTouchEvent(down);
                    return true;
                } else if (Math.abs(offsetX) > Math.abs(offsetY) && Math.abs(offsetX) > touchSlop / 3
                        && listener.canSwipeNext(down)) {
                    onTouchEvent(down);
                    return true;
                }
            } finally {
                down.recycle();
            }
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    public void swipeToPrevious() {
        if (listener != null) {
            listener.onPreviousPage();
        }
    }

    public void swipeToNext() {
        if (listener != null) {
            listener.onNextPage();
        }
    }

    static int getScreenWidth(Context context) {
        int width = 0;
        Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int curRotation = mDisplay.getWidth();
        int nTempRotation = mDisplay.getRotation();
        if (nTempRotation != Surface.ROTATION_0 && nTempRotation != Surface.ROTATION_180) {
            width = mDisplay.getHeight();
        } else {
            width = mDisplay.getWidth();
        }
        return width;
    }

}
