/*
 * Holds one raw payload and judges it in isValid, which parses it again on every call.
 */
package com.braravik.brand5.push;

import com.braravik.brand5.jump.JumpHandler;
import com.braravik.brand5.jump.JumpTarget;

/**
 * Checks a push payload of the older receiver: JSON with a title and a jump the app can run
 * (see PushManager.parseTarget).
 */
public class PayloadValidator {

	private final String payload;

	public PayloadValidator(String payload) {
		this.payload = payload;
	}

	public boolean isValid() {
		JumpTarget target = PushManager.parseTarget(payload);
		// parseTarget turns a missing title into "", so the length check rejects it just as it
		// rejects a null target.
		return target != null && target.title != null && target.title.length() > 0
				&& JumpHandler.canJump(target);
	}
}
