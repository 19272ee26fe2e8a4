/*
 * Click handler that only delegates to FavoriteFragment.exitEditMode, sending no cancel request.
 */
package com.braravik.brand5.fragment;

import android.view.View;

/**
 * The favourites' edit bar: leaves edit mode without deleting.
 */
class ExitEditClickListener implements View.OnClickListener {

	private final FavoriteFragment fragment;

	ExitEditClickListener(FavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.exitEditMode();
	}
}
