/*
 * Click handler that calls SplashActivity.enterMain on the guide fragment's host; when the
 * fragment is detached or hosted by another activity the click does nothing.
 */
package com.braravik.brand5.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.braravik.brand5.SplashActivity;

/**
 * The guide's button: leaves the splash screen that shows the guide for the main screen.
 */
class NextClickListener implements View.OnClickListener {

	private final GuideFragment fragment;

	NextClickListener(GuideFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		if (activity instanceof SplashActivity) {
			((SplashActivity) activity).enterMain();
		}
	}
}
