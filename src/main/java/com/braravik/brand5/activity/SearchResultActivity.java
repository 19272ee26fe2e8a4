/*
 * Search result screen with four sort tabs, each a GridProductListFragment, that all share one
 * FilterInfo. The filters start from a bundled asset JSON and the keyword comes from the launching
 * intent. Each fragment calls back into getParams with its tab position and into createRequest to
 * run the search. onResponse merges the platforms returned by the server into the filters and
 * keeps earlier selections. The filter dialog replaces the shared filters through onFilterChanged
 * and refreshes every tab. requestData draws the tabs locally without a network call, and
 * reselecting the price tab flips its sort direction.
 */
package com.braravik.brand5.activity;

import com.braravik.brand5.utils.ListUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.FilterInfo;
import com.braravik.brand5.bean.Platform;
import com.braravik.brand5.bean.SearchResult;
import com.braravik.brand5.bean.TabInfo;
import com.braravik.brand5.bean.TabListener;
import com.braravik.brand5.dialog.FilterDialog;
import com.braravik.brand5.dialog.OnFilterChangeListener;
import com.braravik.brand5.fragment.GridProductListFragment;
import com.braravik.brand5.listener.BrandProductListener;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.EventLogger;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * 搜索结果列表，通过菜单打开搜索参数过滤器
 */
public class SearchResultActivity extends NavigationActivity  
	implements TabListener, OnFilterChangeListener, BrandProductListener {
	public static Logger2 logger = LoggerFactory.getLogger(SearchResultActivity.class);
    /**
     * Labels of the four sort tabs, keyed by tab position 0–3. createTabs reads them by the same
     * keys, and getParams and onTabSelected switch on the same positions.
     */
    private static SparseArray<String> sortLabels = new SparseArray<String>();
    static {
    	sortLabels.put(0, "最新");
    	sortLabels.put(1, "销量");
    	sortLabels.put(2, "折扣");
    	sortLabels.put(3, "价格");
    }
    
	/**
	 * Shared search state. onCreate fills it, getParams reads it for every tab, onFilterChanged
	 * replaces it, and onTabReselected and onResponse change it in place.
	 */
	private FilterInfo searchParams;
	/**
	 * The filter dialog shows and edits searchParams, and sends its changes back through
	 * onFilterChanged.
	 */
	private FilterDialog filterPopup;
	
	/**
	 * 加载搜索过滤器
	 * @return 过滤器，解析失败时返回null
	 */
	private FilterInfo loadFilters() {
		// Only a JSONException is caught. In that case it is logged and null is returned, so the
		// caller gets no filters.
		String filterJson = UiUtil.readAssetString(this, "search_filters.json");
		FilterInfo params = null;
		
		try {
			params = JSON.parseObject(filterJson, FilterInfo.class);
			// 默认选中第一项
			params.platformList.get(0).selected = true;
		} catch (JSONException e) {
			logger.error("failed to parse filter json, " + e);
		}
		
		return params;
	}
	
	
	/**
	 * Runs the search for a fragment. The fragment's Message goes in wrapped in a MessageCallback
	 * typed to SearchResult, and the string ShopApi.search returns is passed back.
	 */
	@Override
	public String createRequest(Context context, Map params, Message msg) {
		return ShopApi.search(context, new MessageCallback<SearchResult>(msg), params);
	}
	
	/**
	 * Only the price tab (position 3) reacts. Each reselect flips searchParams.order, swaps the
	 * arrow icon and refreshes that fragment, so getParams case 3 then sends the new order. For
	 * example, "asc" becomes "desc" and shows the down arrow.
	 */
	@Override
	public void onTabReselected(TabInfo tabInfo, Fragment fragment) {
		if (3 == tabInfo.position) {
			// 初始化排序方向
			if (!searchParams.sortKey.equals("price")) {
				searchParams.sortKey = "price";
			}
			
			if (searchParams.order.equals("asc")) {
				// 切换为降序
				searchParams.order = "desc";
		        ((ImageView)tabInfo.view.findViewById(R.id.icon_sort_price))
					.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
			} else {
				// 切换为升序
				searchParams.order = "asc";
		        ((ImageView)tabInfo.view.findViewById(R.id.icon_sort_price))
					.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
			}
			
			((GridProductListFragment)fragment).onRefresh();
		}
	}

	/**
	 * 更新搜索参数上下文并刷新所有Fragment
	 */
	@Override
	public void onFilterChanged(FilterInfo params) {
		// Every tab is refreshed with the new filters. Positions whose fragment does not exist yet
		// are only logged.
		searchParams = params;
		
		for (int i=0; i < pagerAdapter.getTabCount(); ++i) {
			Fragment fragment = getFragment(i);
			if (fragment != null) {
				((GridProductListFragment)fragment).onRefresh();
			} else {
				logger.error("failed to get current fragment");
			}
		}
	}
	
	/**
	 * Nothing changes unless the response has a non-empty platform list.
	 */
	@Override
	public void onResponse(int what, Object data) {
		SearchResult searchResponse = (SearchResult)data;
		logger.info("onRequestSuccess called, what=" + what);
		// 更新搜索过滤器
		if ((searchResponse != null)
			&& (searchResponse.getFilterInfo() != null)
			&& (ListUtils.isNotEmpty(searchResponse.getFilterInfo().platformList))) {
			// Selections are matched by platform name. If the old list had A and B selected and
			// the new list holds B and C, only B ends up selected.
			Set filterNames = new HashSet();
			
			// 先缓存之前已选中的平台
			if (ListUtils.isNotEmpty(searchParams.platformList)) {
				for (Platform it : searchParams.platformList) {
					if (it.selected) {
						filterNames.add(it.name);
					}
				}
			}
			// 替换新的平台
			searchParams.platformList = searchResponse.getFilterInfo().platformList;
			// 恢复已选中的平台
			for (Platform it : searchParams.platformList) {
				if (filterNames.contains(it.name)) {
					it.selected = true;
				}
			}
			
			// The dialog gets the merged list so its choices match what the server returned.
			filterPopup.onFilterChanged(searchParams);
		}
	}
	
	@Override
	public void onTabSelected(TabInfo tabInfo, Fragment fragment) {
		// 高亮当前选中的tab
		((TextView)tabInfo.view.findViewById(R.id.txt_tab_name))
			.setTextColor(getResources().getColor(R.color.nav_cur_name_color));
		
		// One analytics event per sort tab, using the same positions 0 to 3 as sortLabels and
		// getParams.
		switch (tabInfo.position) {
		case 0:
			EventLogger.logEvent(R.string.search_sort_newest);
			break;
		case 1:
			EventLogger.logEvent(R.string.search_sort_soldout);
			break;
		case 2:
			EventLogger.logEvent(R.string.search_sort_discount);
			break;
		case 3:
			EventLogger.logEvent(R.string.search_sort_price);
			break;
		}
	}
	
	
	@Override
	protected void requestData(int what) {
		// 不需要向服务器请求数据，直接绘制UI
		populateTabs();
	}
	
	/**
	 * Undoes the highlight that onTabSelected applied.
	 */
	@Override
	public void onTabUnselected(TabInfo tabInfo, Fragment fragment) {
		((TextView)tabInfo.view.findViewById(R.id.txt_tab_name))
			.setTextColor(getResources().getColor(R.color.nav_name_color));
	}
	
	/**
	 * 生成搜索请求参数.
	 * @param sortIndex TAB索引顺序
	 * @return 搜索参数Map或者null
	 */
	@Override
	public Map getParams(int sortIndex) {
		// Without a keyword, null is returned for every tab. With a keyword, the map always has
		// sortKey, order, minPrice and maxPrice.
		Map params = new HashMap();
		
		if (!TextUtils.isEmpty(searchParams.keyword)) {
			params.put("keyword", searchParams.keyword);
			// 默认选中的排序方式
			String sortKey = searchParams.sortKey;
			String order = searchParams.order;
			
			// Tabs 0 to 2 use a fixed key and order. For example, tab 2 sends "discount" with
			// "asc". Only the price tab takes its order from searchParams. Any other index keeps
			// the values stored in searchParams.
			switch (sortIndex) {
			case 0:
				// 最新排序方式
				sortKey = "default";
				order = "desc";
				break;
			case 1:
				// 销量
				sortKey = "soldout";
				order = "desc";
				break;
			case 2:
				// 折扣
				sortKey = "discount";
				order = "asc";
				break;
			case 3:
				// 价格，升序或者降序，取决于searchParams.order
				sortKey = "price";
				order = searchParams.order;
				break;
			}
			
			params.put("sortKey", sortKey);
			params.put("order", order);
			params.put("minPrice", searchParams.minPrice);
			params.put("maxPrice", searchParams.maxPrice);
			
			// 将选中的品牌平台放入参数
			StringBuilder platformsIds = new StringBuilder(128);
			// The "全部" entry is never sent. Each selected name is followed by a comma, so two
			// selected platforms give "n1,n2,". If none are selected, the shopPlatform key is left
			// out.
			for (Platform it : searchParams.platformList) {
				if (it.selected && !it.name.equals("全部")) {
					platformsIds.append(it.name).append(",");
				}
			}
			if (platformsIds.length() > 0) {
				params.put("shopPlatform", platformsIds.toString());
			}
		} else {
			logger.error("keyword is required for search");
			params = null;
		}
		
		return params;
	}
	
	public boolean isHomePage() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate may already build the tabs through populateTabs. createTabs does not read
		// searchParams, so filling it afterwards still comes before any tab reads it.
		super.onCreate(savedInstanceState);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		
		// filterPopup must exist before any response arrives, because onResponse hands it
		// the updated filters.
		filterPopup = new FilterDialog(this);
		filterPopup.setOnFilterChangeListener(this);
		// 加载过滤器
		searchParams = loadFilters();
		
		Intent intent = getIntent();
		
		// A missing intent is only logged, and the keyword stays empty.
		if (intent == null) {
			logger.error("intent is requried for executing search");
		} else {
			String kw = intent.getStringExtra("keyword");
			 
			// A missing keyword is only logged. getParams then returns null for every tab.
			if (TextUtils.isEmpty(kw)) {
				logger.error("searchKey is required for excuting search!");
			} else {
				searchParams.keyword = kw;
				setTitle(searchParams.keyword);
 			}
		}
	}
	
	/** The product lists of the tabs take their parameters and requests from this page. */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof GridProductListFragment) {
			((GridProductListFragment) fragment).setProvider(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.location_demo, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Filter菜单点击事件
	 */
	public void onMenuItemFilterPressed(MenuItem item) {
		// Opens the filter dialog, whose changes come back through onFilterChanged, and records an
		// open event for the search filter.
		filterPopup.show();
		new EventTracker().track("open", "searchFilter", 
				"", "", true, false);
	}

	@Override
	protected List createTabs() {
		// Builds four tabs the same way. Each one's "fragment_position" equals its tab index,
		// which is the sortIndex later passed to getParams. Each tab also carries the empty-result
		// text and this activity as its tab listener.
		List tabInfoList = new ArrayList();
		
		String emptyTxt = getResources().getString(R.string.no_data_search);
		
		Bundle bundle_sort0 = new Bundle();
        bundle_sort0.putInt("fragment_position", 0);
        bundle_sort0.putString("noDataMessage", emptyTxt);
		TabInfo tab0 = new TabInfo(0, sortLabels.get(0), GridProductListFragment.class, bundle_sort0);
		tab0.view = LayoutInflater.from(this).inflate(R.layout.nav_tab_item, null);
		tab0.setTabListener(this);
		tabInfoList.add(tab0);
		
		
        Bundle bundle_sort1 = new Bundle();
        bundle_sort1.putInt("fragment_position", 1);
        bundle_sort1.putString("noDataMessage", emptyTxt);
		TabInfo tab1 = new TabInfo(1, sortLabels.get(1), GridProductListFragment.class, bundle_sort1);
		tab1.view = LayoutInflater.from(this).inflate(R.layout.nav_tab_item, null);
		tab1.setTabListener(this);
		tabInfoList.add(tab1);
		
        
        Bundle bundle_sort2 = new Bundle();
        bundle_sort2.putInt("fragment_position", 2);
        bundle_sort2.putString("noDataMessage", emptyTxt);
		TabInfo tab2 = new TabInfo(2, sortLabels.get(2), GridProductListFragment.class, bundle_sort2);
		tab2.view = LayoutInflater.from(this).inflate(R.layout.nav_tab_item, null);
		tab2.setTabListener(this);
		tabInfoList.add(tab2);
		
		
		Bundle bundle_sort3 = new Bundle();
        bundle_sort3.putInt("fragment_position", 3);
        bundle_sort3.putString("noDataMessage", emptyTxt);
		TabInfo tab3 = new TabInfo(3, sortLabels.get(3), GridProductListFragment.class, bundle_sort3);
		tab3.view = LayoutInflater.from(this).inflate(R.layout.nav_tab_item, null);
		
		// 显示价格排序方向
        ImageView priceSortIcon = (ImageView)tab3.view.findViewById(R.id.icon_sort_price);
        // The price tab starts with the up arrow. onTabReselected replaces it on each toggle.
        priceSortIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
        priceSortIcon.setVisibility(View.VISIBLE);
        
		tab3.setTabListener(this);
		tabInfoList.add(tab3);
		
		return tabInfoList;
	}
}
