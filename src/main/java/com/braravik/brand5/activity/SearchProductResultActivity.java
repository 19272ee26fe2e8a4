package com.braravik.brand5.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ci;
import android.text.TextUtils;
import android.view.View;

import com.braravik.brand5.R;
import com.braravik.brand5.dialog.FilterDialog;
import com.braravik.brand5.dialog.FilterDialogListener;
import com.braravik.brand5.fragment.GridProductListFragment;
import com.braravik.brand5.listener.BrandProductListener;
import com.braravik.brand5.listener.FilterResult;
import com.braravik.brand5.model.FilterOption;
import com.braravik.brand5.model.ProductFilter;
import com.braravik.brand5.request.ApiRequest;
import com.braravik.brand5.request.ProductSearchRequest;
import com.braravik.brand5.request.SearchRequest;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.util.PromptUtil;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.d;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product search results in a pager of four sort tabs. searchType 1001 searches inside one brand,
 * sending brandId as "category_id" through ProductSearchRequest. Any other value uses
 * SearchRequest.
 */
public class SearchProductResultActivity extends BaseActivity implements ci, FilterDialogListener,
        BrandProductListener, d {

    public static Logger2 logger = LoggerFactory.getLogger(SearchProductResultActivity.class.getSimpleName());

    final ProductFilter[] sortOptions = {
            new ProductFilter("最新", "default", "desc"),
            new ProductFilter("销量", "soldout", "desc"),
            new ProductFilter("折扣", "discount", "asc"),
            new ProductFilter("价格", "price", "asc")
    };

    /**
     * Replaced in onCreate by the "searchType" intent extra, which also defaults to 1000.
     */
    private int searchType = 1000;

    private ProductFilter currentFilter;

    private FilterDialog filterDialog;

    Map<Integer, GridProductListFragment> fragments = new HashMap<Integer, GridProductListFragment>();

    private TabPageIndicator tabIndicator;

    /**
     * Toggled by d for tab 3. The first press there switches to "desc".
     */
    private String sortOrder = "asc";

    private String brandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_product_list);

        filterDialog = new FilterDialog(this);
        filterDialog.setListener(this);

        currentFilter = initActionBar();

        searchType = getIntent().getIntExtra("searchType", 1000);
        String searchKey = getIntent().getStringExtra("keyword");

        // Without a keyword the pager is never set up, so nothing is requested.
        if (TextUtils.isEmpty(searchKey)) {
            logger.error("searchKey is required for excuting search!");
            return;
        } else {
            currentFilter.keyword = searchKey;
            setTitle(currentFilter.keyword);
            // Brand searches also need brandId; without it the pager is not set up.
            if (1001 == searchType) {
                brandId = getIntent().getStringExtra("brandId");
                if (TextUtils.isEmpty(brandId)) {
                    logger.error("brandId is required for loading data!");
                    return;
                }
            }
            tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
            ProductResultPagerAdapter adapter = new ProductResultPagerAdapter(this, f());
            ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
            pager.a(adapter);
            tabIndicator.a(pager);
            tabIndicator.a((ci) this);
            tabIndicator.a((d) this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_common_layout;
    }

    @Override
    public Map<String, String> buildRequestParams(int position) {
        String sortKey = currentFilter.sortKey;
        String order = currentFilter.order;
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
        for (FilterOption f : currentFilter.filterOptions) {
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
    public ApiRequest createRequest(Context context, Map<String, String> params, Message msg) {
        return (1001 == searchType) ?
                new ProductSearchRequest(context, params, msg) : new SearchRequest(context, params, msg);
    }

    /**
     * Replaces the filter options with the server's list and keeps a selection only where an
     * option name matches a previously selected one. Options missing from the new list lose their
     * selection.
     */
    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        FilterResult filterResult = (FilterResult) result;
        logger.debug("onRequestSuccess called, what=" + requestCode);
        ProductFilter filter = filterResult.getFilter();
        if (null != filterResult && null != filter && ListUtils.isNotEmpty(filter.filterOptions)) {
            Set<String> selectedSiteList = new HashSet<String>();
            if (ListUtils.isNotEmpty(currentFilter.filterOptions)) {
                for (FilterOption f : currentFilter.filterOptions) {
                    if (f.selected) {
                        selectedSiteList.add(f.name);
                    }
                }
            }

            currentFilter.filterOptions = filter.filterOptions;
            for (FilterOption f : currentFilter.filterOptions) {
                if (selectedSiteList.contains(f.name)) {
                    f.selected = true;
                }
            }
        }
        // The dialog is refreshed with currentFilter even when the reply had no options.
        filterDialog.setFilter(currentFilter);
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

    /**
     * A null filter is ignored. Otherwise every fragment held in the map reloads with the new
     * filter.
     */
    @Override
    public void onFilterApplied(ProductFilter filter) {
        if (null != filter) {
            currentFilter = filter;
            for (Map.Entry<Integer, GridProductListFragment> entry : fragments.entrySet()) {
                GridProductListFragment fragment = entry.getValue();
                fragment.reload();
            }
        }
    }

    /**
     * Reads the default filter from the bundled asset and preselects its first option. Returns
     * null if the JSON does not parse.
     */
    private ProductFilter initActionBar() {
        ProductFilter f = null;
        String filterData = UiUtil.readAssetString(this, "search_filters.json");
        try {
            f = SearchRequest.parseFilter(new JSONObject(filterData));
            f.filterOptions.get(0).selected = true;
        } catch (JSONException e) {
            logger.error("failed to parse filter json, " + e);
        }
        return f;
    }

	@Override
	public void a(int arg0, float arg1, int arg2) {
	}

	@Override
	public void a_(int position) {
		// Positions 0 to 3 show a matching toast and send tag "1" to "4"; other positions do
		// nothing.
		switch (position) {
		case 0:
			PromptUtil.showToast(R.string.sort_finish_tip1);
			EventReporter.sendEvent(context, "search", "tag", "1", "", "1");
			break;
		case 1:
			PromptUtil.showToast(R.string.sort_finish_tip2);
			EventReporter.sendEvent(context, "search", "tag", "2", "", "1");
			break;
		case 2:
			PromptUtil.showToast(R.string.sort_finish_tip3);
			EventReporter.sendEvent(context, "search", "tag", "3", "", "1");
			break;
		case 3:
			PromptUtil.showToast(R.string.sort_finish_tip4);
			EventReporter.sendEvent(context, "search", "tag", "4", "", "1");
			break;
		}
	}

	@Override
	public void b(int arg0) {
	}

	@Override
	public void d(int position) {
		// Only position 3 reacts. It flips the price order, sets the arrow to match (up for "asc",
		// down for "desc") and reloads that tab's fragment.
		if (3 == position) {
			if ("desc" == sortOrder) {
				tabIndicator.a(position, R.drawable.ic_arrow_up);
				sortOrder = "asc";
			} else {
				tabIndicator.a(position, R.drawable.ic_arrow_down);
				sortOrder = "desc";
			}
			currentFilter.order = sortOrder;
			GridProductListFragment f = fragments.get(position);
			f.reload();
		}
	}

}
