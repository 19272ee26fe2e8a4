/*
 * Channel and category picks pass the whole Category. The fixed entries pass only a number, so the
 * receiver branches on it.
 */
package com.braravik.brand5.view;

import com.braravik.brand5.model.Category;

/**
 * What ControlView (the sliding channel menu) reports to MainActivity: a hot channel or a
 * category picked, or one of its two fixed entries (jump type 1 favourites, 2 settings).
 */
public interface OnChannelSelectedListener {

	void onChannelSelected(Category category);

	void onTabSelected(int jumpType);
}
