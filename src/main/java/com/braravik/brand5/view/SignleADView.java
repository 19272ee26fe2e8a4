/*
 * A bare LinearLayout with only a protected constructor and a click handler that does nothing.
 */
package com.braravik.brand5.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class SignleADView extends LinearLayout implements View.OnClickListener {

	protected SignleADView(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		
	}
}
