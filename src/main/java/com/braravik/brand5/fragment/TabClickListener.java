/*
 * Click handler for a view inside a tab: takes the parent's String tag as the tab id and selects
 * it; no parent, a non-String tag or no tabHost means nothing happens.
 */
package com.braravik.brand5.fragment;

import android.view.View;

/**
 * A click on a tab's divider selects that tab, as a click on the rest of the tab does.
 */
class TabClickListener implements View.OnClickListener {

	private final PagerTabFragment fragment;

	TabClickListener(PagerTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		View tab = (View) v.getParent();
		if (tab != null && tab.getTag() instanceof String && fragment.tabHost != null) {
			fragment.tabHost.setCurrentTabByTag((String) tab.getTag());
		}
	}
}
