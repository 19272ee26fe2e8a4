package com.braravik.brand5.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.braravik.brand5.view.PromotionContentView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerTabFragment extends BaseFragment {
	protected static final Logger2 LOG = LoggerFactory.getLogger("geili");
	protected LayoutInflater inflater;
	protected TabHost tabHost;
	private ViewPager viewPager;
	protected TabWidget tabWidget;
	protected TabStrip tabsAdapter;
	protected int currentTab = 0;
	
	protected PromotionContentView promotionView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(getActivity());
	}

	/**
	 * Returns an empty list before the view is built, never null.
	 */
	public List<Fragment> getFragments() {
		if (tabsAdapter != null) {
			return tabsAdapter.getAllFragments();
		}
		return new ArrayList<Fragment>();
	}
	
	/**
	 * Returns 0 when there is no pager or the read throws.
	 */
	public int getCurrentItem() {
		try {
			if (viewPager != null) {
				return viewPager.getCurrentItem();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	/**
	 * Joins the class name and position, so two tabs of the same class stay distinct. For example,
	 * GuideFragment at position 0 gives "tab_GuideFragment_0".
	 */
	protected String tabTag(TabInfo info, int tabPosition) {
		return "tab_" + info.fragmentClass.getSimpleName() + "_" + tabPosition;
	}

	protected abstract List<TabInfo> createTabs();

	private void setupTabs() {
		List<TabInfo> tabs = createTabs();
		
		if (tabs != null && tabs.size() > 0) {
			for (int i = 0; i < tabs.size(); i++) {
				TabInfo tabInfo = tabs.get(i);
				tabsAdapter.addTab(
						tabHost.newTabSpec(tabTag(tabInfo, i)).setIndicator(
								createTabIndicator(tabInfo, i)), tabInfo.fragmentClass,
						tabInfo.args);
			}
		}
		
		// With fewer than two tabs, the tab strip is hidden.
		if (tabs == null || tabs.size() < 2) {
		    tabWidget.setVisibility(View.GONE);
		}
	}

	// Shows the divider only on the tab whose tag matches
	void updateTabDividers(String tag) {
		// Tags are compared with those set by createTabView.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			View child = tabWidget.getChildAt(i);
			View divider = child.findViewById(R.id.tab_divider);
			String childTag = (String) child.getTag();
			if (divider != null) {
				divider.setVisibility(tag.equals(childTag) ? View.VISIBLE : View.GONE);
			}
		}
	}
	
	public int getLayoutId() {
		return R.layout.fragment_pagertab;
	}
	
	/**
	 * Stored so that a call made before the view exists is applied when the adapter is created.
	 */
	public void setCurrentTab(int tab) {
	    this.currentTab = tab;
	    
	    if (tabsAdapter != null) {
	    	tabsAdapter.selectTab(this.currentTab);
	    }
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		tabHost = (TabHost) view.findViewById(R.id.tabhost);
		tabHost.setup();

		viewPager = (ViewPager) tabHost.findViewById(R.id.viewpager);
		tabWidget = (TabWidget) tabHost.findViewById(android.R.id.tabs);
		tabsAdapter = new TabPagerAdapter(this, getActivity(),
				getChildFragmentManager(), tabHost, viewPager);
		// Applies the currentTab value saved by setCurrentTab before the view existed.
		tabsAdapter.selectTab(currentTab);
		
		setupTabs();
		LOG.debug("PagerTabFragment onViewCreated");
	}
	
	public Fragment getFragment(int i) {
		return tabsAdapter.getFragmentAt(i);
	}

	protected View createTabIndicator(TabInfo tabInfo, int tabPosition) {
		return createTabView(tabInfo, tabPosition);
	}

	protected View createTabView(TabInfo tabInfo, int tabPosition) {
		// inflater is set in onCreate(), which must have run before tabs are built.
		View v = inflater.inflate(R.layout.tab_item, null);
		
		TextView tv = (TextView) v.findViewById(R.id.tab_title);
		tv.setText(tabInfo.title);
		
		View diver = v.findViewById(R.id.tab_divider);
		String tabTag = tabTag(tabInfo, tabPosition);
		// This tag is the value updateTabDividers matches against.
		v.setTag(tabTag);
		diver.setOnClickListener(new TabClickListener(this));

		return v;
	}
	
	protected void onTabSelected(int index) {
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		
		// Empty slots returned by getFragment are skipped; the rest share one transaction.
		for (int i = 0; i < tabsAdapter.getTabCount(); i++) {
			Fragment fragment = getFragment(i);
			if (fragment != null) {
				ft.remove(fragment);
			}
		}
		ft.commitAllowingStateLoss();
	}
}
