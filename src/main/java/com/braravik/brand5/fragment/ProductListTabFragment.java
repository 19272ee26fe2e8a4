/*
 * Hosts a two-tab ViewPager with a TabPageIndicator. Its products, images, product id and
 * description are read from the arguments in onViewCreated. Page selection events update
 * currentIndex. isAtTop asks the BackHandler stored in pageFragments under that index, and answers
 * true when no entry exists for it. The other page and tab callbacks do nothing.
 */
package com.braravik.brand5.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.braravik.brand5.view.BackHandler;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProductListTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener, BackHandler,
		TabPageIndicator.OnTabReselectedListener {

	public static Logger2 logger = LoggerFactory.getLogger("brand5-product");

	private ViewPager viewPager;

	private TabPageIndicator tabIndicator;

	/**
	 * Fixed titles for the two tabs.
	 */
	final String[] tabTitles = new String[] { "商品详情", "店长推荐" };

	/**
	 * Keyed by Integer page index, and each value is cast to BackHandler in isAtTop. A value that
	 * does not implement BackHandler would throw ClassCastException there.
	 */
	Map pageFragments = new HashMap();

	ArrayList products;

	ArrayList images;

	String productId;

	String productDescription;

	/**
	 * Starts at 0, so the first tab counts as current until a page-selected event arrives.
	 */
	private int currentIndex;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.product_tab_list, null);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The arguments are assumed to be present here, since there is no null check before they
		// are read.
		Bundle bundle = getArguments();
		products = (ArrayList) bundle.getSerializable("products");
		images = bundle.getStringArrayList("imgs");
		productId = bundle.getString("productId");
		productDescription = bundle.getString("productDes");
		ProductTabPagerAdapter pagerAdapter = new ProductTabPagerAdapter(this, k());
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		// Registered on the indicator because, once setViewPager binds it, the indicator forwards
		// page changes to this listener.
		tabIndicator.setOnPageChangeListener((ViewPager.OnPageChangeListener) this);
		tabIndicator.setOnTabReselectedListener((TabPageIndicator.OnTabReselectedListener) this);
	}

	public boolean isAtTop() {
		// For example, with currentIndex 1 and only key 0 stored, the method falls through and
		// returns true.
		if (pageFragments.size() > 0 && pageFragments.containsKey(Integer.valueOf(currentIndex))) {
			BackHandler BackHandler = (BackHandler) pageFragments.get(Integer
					.valueOf(currentIndex));
			return BackHandler.isAtTop();
		}

		return true;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		logger.debug("onPageSelected called, index=" + position);
		// Remembered so that isAtTop consults the fragment of the visible page.
		currentIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onTabReselected(int position) {

	}

	public ViewPager getViewPager() {
		return viewPager;
	}

}
