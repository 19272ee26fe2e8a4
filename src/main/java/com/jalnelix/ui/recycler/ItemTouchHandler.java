/*
 * Forwards touch events from a RecyclerView to one chosen view, using the pointer id, drag flag,
 * move count and down point stored on a RecyclerViewUtils object. On a down event the interceptor
 * asks the utils whether the touch lands inside the view, and later events update the drag flag.
 * While that flag is true, the RecyclerView stops handling the gesture itself and routes the rest
 * through onTouchEvent. Up and cancel reset the shared state, so the next gesture starts from zero
 * moves and no drag.
 */
package com.jalnelix.ui.recycler;

import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

final class ItemTouchHandler implements RecyclerView.OnItemTouchListener {
    final RecyclerViewUtils utils;
    private View itemView;

    public ItemTouchHandler(RecyclerViewUtils utils, View item) {
        this.utils = utils;
        this.itemView = item;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The pointer id is read from index 0 on every event, so the handler follows whichever
        // pointer the event lists first.
        utils.activePointerId = MotionEventCompat.getPointerId(e, 0);
        final int action = MotionEventCompat.getActionMasked(e);
        final int activePointerIndex = MotionEventCompat.findPointerIndex(e, utils.activePointerId);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                utils.downX = e.getX();
                utils.downY = e.getY();
                utils.dispatchDownEvent(itemView, e, activePointerIndex);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A short gesture (fewer than 4 intercepted moves) that is still marked as
                // dragging gets its up or cancel passed to the view, so a tap inside the view
                // reaches it as a complete down/up pair.
                if (utils.moveCount < 4 && utils.isDragging) {
                    dispatchToItem(e);
                }
                utils.moveCount = 0;
                utils.activePointerId = MotionEvent.INVALID_POINTER_ID;
                utils.isDragging = false;
            }
            break;
            default:
                // Any other action counts toward moveCount and recomputes isDragging, but only
                // while the pointer is still present in the event.
                if (utils.activePointerId == MotionEvent.INVALID_POINTER_ID || activePointerIndex < 0) {
                    //no-op
                } else {
                    ++utils.moveCount;
                    utils.dispatchMoveEvent(itemView, e, activePointerIndex);
                }
                break;
        }

        // Returning true makes the RecyclerView send the remaining events of this gesture to
        // onTouchEvent instead of scrolling with them.
        return utils.isDragging;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        utils.activePointerId = MotionEventCompat.getPointerId(e, 0);
        if (utils.activePointerId == MotionEvent.INVALID_POINTER_ID) {
            return;
        }
        int action = MotionEventCompat.getActionMasked(e);
        final int activePointerIndex = MotionEventCompat.findPointerIndex(e, utils.activePointerId);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (activePointerIndex >= 0) {
                    // Moves are forwarded without a drag check because this method only runs after
                    // the interceptor returned true.
                    dispatchToItem(e);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (activePointerIndex >= 0) {
                    dispatchToItem(e);
                }
                utils.moveCount = 0;
                utils.activePointerId = MotionEvent.INVALID_POINTER_ID;
                utils.isDragging = false;
            }
            break;
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionEventCompat.getActionIndex(e);
                final int pointerId = MotionEventCompat.getPointerId(e, pointerIndex);
                if (pointerId == utils.activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    utils.activePointerId = MotionEventCompat.getPointerId(e,
                            newPointerIndex);
                }
                break;
            }
        }
    }

    private void dispatchToItem(MotionEvent e) {
        // The view's left and top are subtracted so the view gets its own coordinates, then added
        // back because the same event continues through the RecyclerView. For example, (120, 340)
        // over a view at left 0, top 300 arrives as (120, 40).
        final float dx = itemView.getLeft();
        final float dy = itemView.getTop();
        e.offsetLocation(-dx, -dy);
        itemView.dispatchTouchEvent(e);
        e.offsetLocation(dx, dy);
    }
}
