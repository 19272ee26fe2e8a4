package com.fenvolin.widget;

import android.view.View;
import android.widget.ListAdapter;

/**
 * A ListAdapter with hooks for view recycling, loading state, item keys and column placement.
 */
public interface StaggeredGridAdapter extends ListAdapter {

    /**
     * Called when a view is put back into the scrap heap.
     */
    public void recycleView(View view);

    public void setLoading(boolean loading);

    public boolean hasMore();

    public String getItemKey(int position);

    public int getItemColumn(int position, int column);
}
