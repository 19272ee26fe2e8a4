package com.braravik.brand5.fragment;

import android.os.Bundle;
import android.view.View;

import com.braravik.brand5.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导
 */
public class GuideTabsFragment extends PagerTabFragment {
	@Override
	protected List<TabInfo> createTabs() {
		List<TabInfo> tabs = new ArrayList<TabInfo>();
		
		Bundle bundle = new Bundle();
		// pageNum 1 makes GuideFragment show the first guide image and its button.
		bundle.putInt("pageNum", 1);

		TabInfo tabInfo = new TabInfo();
		tabInfo.fragmentClass = GuideFragment.class;
		tabInfo.args = bundle;
		tabInfo.title = "";
		tabs.add(tabInfo);
		
		return tabs;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// With one tab the superclass has already hidden the strip; hiding it here keeps it hidden
		// if pages are added.
		tabWidget.setVisibility(View.GONE);
		tabHost.setBackgroundResource(R.drawable.guid_bg);
	}
}
