/*
 * Callback that StaggeredGridView calls at the end of each onLayout.
 */
package com.fenvolin.widget;

public interface LayoutListener {

    public void onLayout(StaggeredGridView view);
}
