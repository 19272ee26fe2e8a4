/*
 * Callback for a long press; the label is null when no marker lies under the press.
 */
package com.fenvolin.lib.analysis.view;

public interface OnMarkerLongPressListener {
	public void onMarkerLongPress(String markerLabel);
}
