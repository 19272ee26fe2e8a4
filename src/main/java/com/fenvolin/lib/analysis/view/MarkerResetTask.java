/*
 * Clears the owner's pressed state when run from the view's queue.
 */
package com.fenvolin.lib.analysis.view;

final class MarkerResetTask implements Runnable {
	final MarkerLayerFrameView owner;

	MarkerResetTask(MarkerLayerFrameView owner) {
		this.owner = owner;
	}
	
	@Override
	public void run(){
		owner.setPressed(false);
	}
}
