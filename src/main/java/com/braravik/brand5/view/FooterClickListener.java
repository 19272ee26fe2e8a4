/*
 * Turns a footer tap into IOSListView.startLoadMore for the list view it was created with.
 */
package com.braravik.brand5.view;

import android.view.View;

/**
 * A click on IOSListView's footer asks for the next page.
 */
class FooterClickListener implements View.OnClickListener {

	private final IOSListView listView;

	FooterClickListener(IOSListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
