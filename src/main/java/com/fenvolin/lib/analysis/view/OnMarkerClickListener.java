/*
 * Callback with the label under a click; it is called only for a non-empty label.
 */
package com.fenvolin.lib.analysis.view;

public interface OnMarkerClickListener {
	public void onMarkerClick(String markerLabel);
}
