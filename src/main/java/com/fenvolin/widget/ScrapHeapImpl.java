/*
 * First-in, first-out pool of item views. recycle lets the grid's adapter release a view and then
 * queues it, and obtain hands the views back in the same order.
 */
package com.fenvolin.widget;

import android.view.View;

import com.android.internal.util.Predicate;

import java.util.LinkedList;
import java.util.Queue;

class ScrapHeapImpl implements ScrapHeap {

    final StaggeredGridAdapterView gridView;

    private Queue<View> scrapViews;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ScrapHeapImpl(StaggeredGridAdapterView gridView) {
        this.gridView = gridView;
        scrapViews = new LinkedList<View>();
    }

    @Override
    public void recycle(View view) {
        if (gridView.adapter != null) {
            gridView.adapter.recycleView(view);
        }
        scrapViews.offer(view);
    }

    @Override
    public View obtain() {
        // Queue.poll returns null when the pool is empty, so callers must handle that case.
        return scrapViews.poll();
    }

    @Override
    public void clear() {
        scrapViews.clear();
    }
}
