/*
 * Drives a tabbed product search list. It reads the keyword and search type from the launching
 * Intent, holds the active FilterInfo, and builds the request parameters that each tab's list
 * sends. Tabs 0 to 3 fix their own sort key and order, except that the price tab takes its order
 * from the filter, which reselecting that tab flips. Server responses refresh the platform list
 * while keeping the user's earlier selections, and a filter coming back from the filter dialog
 * replaces the held one and reloads all fragments. onCreate must run before the other methods,
 * since it creates the filter they read.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.FilterInfo;
import com.braravik.brand5.bean.Platform;
import com.braravik.brand5.contract.FilterInfoProvider;
import com.braravik.brand5.contract.RequestCallback;
import com.braravik.brand5.dialog.OnFilterChangeListener;
import com.braravik.brand5.ui.view.OrderListView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class SearchFilterPresenter extends BasePresenter<OrderListView> implements ViewPager.OnPageChangeListener, RequestCallback, OnFilterChangeListener, TabPageIndicator.OnTabReselectedListener {

    private Context appContext;
    private Intent intent;
    private FilterInfo filter;
    private Logger2 log = LogHolder.getLogger();
    /**
     * Search mode read from the Intent. 1001 scopes the search by brandId, sent as category_id,
     * and selects the category request path; any other value, default 1000, searches products.
     */
    private int searchType = 1000;
    private String brandId;
    /**
     * Current order of the price tab. It starts as asc, is flipped by onTabReselected, and is
     * copied into filter.order there.
     */
    private String sortOrder = "asc";

    public SearchFilterPresenter(Context context, Intent intent) {
        appContext = context.getApplicationContext();
        this.intent = intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        searchType = intent.getIntExtra("searchType", 1000);
        String searchKey = intent.getStringExtra("keyword");
        // The filter is only created when a keyword is present; with no keyword the activity is
        // asked to finish and filter stays null.
        if (TextUtils.isEmpty(searchKey)) {
            log.error("searchKey is required for executing search!");
            OrderListView orderListView = getView();
            if (orderListView != null) {
                orderListView.finishActivity();
            }
        } else {
            filter = new FilterInfo();
            filter.keyword = searchKey;
            // In 1001 mode a missing brandId also finishes the activity, although the filter has
            // already been built by this point.
            if (1001 == searchType) {
                brandId = intent.getStringExtra("brandId");
                if (TextUtils.isEmpty(brandId)) {
                    log.error("brandId is required for loading data!");
                    OrderListView orderListView = getView();
                    if (orderListView != null) {
                        orderListView.finishActivity();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        OrderListView orderListView = getView();
        if (orderListView != null) {
            orderListView.setTitle(filter.keyword);
        }
    }

    @Override
    public HashMap<String, String> getRequestParams(int type) {
        // Tab types 0 to 3 override the filter's sort key and order. Any other type matches no
        // case and keeps filter.sortKey and filter.order as they are. Example: type 3 after one
        // reselect of the price tab gives sortKey price and order desc.
        String sortKey = filter.sortKey;
        String order = filter.order;
        switch (type) {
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
                order = filter.order;
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        // category_id is added only in 1001 mode. minPrice and maxPrice are put even when null,
        // which HashMap accepts.
        if (1001 == searchType) {
            params.put("category_id", brandId);
        }
        params.put("keyword", filter.keyword);
        params.put("sortKey", sortKey);
        params.put("order", order);
        params.put("minPrice", filter.minPrice);
        params.put("maxPrice", filter.maxPrice);
        return params;
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        // requestCode is only logged. Any response whose FilterInfo carries a non-empty platform
        // list replaces the filter's list; an empty or missing list leaves the old one in place.
        FilterInfoProvider data = (FilterInfoProvider) result;
        log.debug("onRequestSuccess called, what=" + requestCode);
        FilterInfo iData = data == null ? null : data.getFilterInfo();
        if (data != null && iData != null) {
            if (ListUtils.isNotEmpty(iData.platformList)) {
                // Names of the platforms the user had selected are collected so the selection
                // survives the server's fresh list. Example: the old list has A selected and the
                // server returns A and B, so A stays selected and B does not. Matching is by name
                // only.
                Set<String> originPlaforms = new HashSet<>();
                if (ListUtils.isNotEmpty(filter.platformList)) {
                    for (Platform p : filter.platformList) {
                        if (p.selected) {
                            originPlaforms.add(p.name);
                        }
                    }
                }
                // update data from server
                filter.platformList = iData.platformList;
                for (Platform p : filter.platformList) {
                    if (originPlaforms.contains(p.name)) {
                        p.selected = true;
                    }
                }
            }
        }
    }

    @Override
    public String getRequestStr() {
        // Selects the request path: category in 1001 mode, product otherwise.
        if (1001 == searchType) {
            return "category";
        } else {
            return "product";
        }
    }

    /**
     * Returns the live filter object, not a copy, so a caller that changes it changes what later
     * requests send.
     */
    public FilterInfo removeEmptyParams() {
        return filter;
    }

    @Override
    public void onFilterChanged(FilterInfo newFilter) {
        // A null filter is ignored. Otherwise the new one replaces the current filter wholesale,
        // including its platform list and order, and every fragment is cleared and reloaded.
        if (newFilter != null) {
            filter = newFilter;
            OrderListView orderListView = getView();
            if (orderListView != null) {
                orderListView.clearAndRefreshAllFragment();
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each of the four tabs shows its own toast and sends a search/tag event labelled with its
        // position plus one; any other position does nothing.
        switch (position) {
            case 0 : {
                this.showToastRes(R.string.rating_merchant);
                sendEventWithExtras(appContext, "search", "tag", "1", "", "1");
                break;
            }
            case 1 : {
                this.showToastRes(R.string.rating_goods);
                sendEventWithExtras(appContext, "search", "tag", "2", "", "1");
                break;
            }
            case 2 : {
                this.showToastRes(R.string.rating_price);
                sendEventWithExtras(appContext, "search", "tag", "3", "", "1");
                break;
            }
            case 3 : {
                this.showToastRes(R.string.price_filter);
                sendEventWithExtras(appContext, "search", "tag", "4", "", "1");
                break;
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // reselecting the price tab flips its sort order
    @Override
    public void onTabReselected(int position) {
        // Only the price tab at position 3 reacts. sortOrder starts as asc, so the first reselect
        // moves to desc and passes true to changeOrderType, and the second moves back to asc with
        // false. Only that tab's fragment is refreshed, and its next request reads the new
        // filter.order through case 3 of getRequestParams.
        if (3 == position) {
            OrderListView orderListView = getView();
            if (orderListView != null) {
                if ("desc" == sortOrder) {
                    orderListView.changeOrderType(position, false);
                    sortOrder = "asc";
                } else {
                    orderListView.changeOrderType(position, true);
                    sortOrder = "desc";
                }
                filter.order = sortOrder;
                orderListView.clearAndRefreshFragment(position);
            }
        }
    }
}
