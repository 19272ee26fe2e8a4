/*
 * Scroll listener that hides the keyboard when the user starts dragging the suggestion list;
 * flings, idle states and a detached fragment leave it as it is.
 */
package com.braravik.brand5.fragment;

import android.widget.AbsListView;

import com.braravik.brand5.utils.UiUtil;

/**
 * Scrolling the suggestions puts the keyboard away.
 */
class SuggestionScrollListener implements AbsListView.OnScrollListener {

	private final SearchSuggestionFragment fragment;

	SuggestionScrollListener(SearchSuggestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.getActivity() != null) {
			UiUtil.hideKeyboard(fragment.getActivity());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
