/*
 * Implemented by the list's owner to fetch the next page or to refresh the content.
 */
package com.braravik.brand5.view;

/**
 * Called by IOSListView when its footer asks for the next page and when its header is released
 * for a refresh.
 */
public interface LoadMoreListener {

	void onLoadMore();

	void onRefresh();
}
