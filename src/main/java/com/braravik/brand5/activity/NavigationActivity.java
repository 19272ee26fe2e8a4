/*
 * Shows a tabbed pager, with a loading and error view in its place until the tabs exist. onCreate
 * builds the tabs at once when there is a connection and shouldShowTabs allows it. Otherwise the
 * loading view's refresh reaches onRefresh, which asks the subclass through requestData using
 * request code 10000. The result comes back to onDataLoaded or onError under that code.
 * populateTabs asks the subclass for its tab list and gives it to one pager adapter, which is kept
 * for later calls.
 */
package com.braravik.brand5.activity;

import com.braravik.brand5.utils.ListUtils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.braravik.brand5.R;
import com.braravik.brand5.adapter.TabPagerAdapter;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.InterceptViewPager;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;

import java.util.List;

public abstract class NavigationActivity extends BaseActivity
	implements RefreshListener {
	private Logger2 logger = LoggerFactory.getLogger("nav-activity");
	protected TabPagerAdapter pagerAdapter;
	protected ViewPager viewPager;
	protected LoadingInfoView loadingInfoView;
	
	/**
	 * 是否显示TAB
	 * @return 如果返回true，则启动是自动加载TAB；否则，需要子类自行决定加载TAB
	 */
	protected boolean shouldShowTabs() {
		return true;
	}
	
	/**
	 * The tab list that populateTabs passes to the pager adapter; a null or empty list shows the
	 * error view instead of tabs.
	 */
	protected abstract List createTabs();
	
	//
	// 处理网络请求
	//
	protected abstract void requestData(int what);
	
	@Override
	protected void onError(int what, ErrorInfo error) {
		// Only the tab request code 10000 is handled here. Error code 11 goes to the network-error
		// view, and every other code goes to the generic error view.
		if (10000 == what) {
			if (error.getErrorCode() == 11) {
				loadingInfoView.showNetworkErrorDefault();
				logger.error("failed to laod tabs, network error");
			} else {
				loadingInfoView.showError();
				logger.error("failed to load tabs, server error");
			}
		}
	}
	
	@Override
	protected void onDataLoaded(int what, Object data) {
		if (10000 == what) {
			// UI绘制处理
			loadingInfoView.hide();
			populateTabs();
		}
	}
	
	@Override
	public void onRefresh() {
		// With no connection, no request is made and the network error shows again, so the user
		// can retry.
		if (!UiUtil.isNetworkAvailable(this)) {
			loadingInfoView.showNetworkErrorDefault();
		} else {
			loadingInfoView.showLoadingDefault();
			requestData(10000);
		}
	}
	
	public Fragment getFragment(int position) {
		return pagerAdapter.getFragment(position);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		
		viewPager = (ViewPager)findViewById(R.id.view_pager);
		loadingInfoView = (LoadingInfoView)findViewById(R.id.loading_info);
		loadingInfoView.setRefreshListener(this);
		
		// With no connection no tabs are built, and onRefresh is the way back. When shouldShowTabs
		// returns false the pager stays hidden until a subclass calls populateTabs itself.
		if (!UiUtil.isNetworkAvailable(this)) {
			loadingInfoView.showNetworkErrorDefault();
		} else if (shouldShowTabs()) {
			populateTabs();
		} else {
			viewPager.setVisibility(View.GONE);
		}
	}
	
	//
	// 绘制TAB
	//
	protected void populateTabs() {
		// Each call rebuilds the tab list. The adapter is created on the first non-empty list and
		// only gets new tabs after that, so calling this again swaps the tabs in place.
		List tabs =  createTabs();
		if (ListUtils.isNotEmpty(tabs)) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
			viewPager.setVisibility(View.VISIBLE);
			loadingInfoView.hide();
			
			// 创建Pager Adapter
			if (pagerAdapter == null) {
				pagerAdapter = new TabPagerAdapter(this, viewPager);
			} 
			pagerAdapter.setTabs(tabs);
		} else {
			loadingInfoView.showError();
		}
	}
	
	/**
	 * view_pager in activity_navigation must be an InterceptViewPager, or this cast throws.
	 */
	public void setInterruptView(View intLayout) {
		((InterceptViewPager)viewPager).setInterceptView(intLayout);
	}
}
