/*
 * Maps t in 0..1 to (t-1)^5+1: 0 gives 0, 0.5 gives 0.96875 and 1 gives 1.
 */
package com.braravik.brand5.view;

import android.view.animation.Interpolator;

/**
 * PromotionContentView's scroll curve: fast at first, easing out at the end (quintic).
 */
class ScrollInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float t) {
		t -= 1.0f;
		return t * t * t * t * t + 1.0f;
	}
}
