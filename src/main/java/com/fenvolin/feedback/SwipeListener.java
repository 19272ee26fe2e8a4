package com.fenvolin.feedback;

import android.view.MotionEvent;

import com.android.internal.util.Predicate;

/**
 * Supplies SwipeLayout's permission checks and page-change callbacks.
 */
public interface SwipeListener {
    /**
     * Set when the interface is initialised. begin$ always returns true, and its print never runs
     * because Boolean.FALSE unboxes to false.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
        return true;
    }
    
    /**
     * Checks if can swipe to previous page.
     * @param e an ACTION_DOWN event at the position where the gesture started
     * @return true if can swipe to previous page
     */
    boolean canSwipePrevious(MotionEvent e);
    
    /**
     * Called when the user flings to the right.
     */
    void onPreviousPage();

    /**
     * Checks if can swipe to next page.
     * @param e an ACTION_DOWN event at the position where the gesture started
     * @return true if can swipe to next page
     */
    boolean canSwipeNext(MotionEvent e);
    
    /**
     * Called when the user flings to the left.
     */
    void onNextPage();
}
