/*
 * Plain mutable holder. The constructor sets position, title, page class and arguments, while view
 * and listener are set afterwards and stay null until then.
 */
package com.braravik.brand5.bean;

import android.os.Bundle;
import android.view.View;

/**
 * One tab of a TabPagerAdapter: its position, title, the fragment class of its page with that
 * page's arguments, the tab's own view (the title shows when there is none) and who is told of
 * its selection.
 */
public class TabInfo {

	public int position;
	public String title;
	public Class<?> fragmentClass;
	/**
	 * Stored as given and may be null.
	 */
	public Bundle args;
	public View view;
	public TabListener listener;

	public TabInfo(int position, String title, Class<?> fragmentClass, Bundle args) {
		this.position = position;
		this.title = title;
		this.fragmentClass = fragmentClass;
		this.args = args;
	}

	/**
	 * Replaces any earlier listener; null removes it.
	 */
	public void setTabListener(TabListener listener) {
		this.listener = listener;
	}
}
