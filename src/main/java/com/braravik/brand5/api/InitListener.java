/*
 * Set through InitRequest.setListener; called after every start-up answer that is a JSON object.
 */
package com.braravik.brand5.api;

/** Told when the start-up data (InitRequest) has arrived. */
public interface InitListener {
	void onInitFinished();
}
