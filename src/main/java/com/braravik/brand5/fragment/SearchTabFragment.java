/*
 * Pager fragment whose tabs are each a PromotionFragment, built from the parallel
 * ActivityUtil.tabTitles and sortKeys arrays, with tab headers drawn as first, middle or last
 * segments. createTabView registers each header view in tabViews by index, and onTabSelected swaps
 * the backgrounds of the old and new selected headers, so both depend on selectedTab matching the
 * pager. The tab at index 3 also shows a sort-direction arrow. The public methods pass a refresh,
 * a category filter or a sort order to every page fragment.
 */
package com.braravik.brand5.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.brand5.MainActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.model.Category;
import com.braravik.brand5.slidingactivity.SlidingActivity;
import com.braravik.brand5.util.ActivityUtil;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.ChannelSelection;
import com.braravik.brand5.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTabFragment extends PagerTabFragment {
    
    /**
     * Arrow icon from the index-3 tab header, captured in createTabView. It stays null until that
     * header is built, which is why onTabSelected checks it before use.
     */
    private ImageView tabIcon = null;

    /**
     * Maps an Integer tab index to its inflated header view so onTabSelected can restyle the
     * previous and the new selection. A rebuilt header replaces the entry for its index.
     */
    private HashMap tabViews = new HashMap();

    private int tabWidth = 0;

    /**
     * Index of the highlighted tab. createTabView reads it to pick the selected background, and
     * onTabSelected updates it only after restoring the old header.
     */
    private int selectedTab = 0;
    
    //tab的内容
    private List buildTabs(){
        // One tab per title. sortKeys is read with the same index, so it must hold at least as
        // many entries as tabTitles. Each page gets its key as "sortKey" in its arguments bundle.
        List arrayList = new ArrayList();
        
        for(int i = 0; i < ActivityUtil.tabTitles.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("sortKey", ActivityUtil.sortKeys[i]);
            TabInfo tab = new TabInfo();
            tab.fragmentClass = PromotionFragment.class;
            tab.args = bundle;
            tab.title = ActivityUtil.tabTitles[i];
            arrayList.add(tab);
        }
        return arrayList;
    }

    @Override
    public int getLayoutId() {
        // the tab host and pager (fragment_promotion is each page's list)
        return R.layout.fragment_pagertab;
    }

    /**
     * Asks every page fragment to refresh. Each entry of getFragments is cast to
     * PromotionFragment, so every page must be one.
     */
    public void setupTabs() {
        List fs = getFragments();
        for(int i = 0; i < fs.size(); i++) {
            ((PromotionFragment) fs.get(i)).refresh();
        }
    }

    public void refreshPromotions() {
        List fs = getFragments();
        for(int i = 0; i < fs.size(); i++) {
            ((PromotionFragment) fs.get(i)).refresh();
        }
    }

    public TabStrip getTabStrip() {
        return tabsAdapter;
    }

    @Override
    protected List createTabs() {
        return buildTabs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tabWidth = AppUtil.getScreenWidth()
                - DensityUtils.dpToPx(20.0F) / 4;
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 回到第一个tab
     */
    public void resetTabs() {
        setCurrentTab(0);
    }

    /**
     * Closes the sliding menu without animation, returns to the first tab, then hands the category
     * to every page. The host activity must be a SlidingActivity or the cast throws.
     */
    public void applyFilter(Category selectedCategory) {
        ((SlidingActivity) getActivity())
                .getSlidingMenu().showContent(false);
        resetTabs();
        List fs = getFragments();
        for(int i = 0; i < fs.size(); i++) {
            ((PromotionFragment) fs.get(i)).setCategory(selectedCategory);
        }
    }

    @Override
    protected View createTabView(TabInfo info, int index) {
        // Builds the header for one tab: title text, a tag from tabTag, and a background chosen by
        // position and by whether this index is the selected tab.
        View v = inflater.inflate(R.layout.promotion_tab_item, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(info.title);
        v.setTag(tabTag(info, index));
        
        Resources res = AppUtil.getAppContext().getResources();
        // Registered before styling so onTabSelected can find this header later by its index.
        tabViews.put(Integer.valueOf(index), v);
        // Index 0 uses the first-segment drawables, index 3 the last-segment ones, and any other
        // index the middle ones; the indicator2 variants mark the selected tab. For indices 0 to 3
        // that gives first, middle, middle, last.
        if(index==0){
        	if((selectedTab==index)){
        		v.setBackgroundDrawable(res.getDrawable(R.drawable.indicator2_first_bg));
        	}else {
        		v.setBackgroundDrawable(res.getDrawable(R.drawable.indicator_first_bg));
        	}
        	// The tab_line view is made visible on the first and middle headers; the index-3
        	// header leaves it as the layout defines it.
        	View tline = v.findViewById(R.id.tab_line);
            tline.setVisibility(View.VISIBLE);
        }else if(index==3){
	    	if((selectedTab==index)){
	    		v.setBackgroundDrawable(res.getDrawable(R.drawable.indicator2_last_bg));
	        }else {
	    		v.setBackgroundDrawable(res.getDrawable(R.drawable.indicator_last_bg));
	        }
        }else{
        	if((selectedTab==index)){
        		v.setBackgroundDrawable(res.getDrawable(R.drawable.indicator2_middle_bg));
        	}else {
        		v.setBackgroundDrawable(res.getDrawable(R.drawable.indicator_middle_bg));
        	}
        	View tline = v.findViewById(R.id.tab_line);
            tline.setVisibility(View.VISIBLE);
        }
        
        // The icon area carries its index as an Integer tag. It gets its own TabClickListener2,
        // built with this fragment and this header's arrow ImageView.
        View icon = v.findViewById(R.id.icon);
        icon.setTag(Integer.valueOf(index));
        ImageView iv = (ImageView) v.findViewById(R.id.tab_icon);
        // Only the index-3 arrow is kept, for onTabSelected to show or hide.
        if(index == 3) {
            tabIcon = iv;
        }
        
        icon.setOnClickListener(new TabClickListener2(this,iv));
        return v;
    }

    @Override
    protected void onTabSelected(int index) {
    	Resources res = AppUtil.getAppContext().getResources();
    	// The previous header first gets its unselected background back; then the new index is
    	// recorded and its header gets the selected variant. A missing map entry is skipped on
    	// either side.
    	View lastView = (View) tabViews.get(Integer.valueOf(selectedTab));
        if(lastView != null) {
        	if((selectedTab==0)){
        		lastView.setBackgroundDrawable(res.getDrawable(R.drawable.indicator_first_bg));
        	}else if((selectedTab==3)){
        		lastView.setBackgroundDrawable(res.getDrawable(R.drawable.indicator_last_bg));
	    	}else {
        		lastView.setBackgroundDrawable(res.getDrawable(R.drawable.indicator_middle_bg));
	        }
        }
        selectedTab = index;
        View currentView = (View) tabViews.get(Integer.valueOf(selectedTab));
        if(currentView != null) {
        	if((selectedTab==0)){
        		currentView.setBackgroundDrawable(res.getDrawable(R.drawable.indicator2_first_bg));
        	}else if((selectedTab==3)){
        		currentView.setBackgroundDrawable(res.getDrawable(R.drawable.indicator2_last_bg));
        	}else {
        		currentView.setBackgroundDrawable(res.getDrawable(R.drawable.indicator2_middle_bg));
        	}
        }
        // The arrow is visible only while tab 3 is selected: up when the current page's sortOrder
        // is 0, down otherwise. The page is looked up by tabHost's current tab and checked as a
        // BaseFragment before the PromotionFragment cast.
        if((index == 3) && (tabIcon != null)) {
            Fragment f = getFragment(tabHost.getCurrentTab());
            if((f != null) && ((f instanceof BaseFragment))) {
                PromotionFragment fragment = ((PromotionFragment) f);
                tabIcon.setVisibility(View.VISIBLE);
                if(fragment.sortOrder == 0) {
                    tabIcon.setImageResource(R.drawable.tab_arrow_up);
                } else {
                    tabIcon.setImageResource(R.drawable.tab_arrow_down);
                }
            }
        } else if(tabIcon != null) {
            tabIcon.setVisibility(View.GONE);
        }
        // On the first tab the main activity's sliding menu gets touch mode 1 above the content;
        // on any other tab it gets mode 2. Other activity types are left unchanged.
        FragmentActivity a = getActivity();
        if((a instanceof MainActivity)) {
            MainActivity ma = (MainActivity) a;
            if(index == 0) {
                ma.getSlidingMenu()
                        .setTouchModeAbove(1);
            } else {
                ma.getSlidingMenu()
                        .setTouchModeAbove(2);
            }
        }
    }

    public void setSortOrder(int sortOrder) {
        // The sort order is saved through ChannelSelection before it is pushed to each page
        // fragment.
        ChannelSelection.saveSortOrder(sortOrder);
        List fs = getFragments();
        for(int i = 0; i < fs.size(); i++) {
            PromotionFragment f = (PromotionFragment) fs.get(i);
            f.setSortOrder(sortOrder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
