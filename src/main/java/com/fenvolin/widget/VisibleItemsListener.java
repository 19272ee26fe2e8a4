/*
 * Callback receiving the positions of the grid items currently in view.
 */
package com.fenvolin.widget;

import java.util.List;

public interface VisibleItemsListener {

    public void onVisibleItemsChanged(StaggeredGridView view, List<Integer> visibleItems);
}
