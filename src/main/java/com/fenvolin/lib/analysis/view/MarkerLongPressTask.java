/*
 * Delayed task that turns a held press into a long click, reporting the marker label at the stored
 * press point.
 */
package com.fenvolin.lib.analysis.view;

final class MarkerLongPressTask implements Runnable {
	final MarkerLayerFrameView owner;
	
	private float pressX;
	private float pressY;

	MarkerLongPressTask(MarkerLayerFrameView owner) {
		this.owner = owner;
	}
	
	public void setPressPoint(float x,float y){
		pressX = x;
		pressY = y;
	}
	
	@Override
	public void run() {
		// Does nothing once the press has ended; setting longPressed keeps the up from also
		// clicking, and the label passed on may be null.
		if (owner.isPressed()) {
			owner.performLongClick();
			owner.longPressed = true;
			if (owner.longPressListener != null) {
				String marker = owner.findMarkerAt(pressX, pressY);
				owner.longPressListener.onMarkerLongPress(marker);
			}
		}
	}

}
