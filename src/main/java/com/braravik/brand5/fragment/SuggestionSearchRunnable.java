/*
 * Runnable wrapper around SearchSuggestionFragment.fetchSuggestions, so the lookup can be
 * scheduled as a task.
 */
package com.braravik.brand5.fragment;

/**
 * Runs SearchSuggestionFragment's lookup once typing has paused.
 */
class SuggestionSearchRunnable implements Runnable {

	private final SearchSuggestionFragment fragment;

	SuggestionSearchRunnable(SearchSuggestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.fetchSuggestions();
	}
}
