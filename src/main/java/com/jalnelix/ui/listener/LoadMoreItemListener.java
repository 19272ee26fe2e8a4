/*
 * Callbacks a footer view implements to show load-more starting or being reset.
 */
package com.jalnelix.ui.listener;

public interface LoadMoreItemListener {
    void onLoadMoreStart();

    void onLoadMoreReset();
}
