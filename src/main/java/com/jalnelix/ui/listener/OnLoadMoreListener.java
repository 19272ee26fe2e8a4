/*
 * Single callback fired when more list data should be loaded.
 */
package com.jalnelix.ui.listener;

/**
 * LoadMore 监听器
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
