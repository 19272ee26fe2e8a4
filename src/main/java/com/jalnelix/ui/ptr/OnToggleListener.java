package com.jalnelix.ui.ptr;

/**
 * This single-method callback receives the new boolean toggle state.
 */
public interface OnToggleListener {
	/**
	 * Called with the new toggle state.
	 *
	 * @param show the new toggle state
	 */
	public void onToggle(boolean show);
}
