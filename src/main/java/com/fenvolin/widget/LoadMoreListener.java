/*
 * Callback that StaggeredGridView calls from startLoading to begin a load-more.
 */
package com.fenvolin.widget;

public interface LoadMoreListener {

    public void onLoadMore();
}
