/*
 * Plain holder that TabPagerAdapter fills in addTab and reads in getItem to make a tab's page.
 */
package com.braravik.brand5.fragment;

import android.os.Bundle;

/**
 * One tab of a PagerTabFragment: the fragment class of its page, that page's arguments and the
 * tab's title.
 */
public class TabInfo {

	public Class<?> fragmentClass;
	public Bundle args;
	public String title;
}
