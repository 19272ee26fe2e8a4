/*
 * One marker: the rectangle used for drawing and hit tests, and its label.
 */
package com.fenvolin.lib.analysis.view;

import android.graphics.Rect;

class MarkerItem {
	public Rect bounds;
	public String label;
}
