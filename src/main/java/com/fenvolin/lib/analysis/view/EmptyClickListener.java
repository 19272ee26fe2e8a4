package com.fenvolin.lib.analysis.view;

import android.view.View;

// Click listener that does nothing.
class EmptyClickListener implements View.OnClickListener{
	/**
	 * Stateless, so one instance can serve any number of views.
	 */
	@Override
	public void onClick(View view) {}
}
