/*
 * Pager adapter that also listens to both the TabHost and the ViewPager, so a tab change moves the
 * pager and a page change moves the tab host. addTab records the page class and arguments in tabs
 * and gives the tab host an empty content view; getItem makes pages from that record, and
 * instantiateItem keeps every page it hands out in pages for the TabStrip getters. selectTab can
 * be called before its tab exists; pendingTab holds the index until addTab makes it valid.
 */
package com.braravik.brand5.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a TabHost and a ViewPager in step: a tab picked shows its page, a page swiped to selects
 * its tab. The tab host's own content is an empty view; the pages live in the pager.
 */
class TabPagerAdapter extends FragmentPagerAdapter implements TabStrip,
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

	private final PagerTabFragment fragment;
	private final Context context;
	private final TabHost tabHost;
	private final ViewPager viewPager;
	private final List<TabInfo> tabs = new ArrayList<TabInfo>();
	/**
	 * Pages by position as instantiateItem returns them, which includes pages FragmentPagerAdapter
	 * finds already in the FragmentManager without calling getItem.
	 */
	private final SparseArray<Fragment> pages = new SparseArray<Fragment>();
	/**
	 * Index waiting for its tab; -1 means none.
	 */
	private int pendingTab = -1;

	TabPagerAdapter(PagerTabFragment fragment, Context context, FragmentManager fm,
			TabHost tabHost, ViewPager viewPager) {
		super(fm);
		this.fragment = fragment;
		this.context = context;
		this.tabHost = tabHost;
		this.viewPager = viewPager;
		tabHost.setOnTabChangedListener(this);
		viewPager.setAdapter(this);
		viewPager.addOnPageChangeListener(this);
	}

	@Override
	public void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		tabSpec.setContent(new EmptyTabFactory(context));
		TabInfo info = new TabInfo();
		info.fragmentClass = fragmentClass;
		info.args = args;
		// Added to tabs before the tab host so list position and tab index stay equal.
		tabs.add(info);
		tabHost.addTab(tabSpec);
		notifyDataSetChanged();
		// selectTab(2) with no tabs stores 2; the third addTab makes the size 3 and selects tab 2.
		if (pendingTab >= 0 && pendingTab < tabs.size()) {
			int tab = pendingTab;
			pendingTab = -1;
			selectTab(tab);
		}
	}

	/**
	 * A tab not yet added is selected as soon as it is.
	 */
	@Override
	public void selectTab(int index) {
		if (index < 0 || index >= tabs.size()) {
			// A negative index is stored too, which cancels any waiting one, since only values of
			// 0 or more are ever applied.
			pendingTab = index;
			return;
		}
		tabHost.setCurrentTab(index);
		viewPager.setCurrentItem(index);
	}

	@Override
	public int getTabCount() {
		return tabs.size();
	}

	@Override
	public Fragment getFragmentAt(int index) {
		return pages.get(index);
	}

	@Override
	public Fragment getCurrentFragment() {
		return pages.get(viewPager.getCurrentItem());
	}

	@Override
	public List<Fragment> getAllFragments() {
		List<Fragment> list = new ArrayList<Fragment>();
		for (int i = 0; i < tabs.size(); i++) {
			Fragment f = pages.get(i);
			if (f != null) {
				list.add(f);
			}
		}
		return list;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabs.get(position);
		// Fragment.instantiate needs the class to have a public no-argument constructor.
		return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment f = (Fragment) super.instantiateItem(container, position);
		pages.put(position, f);
		return f;
	}

	@Override
	public void onTabChanged(String tabId) {
		int position = tabHost.getCurrentTab();
		viewPager.setCurrentItem(position);
		fragment.updateTabDividers(tabId);
		fragment.onTabSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		tabHost.setCurrentTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * The tab host's content for every tab: an empty view, since the pager shows the pages.
	 */
	static class EmptyTabFactory implements TabHost.TabContentFactory {

		private final Context context;

		EmptyTabFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(context);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}
}
