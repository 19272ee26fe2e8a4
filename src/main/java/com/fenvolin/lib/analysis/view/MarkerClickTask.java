/*
 * Runnable that calls performClick on its marker view, so the click can be posted to the view's
 * queue.
 */
package com.fenvolin.lib.analysis.view;

final class MarkerClickTask implements Runnable {
	final MarkerLayerFrameView owner;

	MarkerClickTask(MarkerLayerFrameView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run(){
		owner.performClick();
	}
}
