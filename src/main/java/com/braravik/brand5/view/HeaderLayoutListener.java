/*
 * Runs at the first global layout that reaches it. It copies the header container's height into
 * the list's pullThreshold and then unregisters itself, so later layouts leave the threshold
 * unchanged.
 */
package com.braravik.brand5.view;

import android.view.ViewTreeObserver;

/**
 * Once IOSListView's header is laid out, the height of its refresh area becomes the distance a pull
 * must pass to start a refresh.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final IOSListView listView;

	HeaderLayoutListener(IOSListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.pullThreshold = listView.headerContainer.getHeight();
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
