/*
 * A single callback; EmptyStateView shows its loading state before calling it.
 */
package com.braravik.brand5.view;

/**
 * Called when the retry on an EmptyStateView is tapped.
 */
public interface OnRefreshListener {

	void onRetry();
}
