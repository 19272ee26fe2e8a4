/*
 * Each callback gets the tab's TabInfo as well as the fragment, so one listener can serve several
 * tabs and still tell them apart.
 */
package com.braravik.brand5.bean;

import android.support.v4.app.Fragment;

/**
 * Told when a tab of a TabPagerAdapter is selected, left or tapped again, with the tab and its
 * page's fragment (null while that page has not been made yet).
 */
public interface TabListener {

	void onTabSelected(TabInfo tabInfo, Fragment fragment);

	void onTabUnselected(TabInfo tabInfo, Fragment fragment);

	void onTabReselected(TabInfo tabInfo, Fragment fragment);
}
