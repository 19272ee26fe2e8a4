/*
 * Callback for a tap on the controller; it receives the tapped view.
 */
package com.fenvolin.lib.analysis.view;

import android.view.View;

public interface OnControllerTapListener {
	public void onControllerTap(View view);
}
