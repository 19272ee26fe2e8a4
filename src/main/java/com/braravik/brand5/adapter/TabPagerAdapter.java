/*
 * Keeps a ViewPager and the action bar's tabs on one list of TabInfo. The constructor makes the
 * adapter the pager's adapter and page listener, and setTabs rebuilds both sides. Selection flows
 * both ways: a swiped page selects its tab and a picked tab moves the pager. The fragments the
 * pager makes are recorded by position so that tab listeners receive them.
 */
package com.braravik.brand5.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braravik.brand5.R;

import com.braravik.brand5.bean.TabInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tabbed screen (activity.NavigationActivity): one page per TabInfo in the pager,
 * one tab per TabInfo in the activity's action bar (in tab mode; a tab's own view shows the title in
 * its txt_tab_name), the two kept in step; each tab's listener hears of its selection with the
 * page's fragment.
 */
public class TabPagerAdapter extends FragmentPagerAdapter implements ActionBar.TabListener,
		ViewPager.OnPageChangeListener {

	private final AppCompatActivity activity;
	private final ViewPager viewPager;
	private final List<TabInfo> tabs = new ArrayList<TabInfo>();
	/**
	 * Filled by instantiateItem, not by getItem, because FragmentPagerAdapter calls getItem only
	 * when it has no fragment for that position yet.
	 */
	private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

	public TabPagerAdapter(AppCompatActivity activity, ViewPager viewPager) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.viewPager = viewPager;
		viewPager.setAdapter(this);
		viewPager.addOnPageChangeListener(this);
	}

	/** The tabs shown from now on (a list of TabInfo); the action bar's tabs are made again. */
	public void setTabs(List tabList) {
		tabs.clear();
		// Each element is cast, so a list holding anything other than TabInfo throws here.
		for (Object tab : tabList) {
			tabs.add((TabInfo) tab);
		}
		// The pager hears of the new count before the action bar's tabs are rebuilt.
		notifyDataSetChanged();
		ActionBar bar = activity.getSupportActionBar();
		if (bar != null) {
			bar.removeAllTabs();
			for (TabInfo info : tabs) {
				ActionBar.Tab tab = bar.newTab().setTag(info).setTabListener(this);
				if (info.view != null) {
					// A custom view without txt_tab_name is still used, just without the title set
					// in it.
					TextView name = (TextView) info.view.findViewById(R.id.txt_tab_name);
					if (name != null) {
						name.setText(info.title);
					}
					tab.setCustomView(info.view);
				} else {
					tab.setText(info.title);
				}
				bar.addTab(tab);
			}
		}
	}

	public int getTabCount() {
		return tabs.size();
	}

	/** The fragment of the page at position, or null while that page has not been made. */
	public Fragment getFragment(int position) {
		return fragments.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = tabs.get(position);
		// Made by class name with the TabInfo's args as arguments, so fragmentClass must be a
		// Fragment with a public no-argument constructor.
		return Fragment.instantiate(activity, info.fragmentClass.getName(), info.args);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public int getCount() {
		return tabs.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabs.get(position).title;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		int position = tab.getPosition();
		// This check ends the loop with onPageSelected: swiping to page 2 selects tab 2, which
		// lands here with the pager already at 2, so setCurrentItem is not called again.
		if (viewPager.getCurrentItem() != position) {
			viewPager.setCurrentItem(position);
		}
		TabInfo info = (TabInfo) tab.getTag();
		if (info.listener != null) {
			// The fragment is null when that page has not been instantiated yet.
			info.listener.onTabSelected(info, getFragment(position));
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		TabInfo info = (TabInfo) tab.getTag();
		if (info.listener != null) {
			info.listener.onTabUnselected(info, getFragment(tab.getPosition()));
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		TabInfo info = (TabInfo) tab.getTag();
		if (info.listener != null) {
			info.listener.onTabReselected(info, getFragment(tab.getPosition()));
		}
	}

	@Override
	public void onPageSelected(int position) {
		ActionBar bar = activity.getSupportActionBar();
		// Without an action bar, or for a page with no tab (as before setTabs has run), nothing is
		// selected.
		if (bar != null && position < bar.getTabCount()) {
			bar.setSelectedNavigationItem(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
