/*
 * Runnable wrapper that calls FavoriteFragment.requestList with kind 103 and false, so the check
 * can be scheduled as a task.
 */
package com.braravik.brand5.fragment;

/**
 * FavoriteFragment's delayed silent check: asks for the first page again (kind 103) and compares
 * it with the items held.
 */
class RefreshTask implements Runnable {

	private final FavoriteFragment fragment;

	RefreshTask(FavoriteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.requestList(103, false);
	}
}
