package com.braravik.brand5.view;

import android.view.View;
import android.widget.LinearLayout;

public class SignleADView extends LinearLayout implements View.OnClickListener {

	/**
	 * Only subclasses can construct it. The click handler ignores every click.
	 */
	protected SignleADView() {
		super(null);
	}

	@Override
	public void onClick(View v) {
		
	}
}
