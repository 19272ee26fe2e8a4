package com.fenvolin.widget;

/**
 * A screen's listener for both ends of a pull-to-refresh list: onRefresh for the pull-down at the
 * top, onLoadMore for the next page at the bottom.
 */
public interface ListViewListener extends RefreshListener, LoadMoreListener {
}
