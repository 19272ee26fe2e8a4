/*
 * Holds the touch state shared with ItemTouchHandler and places footer views on a
 * HeaderFooterAdapter. getInstance lazily creates one shared object, and the public constructor
 * also allows separate ones. addTouchHandler wires up an ItemTouchHandler that reads and writes
 * this object's pointer id, drag flag, move count and down point. The footer methods act only when
 * the RecyclerView's adapter is a HeaderFooterAdapter, and they take the span size from the layout
 * manager.
 */
package com.jalnelix.ui.recycler;

import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.jalnelix.ui.headerfooter.HeaderFooterAdapter;

public class RecyclerViewUtils {
    private static RecyclerViewUtils instance;

    private final String tag = "RecyclerViewUtils";
    /**
     * -1 equals MotionEvent.INVALID_POINTER_ID, the value ItemTouchHandler restores after each
     * gesture.
     */
    int activePointerId = -1;
    boolean isDragging = false;
    /**
     * Count of intercepted events other than down, up and cancel in the current gesture; it is
     * compared against 4 on release.
     */
    int moveCount = 0;
    /**
     * Down position in RecyclerView coordinates, the origin for move distances.
     */
    float downX;
    float downY;

    public RecyclerViewUtils() {
    }

    public static RecyclerViewUtils getInstance() {
        if (instance == null) {
            synchronized (RecyclerViewUtils.class) {
                if (instance == null) {
                    instance = new RecyclerViewUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The hit rectangle is in parent coordinates, like the event, so a down inside the view is
     * forwarded and starts dragging, and one outside does not.
     */
    final void dispatchDownEvent(View targetView, MotionEvent event, int pointerIndex) {
        float x = MotionEventCompat.getX(event, pointerIndex);
        float y = MotionEventCompat.getY(event, pointerIndex);
        Rect rect = new Rect();
        targetView.getHitRect(rect);
        if (rect.contains((int) x, (int) y)) {
            // 传递给targetView
            event.offsetLocation(-targetView.getLeft(), -targetView.getTop());
            targetView.dispatchTouchEvent(event);
            event.offsetLocation(targetView.getLeft(), targetView.getTop());
            isDragging = true;
        } else {
            isDragging = false;
        }
    }

    /**
     * Only recomputes the flag and dispatches nothing. Dragging holds while the motion is more
     * horizontal than vertical and the pointer is over the view: dx 30, dy 10 gives true, and dx
     * 10, dy 30 gives false.
     */
    final void dispatchMoveEvent(View targetView, MotionEvent event, int pointerIndex) {
        float x = MotionEventCompat.getX(event, pointerIndex);
        float y = MotionEventCompat.getY(event, pointerIndex);
        float dx = x - downX;
        float dy = y - downY;
        float absx = Math.abs(dx);
        float absy = Math.abs(dy);
        Rect rect = new Rect();
        targetView.getHitRect(rect);
        if (absx > absy && rect.contains((int) x, (int) y)) {
            isDragging = true;
        } else {
            isDragging = false;
        }
    }

    public void onFooterAttached(RecyclerView recyclerView, View view) {
        //当前recyclerView已经attach过HeaderFooterAdapter了
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerAdapter = (HeaderFooterAdapter) adapter;

            //判断当前的LayoutManager
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The footer spans the full row: the span count for a grid or staggered grid, 1
            // otherwise; a 3-column GridLayoutManager gives 3.
            int spanSize = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : layoutManager instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager) layoutManager).getSpanCount() : 1;
            headerAdapter.addFooterView(view, spanSize);
        }
    }

    public void onFooterShown(RecyclerView recyclerView, View view) {
        //当前recyclerView已经attach过HeaderFooterAdapter了
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerAdapter = (HeaderFooterAdapter) adapter;
            // The view goes in through setHeaderView, and only when the adapter has no header yet,
            // so a call with a header already present changes nothing.
            if (!headerAdapter.hasHeader()) {
                //判断当前的LayoutManager
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int spanSize = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : layoutManager instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager) layoutManager).getSpanCount() : 1;
                headerAdapter.setHeaderView(view, spanSize);
            }
        }
    }

    public void onFooterRemoved(RecyclerView recyclerView, View view) {
        //当前recyclerView已经attach过HeaderFooterAdapter了
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderFooterAdapter) {
            HeaderFooterAdapter headerAdapter = (HeaderFooterAdapter) adapter;
            // Removes through removeHeaderView, the same slot that onFooterShown fills.
            headerAdapter.removeHeaderView(view);
        }
    }

    /**
     * 为recyclerView绑定touch事件分发
     *
     * @param target 需要被绑定事件分发的view
     */
    public void addTouchHandler(RecyclerView recyclerView, View target) {
        // Each call registers another handler, and all of them share this object's touch state.
        ItemTouchHandler touchHandler = new ItemTouchHandler(this, target);
        recyclerView.addOnItemTouchListener(touchHandler);
    }
}
