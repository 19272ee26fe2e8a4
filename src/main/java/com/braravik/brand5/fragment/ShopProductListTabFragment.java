/*
 * Shows one shop's products as four tabbed pages, one per sort option, inside a ViewPager with a
 * TabPageIndicator as its tab strip. onViewCreated reads the products and shopInfo from the
 * arguments, then wires up the adapter, the pager and the indicator. The adapter builds each page
 * from those fields and records it in fragments by position. Page selection updates currentIndex,
 * which isTop uses to ask the visible page. Reselecting the price tab flips sortOrder, swaps that
 * tab's icon and makes that page reload.
 */
package com.braravik.brand5.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.FilterInfo;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.TopChecker;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shop-home-page/Product list page tab Fragment.
 */
public class ShopProductListTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TopChecker,
		TabPageIndicator.OnTabReselectedListener {

	public static Logger2 LOG = LoggerFactory.getLogger("brand5-shop");

	/** fragments data **/
	ArrayList products;

	Shop shopInfo;

	/**
	 * Keys are page positions boxed as Integer. Both getItem and instantiateItem write here, so a
	 * child that FragmentPagerAdapter reuses without calling getItem is still recorded.
	 */
	Map fragments = new HashMap();

	private ViewPager viewPager;

	private TabPageIndicator tabIndicator;

	/**
	 * Starts at 0, matching the pager's first page, until onPageSelected changes it.
	 */
	private int currentIndex;

	/**
	 * Only ever holds the literal "asc" or "desc". It starts as "asc", matching the price option's
	 * initial order.
	 */
	private String sortOrder = "asc";

	/** The icon shown on a tab, by position (the price tab's sort order). */
	private final Map<Integer, Integer> tabIcons = new HashMap<Integer, Integer>();

	/**
	 * The array order is the tab order, and the page count, tab titles and page filters all come
	 * from it. The price entry at index 3 has its order changed in place on reselect.
	 */
	final FilterInfo[] sortOptions = { new FilterInfo("全部", "default",
			"desc"), new FilterInfo("销量", "soldout", "desc"),
			new FilterInfo("折扣", "discount", "asc"),
			new FilterInfo("价格", "price", "asc") };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_shop_productlist_tab, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();

		// Each early return leaves viewPager and tabIndicator null, so no tabs are shown and no
		// pager callbacks arrive.
		if (args == null) {
			LOG.error("failed to load data for ShopProductTabFragment, args is empty!");
			return;
		}

		// Must be non-empty before the pager is built, because page 0 is seeded with this list.
		products = (ArrayList) args.getSerializable("products");
		if (ListUtils.isEmpty(products)) {
			LOG.error("failed to load data fro ShopProductTabFragment, arg 'products' is empty!");
			return;
		}

		shopInfo = (Shop) args.getParcelable("shopInfo");
		if (shopInfo == null) {
			LOG.error("failed to load data fro ShopProductTabFragment, arg 'shopInfo' is empty!");
			return;
		}

		TabPagerAdapter adapter = new TabPagerAdapter(this,
				getChildFragmentManager());
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setAdapter(adapter);

		tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		// Page change callbacks are registered through the indicator, which was attached to the
		// pager just above.
		tabIndicator.setOnPageChangeListener(this);
		tabIndicator.setOnTabReselectedListener(this);

		// The pager does not report its initial page through onPageSelected, so the default tab's
		// toast is shown here.
		UiUtil.showToast(context, getString(R.string.shop_product_tab_menu_default));

	}

	/**
	 * @see com.braravik.brand5.view.TopChecker#isTop()
	 */
	@Override
	public boolean isTop() {
		// currentIndex is boxed to an Integer key. If no child is stored for the current page,
		// the list counts as at its top.
		if (fragments.size() > 0 && fragments.containsKey(currentIndex)) {
			// Assumes every stored page implements TopChecker.
			return ((TopChecker) fragments.get(currentIndex)).isTop();
		}
		return true;
	}

	/**
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int position) {
		LOG.debug("onPageSelected called, index=" + position);
		// Set before the switch, so isTop follows the new page even for positions the switch
		// ignores.
		currentIndex = position;
		// 统计点击 [shopinfo]
		switch (position) {
		case 0:
			UiUtil.showToast(context, getString(R.string.shop_product_tab_menu_default));
			EventReporter.sendEvent(context, "open", "shopinfo", "3", "", "3");
			break;
		case 1:
			UiUtil.showToast(context, getString(R.string.shop_product_tab_menu_sold));
			EventReporter.sendEvent(context, "open", "shopinfo", "4", "", "3");
			break;
		case 2:
			UiUtil.showToast(context, getString(R.string.shop_product_tab_menu_discount));
			EventReporter.sendEvent(context, "open", "shopinfo", "5", "", "3");
			break;
		case 3:
			UiUtil.showToast(context, getString(R.string.shop_product_tab_menu_price));
			EventReporter.sendEvent(context, "open", "shopinfo", "6", "", "3");
			break;
		default:
			break;
		}
	}

	/**
	 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * @see com.viewpagerindicator.TabPageIndicator.OnTabReselectedListener#onTabReselected(int)
	 */
	@Override
	public void onTabReselected(int position) {
		// Only the price tab (index 3) reacts. For example, with sortOrder "asc" the else branch
		// sets the desc icon and "desc", and the next reselect goes back to the asc icon and
		// "asc".
		if (3 == position) {
			if ("desc" == sortOrder) {
				setTabIcon(position, R.drawable.ic_sort_asc);
				sortOrder = "asc";
			} else {
				setTabIcon(position, R.drawable.ic_sort_desc);
				sortOrder = "desc";
			}
			// The shared FilterInfo is updated and then handed to the stored page, which reloads.
			// A reselected tab is the shown page, so its entry in fragments exists.
			FilterInfo filter = sortOptions[position];
			filter.order = sortOrder;
			((ShopProductListFragment) fragments.get(position))
					.setFilter(filter);
			((ShopProductListFragment) fragments.get(position)).onRefresh();
		}
	}

	public ViewPager getViewPager() {
		return viewPager;
	}


	private void setTabIcon(int position, int iconResId) {
		// notifyDataSetChanged makes the indicator rebuild its tabs, which reads the new icon back
		// through getIconResId.
		tabIcons.put(position, iconResId);
		tabIndicator.notifyDataSetChanged();
	}

	/**
	 * One ShopProductListFragment per sort option; the first (default sort) starts from the shop
	 * page's products. Each page made is kept in fragments by position.
	 */
	static class TabPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
		private final ShopProductListTabFragment fragment;

		TabPagerAdapter(ShopProductListTabFragment fragment, FragmentManager fm) {
			super(fm);
			this.fragment = fragment;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			// Relies on shopInfo and the arguments checked in onViewCreated, since the adapter is
			// only created after those checks pass.
			args.putString("shopId", fragment.shopInfo.shopId);
			args.putParcelable("filterInfo", fragment.sortOptions[position]);
			args.putString("refer", fragment.getArguments().getString("refer"));
			// Only the default page gets the shop's product list. The other pages receive only
			// shopId, their filter and refer.
			if (position == 0) {
				args.putParcelableArrayList("products", fragment.products);
			}
			ShopProductListFragment page = new ShopProductListFragment();
			page.setArguments(args);
			fragment.fragments.put(position, page);
			return page;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object item = super.instantiateItem(container, position);
			fragment.fragments.put(position, item);
			return item;
		}

		@Override
		public int getCount() {
			return fragment.sortOptions.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return fragment.sortOptions[position].title;
		}

		@Override
		public int getIconResId(int index) {
			Integer icon = fragment.tabIcons.get(index);
			// 0 means the tab has no icon. Only the price tab ever gets an entry, through
			// setTabIcon.
			return icon != null ? icon : 0;
		}
	}
}
