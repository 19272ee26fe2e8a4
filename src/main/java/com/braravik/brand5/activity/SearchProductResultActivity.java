/*
 * Shows product search results for the keyword from the intent as four pages, one per sort option,
 * each a GridProductListFragment that calls back into this activity for its parameters and
 * request. The shared FilterInfo in currentFilter starts from an asset file and is changed by the
 * filter dialog or the price tab. It feeds every page's parameters, and a change reloads each
 * fragment held in fragments. Each response's platform list is merged into currentFilter, keeping
 * the user's selections by name, and handed back to the dialog. A searchType of 1001 switches to a
 * category search scoped by brandId.
 */
package com.braravik.brand5.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.FilterInfo;
import com.braravik.brand5.bean.Platform;
import com.braravik.brand5.bean.SearchCategoryResult;
import com.braravik.brand5.bean.SearchResult;
import com.braravik.brand5.contract.FilterInfoProvider;
import com.braravik.brand5.dialog.FilterDialog;
import com.braravik.brand5.dialog.OnFilterChangeListener;
import com.braravik.brand5.fragment.GridProductListFragment;
import com.braravik.brand5.listener.BrandProductListener;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SearchProductResultActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        OnFilterChangeListener, BrandProductListener, TabPageIndicator.OnTabReselectedListener {

    public static Logger2 logger = LoggerFactory.getLogger(SearchProductResultActivity.class.getSimpleName());

    /**
     * Supplies the tab titles in page order; getParams hard-codes the same sort key and order per
     * position, except the price page, which takes currentFilter.order.
     */
    final FilterInfo[] sortOptions = {
            new FilterInfo("最新", "default", "desc"),
            new FilterInfo("销量", "soldout", "desc"),
            new FilterInfo("折扣", "discount", "asc"),
            new FilterInfo("价格", "price", "asc")
    };

    /**
     * 1000 unless the intent says otherwise; 1001 makes getParams add category_id and
     * createRequest call searchCategoryItems.
     */
    private int searchType = 1000;

    private FilterInfo currentFilter;

    private FilterDialog filterDialog;

    /**
     * Filled by the pager adapter and keyed by page position; only pages created so far are
     * present, and those are the ones a filter change reloads.
     */
    Map<Integer, GridProductListFragment> fragments = new HashMap<Integer, GridProductListFragment>();

    private TabPageIndicator tabIndicator;

    /**
     * Toggled by onTabReselected for tab 3. The first press there switches to "desc".
     */
    private String sortOrder = "asc";

    /**
     * The price tab's icon (the pager adapter hands it to the indicator): the arrow of its order
     * once that has been toggled, none before.
     */
    int priceTabIcon = 0;

    private String brandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_product_list);

        filterDialog = new FilterDialog(this);
        filterDialog.setOnFilterChangeListener(this);

        // The filter must exist before the intent checks, because the keyword is written into it;
        // if the keyword (or, for 1001, the brandId) is missing, onCreate returns before the pager
        // is built, so no page is shown or loaded.
        currentFilter = initActionBar();

        searchType = getIntent().getIntExtra("searchType", 1000);
        String searchKey = getIntent().getStringExtra("keyword");

        if (TextUtils.isEmpty(searchKey)) {
            logger.error("searchKey is required for excuting search!");
            return;
        } else {
            currentFilter.keyword = searchKey;
            setTitle(currentFilter.keyword);
            if (1001 == searchType) {
                brandId = getIntent().getStringExtra("brandId");
                if (TextUtils.isEmpty(brandId)) {
                    logger.error("brandId is required for loading data!");
                    return;
                }
            }
            tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
            ProductResultPagerAdapter adapter = new ProductResultPagerAdapter(this, getSupportFragmentManager());
            ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
            pager.setAdapter(adapter);
            tabIndicator.setViewPager(pager);
            tabIndicator.setOnPageChangeListener(this);
            tabIndicator.setOnTabReselectedListener(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_layout;
    }

    @Override
    public Map<String, String> getParams(int position) {
        String sortKey = currentFilter.sortKey;
        String order = currentFilter.order;
        // The position fixes the sort, and positions outside 0–3 keep currentFilter's sortKey and
        // order; for example position 1 gives soldout/desc, and position 3 gives price with "desc"
        // after the first reselect of the price tab.
        switch (position) {
            case 0:
                sortKey = "default";
                order = "desc";
                break;
            case 1:
                sortKey = "soldout";
                order = "desc";
                break;
            case 2:
                sortKey = "discount";
                order = "asc";
                break;
            case 3:
                sortKey = "price";
                order = currentFilter.order;
                break;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (1001 == searchType) {
            params.put("category_id", brandId);
        }
        params.put("keyword", currentFilter.keyword);
        params.put("sortKey", sortKey);
        params.put("order", order);
        params.put("minPrice", currentFilter.minPrice);
        params.put("maxPrice", currentFilter.maxPrice);
        StringBuilder sb = new StringBuilder(128);
        // Selected platforms are joined with a trailing comma, skipping the entry excluded by
        // name; selecting A and B gives "A,B,", and with none left shopPlatform is omitted.
        for (Platform f : currentFilter.platformList) {
            if (f.selected && !f.name.equals("全部")) {
                sb.append(f.name).append(",");
            }
        }
        if (sb.length() > 0) {
            params.put("shopPlatform", sb.toString());
        }
        return params;
    }

    @Override
    public String createRequest(Context context, Map<String, String> params, Message msg) {
        return (1001 == searchType) ?
                ShopApi.searchCategoryItems(context, new MessageCallback<SearchCategoryResult>(msg), params)
                : ShopApi.search(context, new MessageCallback<SearchResult>(msg), params);
    }

    @Override
    public void onResponse(int requestCode, Object result) {
        FilterInfoProvider filterResult = (FilterInfoProvider) result;
        logger.debug("onRequestSuccess called, what=" + requestCode);
        FilterInfo filter = filterResult.getFilterInfo();
        // The server's platform list replaces the local one, and names that were selected before
        // are selected again; for example with X selected and a response of [X, Y], X stays
        // selected and Y does not.
        if (null != filterResult && null != filter && ListUtils.isNotEmpty(filter.platformList)) {
            Set<String> selectedSiteList = new HashSet<String>();
            if (ListUtils.isNotEmpty(currentFilter.platformList)) {
                for (Platform f : currentFilter.platformList) {
                    if (f.selected) {
                        selectedSiteList.add(f.name);
                    }
                }
            }

            currentFilter.platformList = filter.platformList;
            for (Platform f : currentFilter.platformList) {
                if (selectedSiteList.contains(f.name)) {
                    f.selected = true;
                }
            }
        }
        // The dialog receives currentFilter after every response, even when the platform list was
        // not replaced.
        filterDialog.onFilterChanged(currentFilter);
    }

    @Override
    public boolean isGestureBackEnabled() {
        return false;
    }

    /**
     * Show a dialog for filter options
     */
    public void onMenuItemFilterPressed(View v) {
        filterDialog.show();
        EventReporter.reportEvent(this, "open", "searchFilter");
    }

    @Override
    public void onFilterChanged(FilterInfo filter) {
        if (null != filter) {
            // The dialog's filter replaces currentFilter outright, and each page created so far
            // reloads, reading it through getParams; a null filter changes nothing.
            currentFilter = filter;
            for (Map.Entry<Integer, GridProductListFragment> entry : fragments.entrySet()) {
                GridProductListFragment fragment = entry.getValue();
                fragment.reload();
            }
        }
    }

    /**
     * Builds the starting filter from the asset JSON and selects its first platform; on a
     * JSONException it logs and returns null.
     */
    private FilterInfo initActionBar() {
        FilterInfo f = null;
        String filterData = UiUtil.readAssetString(this, "search_filters.json");
        try {
            f = JSON.parseObject(filterData, FilterInfo.class);
            f.platformList.get(0).selected = true;
        } catch (JSONException e) {
            logger.error("failed to parse filter json, " + e);
        }
        return f;
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Each tab shows its own toast and reports an event carrying the tab number, 1 to 4.
		switch (position) {
		case 0:
			UiUtil.showToast(context, getString(R.string.sort_finish_tip1));
			EventReporter.sendEvent(context, "search", "tag", "1", "", "1");
			break;
		case 1:
			UiUtil.showToast(context, getString(R.string.sort_finish_tip2));
			EventReporter.sendEvent(context, "search", "tag", "2", "", "1");
			break;
		case 2:
			UiUtil.showToast(context, getString(R.string.sort_finish_tip3));
			EventReporter.sendEvent(context, "search", "tag", "3", "", "1");
			break;
		case 3:
			UiUtil.showToast(context, getString(R.string.sort_finish_tip4));
			EventReporter.sendEvent(context, "search", "tag", "4", "", "1");
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onTabReselected(int position) {
		// Only the price tab reacts. The arrow icon and sortOrder flip, notifyDataSetChanged makes
		// the indicator read getIconResId again, and then the new order goes into currentFilter
		// and only the price page reloads; for example the first reselect turns "asc" into "desc"
		// with the down arrow.
		if (3 == position) {
			if ("desc" == sortOrder) {
				priceTabIcon = R.drawable.ic_arrow_up;
				sortOrder = "asc";
			} else {
				priceTabIcon = R.drawable.ic_arrow_down;
				sortOrder = "desc";
			}
			tabIndicator.notifyDataSetChanged();
			currentFilter.order = sortOrder;
			GridProductListFragment f = fragments.get(position);
			f.reload();
		}
	}

}

/**
 * The pages of SearchProductResultActivity: one product list per sort option, titled by it. Each
 * list asks the activity for its parameters and request, and is kept in activity.fragments by
 * position, so a filter change or a price-order toggle reloads it.
 */
class ProductResultPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    private final SearchProductResultActivity activity;

    ProductResultPagerAdapter(SearchProductResultActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // A cached fragment is reused; a new one gets its position and refer as arguments and the
        // activity as its provider.
        GridProductListFragment fragment = activity.fragments.get(position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_position", position);
            bundle.putString("refer", activity.referUrl);
            fragment = new GridProductListFragment();
            fragment.setArguments(bundle);
            fragment.setProvider(activity);
            activity.fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentManager can hand back an existing fragment, for example after a restore, without
        // calling getItem, so the provider and the map entry are set here as well.
        GridProductListFragment fragment = (GridProductListFragment) super.instantiateItem(container, position);
        fragment.setProvider(activity);
        activity.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.sortOptions[position].title;
    }

    /** Only the price tab carries an icon, the arrow of its order. */
    @Override
    public int getIconResId(int index) {
        return index == 3 ? activity.priceTabIcon : 0;
    }

    @Override
    public int getCount() {
        return activity.sortOptions.length;
    }
}
