/*
 * Tab-and-page operations implemented by TabPagerAdapter; the page getters return null for pages
 * not yet made, and getAllFragments skips them.
 */
package com.braravik.brand5.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TabHost;

import java.util.List;

/**
 * The tabs of a PagerTabFragment, each with its page.
 */
public interface TabStrip {

	void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args);

	void selectTab(int index);

	int getTabCount();

	Fragment getFragmentAt(int index);

	/** The page of the selected tab (null before it is made). */
	Fragment getCurrentFragment();

	List<Fragment> getAllFragments();
}
