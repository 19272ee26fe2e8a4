/*
 * Lists products in one of three modes chosen by type: 0 loads a category from the channel
 * selection, 1 loads search results, 2 loads goods similar to the product in the host intent.
 * requestData builds the query and tags each call with requestSeq times a request code (1103
 * refresh, 1109 next page, 1117 background re-fetch). onRequestSuccess and onRequestError decode
 * that code, drop replies whose params no longer match the current category or keyword, and apply
 * only the refresh or load-more reply matching pendingCode. The host activity must match the mode
 * (MainActivity, SearchResultActivity or SimilarGoodsActivity), since each mode casts
 * getActivity() to it. The status view stands in for the list while loading, empty or failed.
 */
package com.braravik.brand5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.braravik.brand5.BabyDetailActivity;
import com.braravik.brand5.MainActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.SearchResultActivity;
import com.braravik.brand5.SimilarGoodsActivity;
import com.braravik.brand5.adapter.GridProductAdapter;
import com.braravik.brand5.adapter.ProductAdapter;
import com.braravik.brand5.adapter.ProductAdapter2;
import com.braravik.brand5.api.ApiRequest;
import com.braravik.brand5.model.Category;
import com.braravik.brand5.api.CategoryGoodsRequest;
import com.braravik.brand5.api.InitRequest;
import com.braravik.brand5.api.PassBackGoodsRequest;
import com.braravik.brand5.api.SearchGoodsRequest;
import com.braravik.brand5.api.SimilarGoodsRequest;
import com.braravik.brand5.api.RequestError;
import com.braravik.brand5.model.FilterData;
import com.braravik.brand5.model.FilterItem;
import com.braravik.brand5.model.Product;
import com.braravik.brand5.model.ProductPage;
import com.fenvolin.lib.config.DeviceInfo;
import com.braravik.brand5.util.ActivityUtil;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.AppState;
import com.braravik.brand5.util.ChannelSelection;
import com.braravik.brand5.util.EventTracker;
import com.braravik.brand5.util.FilterConstants;
import com.braravik.brand5.view.EmptyStateView;
import com.braravik.brand5.view.IOSListView;
import com.braravik.brand5.view.LoadMoreListener;
import com.braravik.brand5.view.OnRefreshListener;
import com.braravik.brand5.view.PromotionContentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionFragment extends BaseFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        LoadMoreListener, OnRefreshListener {

    /**
     * Category captured when a fresh adapter is built or set through setCategory; a null category
     * is sent as categoryId "0".
     */
    private Category category = null;
    private ProductAdapter adapter;
    private IOSListView listView;
    /**
     * Refer value taken from the last request after it runs; passed to the adapter and to the
     * detail screen on item click.
     */
    private String referer;
    private EmptyStateView statusView;
    /**
     * Next page index to request; reset to 0 on refresh and incremented after each applied refresh
     * or load-more reply.
     */
    private int page = 0;
    /**
     * Mirrors firstVisibleItem from onScroll; restored when a retained adapter or a new sort
     * adapter is attached.
     */
    private int scrollPosition = 0;
    /**
     * Rolling sequence in 1..10000 that is multiplied by the request code to make the handler
     * message what.
     */
    private int requestSeq = 0;
    /**
     * Encoded what of the newest refresh or load-more request; replies with any other code of
     * those kinds are ignored. Starts at 0, which onResume reads as a refresh.
     */
    private int pendingCode = 0;
    protected int type = 0;// 0为default, 1为search, 2为同类商品精选
    public int sortOrder = 0;//0:asc 1:desc
    private LinearLayout topLayout = null;
    private LinearLayout bottomLayout = null;
    /**
     * Layout style the current adapter was built with; onResume rebuilds the adapter when the
     * global value differs.
     */
    private int sortType = ChannelSelection.getSortType();
    /**
     * Set to 0 after a refresh is applied, so onResume can keep the list pinned to the first row.
     */
    private int firstVisibleItem = -1;
    /**
     * Counts automatic follow-up page loads; reset by refresh and by a user load-more, capped at
     * 20.
     */
    private int retryCount = 0;
    /**
     * Time of the last refresh; a 1117 re-fetch is sent only 3 minutes or more after it.
     */
    private long lastRefreshTime = 0;
    private boolean scrollToTop = false;
    private boolean hasMore = false;
    /**
     * Copy of the params of the last accepted reply; onViewCreated checks it to decide whether a
     * retained adapter still matches the current category or keyword.
     */
    private Map lastParams = null;

    // 让占位布局填满标题栏以下的剩余空间
    private void updateContentHeight() {
        // Only the main listing is resized, and only after InitRequest reports ready, since the
        // bar heights come from that state.
        if (type == 0 && InitRequest.isReady()) {
            int titleHeight = ActivityUtil.getTitleHeight();
            int shaowHeight = ActivityUtil.getShadowHeight(getActivity());
            int indHeight = ActivityUtil.getIndicatorHeight();
            int bottomHeight = ActivityUtil.getBottomHeight();
            int bh = 0;
            // While the content view is not scrolled the indicator strip is visible and its height
            // is subtracted too; e.g. screen 1920, title 150, bottom 120, indicator 100, shadow 10
            // gives 1540, or 1640 once scrolled.
            if (PromotionContentView.scrollOffset <= 0) {
                bh = AppUtil.getScreenHeight() - titleHeight
                        - bottomHeight - indHeight - shaowHeight;
            } else {
                bh = AppUtil.getScreenHeight() - titleHeight
                        - bottomHeight - shaowHeight;
            }
            if (topLayout != null) {
                ViewGroup.LayoutParams params = topLayout.getLayoutParams();
                params.height = bh;
                topLayout.setLayoutParams(params);
            }
            if (bottomLayout != null) {
                ViewGroup.LayoutParams params = bottomLayout.getLayoutParams();
                params.height = bh;
                bottomLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * 显示Loading
     */
    private void showLoading() {
        // Views may be null before onViewCreated, so each status helper swallows the exception
        // instead of failing.
        try {
            listView.setVisibility(View.GONE);
            updateContentHeight();
            statusView.setVisibility(View.VISIBLE);
            statusView.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示暂无结果
     */
    private void showEmpty() {
        try {
            listView.setVisibility(View.GONE);
            updateContentHeight();
            statusView.setVisibility(View.VISIBLE);
            // Search mode shows the no-search-result picture; the other modes show the no-more
            // picture.
            if (type == 1) {
                statusView.showMessage(false, R.drawable.ic_no_search_result);
            } else {
                statusView.showMessage(false, R.drawable.ic_no_more);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示网络不给力
     */
    private void showError() {
        try {
            listView.setVisibility(View.GONE);
            updateContentHeight();
            statusView.setVisibility(View.VISIBLE);
            // true makes the message offer a retry, which reaches onRetry through the refresh
            // listener.
            statusView.showMessage(true, R.drawable.ic_request_error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ProductAdapter createAdapter(int sortType,
                                         List list) {
        // Any sortType other than 2 ends with ProductAdapter2; 2 gives the grid adapter.
        ProductAdapter adapter = new ProductAdapter2(
                getActivity(), list);
        if (sortType == 2)
            adapter = new GridProductAdapter(getActivity(), list);
        else if (sortType == 1)
            adapter = new ProductAdapter2(getActivity(), list);
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_promotion, container, false);

        return v;
    }

    public void loadData() {
        requestData(1103, false);
    }

    /**
     * 发起获取数据异步请求
     */
    private void requestData(int reqCode, boolean showProgress) {
        // Only a refresh resets paging and the auto-fill counter, and only it may show the loading
        // page.
        if (reqCode == 1103) {// 刷新
            page = 0;
            retryCount = 0;
            lastRefreshTime = System.currentTimeMillis();
            if (showProgress)
                showLoading();
        }
        // Refresh and load-more always go out; a 1117 re-fetch is skipped within 180000 ms of the
        // last refresh, e.g. 2 minutes after it nothing is sent.
        if (reqCode != 1117 || System.currentTimeMillis() - lastRefreshTime >= 3 * 60 * 1000) {
            Map params = new HashMap();
            if (type == 0) {
                // A re-fetch always asks for page 0 with retrieveData set, whatever page the list
                // has reached.
                params.put("page", reqCode == 1117 ? "0" : page + "");
                params.put("pageSize", "9");
                String sortKey = getArguments().getString("sortKey");
                if (!TextUtils.isEmpty(sortKey)) {
                    params.put("sortKey", sortKey);
                }
                if (category != null) {
                    params.put("categoryId", category.id);
                }
                else {
                    params.put("categoryId", "0");
                }

                // The order parameter is sent only for the sort key at sortKeys[3]; sortOrder 0
                // sends asc, any other value desc.
                if (sortKey.equalsIgnoreCase(ActivityUtil.sortKeys[3])) {
                    if (sortOrder == 0)
                        params.put("order", "asc");
                    else
                        params.put("order", "desc");
                }
                if (reqCode == 1117)
                    params.put("retrieveData", "1");
                // Category type defaults to CATEGORY when blank, the same default isParamsValid
                // applies when comparing replies.
                Category cc = ChannelSelection.getCurrentCategory();
                if (cc != null) {
                    String type = cc.type;
                    if (TextUtils.isEmpty(type))
                        type = "CATEGORY";
                    params.put("categoryType", type);
                    params.put("passBackType", cc.passBackType);
                }
                // Filters are read from MainActivity, so mode 0 must be hosted there.
                applyFilters(params, ((MainActivity) getActivity()).getFilterData(), reqCode);
                params.put("refer", getActivity().getIntent().getStringExtra("refer"));
                // Wraps before incrementing so the sequence stays within 1..10000 and the product
                // with 1117 stays within int range.
                if (requestSeq >= 10000) {
                    requestSeq = 0;
                }
                ++requestSeq;
                // what = 序号 * 请求码，用于识别过期的响应
                Message msg = requestHandler.obtainMessage(requestSeq
                        * reqCode);
                ApiRequest ir = null;
                // The pass-back request is used only when the current category has passBackType
                // "1"; otherwise, including when there is no current category, the category
                // request is used.
                if (cc != null && cc.passBackType.equals("1"))
                    ir = new PassBackGoodsRequest(getActivity(),
                            params, msg);
                else
                    ir = new CategoryGoodsRequest(getActivity(), params, msg);
                ir.execute();
                referer = ir.refer;
                if (adapter != null)
                    adapter.setRefer(referer);
            } else if (type == 1) {
                params.put("page", reqCode == 1117 ? "0" : page + "");
                params.put("pageSize", "9");
                SearchResultActivity ra = (SearchResultActivity) getActivity();
                // Without the search activity or a search keyword no request is sent and
                // pendingCode is left unchanged.
                if (ra == null)
                    return;
                String searchText = ra.getIntent().getExtras().getString("searchKey");
                String tagId = ra.getIntent().getExtras().getString("tagId");
                if (TextUtils.isEmpty(searchText))
                    return;
                params.put("keyword", searchText);
                // tagId is sent only while the activity has canShowSuggestions set.
                if (!TextUtils.isEmpty(tagId) && ra.canShowSuggestions)
                    params.put("tagId", tagId);
                if (reqCode == 1117)
                    params.put("retrieveData", "1");

                String sortKey = getArguments().getString("sortKey");
                if (!TextUtils.isEmpty(sortKey)) {
                    params.put("sortKey", sortKey);
                }

                if (sortKey.equalsIgnoreCase(ActivityUtil.sortKeys[3])) {
                    if (sortOrder == 0)
                        params.put("order", "asc");
                    else
                        params.put("order", "desc");
                }
                applyFilters(params, ((SearchResultActivity) getActivity()).getSearchData(), reqCode);
                params.put("refer", getActivity().getIntent().getStringExtra("refer"));
                if (requestSeq >= 10000) {
                    requestSeq = 0;
                }
                ++requestSeq;
                Message msg = requestHandler.obtainMessage(requestSeq
                        * reqCode);
                ApiRequest ir = new SearchGoodsRequest(getActivity(), params, msg);
                ir.execute();
                referer = ir.refer;
                if (adapter != null)
                    adapter.setRefer(referer);
            } else if (type == 2) {
                params.put("page", reqCode == 1117 ? "0" : page + "");
                params.put("pageSize", "9");
                params.put("productId",
                        getActivity().getIntent().getStringExtra("goodId"));
                if (reqCode == 1117)
                    params.put("retrieveData", "1");
                // Similar-goods filters come from SimilarGoodsActivity, so mode 2 must be hosted
                // there.
                applyFilters(params, ((SimilarGoodsActivity) getActivity()).getGoodsList(), reqCode);
                params.put("refer", getActivity().getIntent().getStringExtra("refer"));
                if (requestSeq >= 10000) {
                    requestSeq = 0;
                }
                ++requestSeq;
                Message msg = requestHandler.obtainMessage(requestSeq
                        * reqCode);
                ApiRequest ir = new SimilarGoodsRequest(getActivity(), params,
                        msg);
                ir.execute();
                referer = ir.refer;
                if (adapter != null)
                    adapter.setRefer(referer);
            } else {
                // Any other type sends nothing.
                return;
            }
            // Re-fetch requests never become pending, so they cannot replace a running refresh or
            // load-more.
            if (reqCode == 1103 || reqCode == 1109)
                pendingCode = requestSeq * reqCode;
        }
    }

    /**
     * 应用过滤条件
     */
    private void applyFilters(Map params,
                              FilterData fd, int reqCode) {
        // Without params or filter data nothing is added, not even showFilterCondition.
        if (params == null || fd == null) {
            return;
        }
        // A refresh asks the server to return filter options; choosing a specific platform below
        // turns that off again.
        if (reqCode == 1103) {
            params.put("showFilterCondition", "1");
        }
        String mall = "";
        if (fd.items != null) {
            // Joins the ids of selected items, skipping the all-platforms item; e.g. selected a,
            // all and b give "a,b".
            for (int i = 0; i < fd.items.size(); i++) {
                if (fd.items.get(i).selected) {
                    if (!fd.items.get(i).id.equals(FilterConstants.ALL_PLATFORMS)) {
                        if (!TextUtils.isEmpty(mall)) {
                            mall += ",";
                        }
                        mall += fd.items.get(i).id;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(mall)) {
            // With a specific platform chosen the server is told not to send filter options, so
            // the selection shown is kept.
            if (!mall.contains(FilterConstants.ALL_PLATFORMS)) {
                params.put("showFilterCondition", "0");
            }
            params.put("shopPlatform", mall);
        }
        if (fd.priceRange != null) {
            if (fd.priceRange.minPrice != null) {
                // An empty minimum is sent as "0" and an empty maximum as "999999"; a null value
                // leaves the key out.
                params.put("minPrice", TextUtils.isEmpty(fd.priceRange
                        .minPrice) ? "0" : fd.priceRange.minPrice);
            }
            if (fd.priceRange.maxPrice != null) {
                params.put("maxPrice", TextUtils.isEmpty(fd.priceRange
                        .maxPrice) ? "999999" : fd.priceRange.maxPrice);
            }
        }
    }

    /**
     * 请求参数是否有效
     */
    private boolean isParamsValid(Map params) {
        boolean bRet = true;
        // A null map is rejected, so onViewCreated drops a retained adapter when no reply has been
        // accepted yet.
        if (params == null) {
            bRet = false;
            return bRet;
        }
        try {
            // Mode 0 compares the reply's category type and id with the current channel category;
            // a mismatch means the user has moved on and the reply is stale.
            if (type == 0 && params != null) {
                String rc = (String) params.get("categoryType");
                if (TextUtils.isEmpty(rc))
                    rc = "CATEGORY";
                String ri = (String) params.get("categoryId");
                Category cc = ChannelSelection
                        .getCurrentCategory();
                if (cc != null) {
                    String newType = cc.type;
                    if (TextUtils.isEmpty(newType))
                        newType = "CATEGORY";
                    String newId = cc.id;
                    // If either side lacks a type or id the reply is accepted.
                    if (!TextUtils.isEmpty(rc) && !TextUtils.isEmpty(ri)
                            && !TextUtils.isEmpty(newType)
                            && !TextUtils.isEmpty(newId)) {
                        if (!(rc.equals(newType) && ri.equals(newId))) {
                            bRet = false;
                        }
                    }
                }
            } else if (type == 1 && params != null) {
                // Mode 1 rejects a reply whose keyword differs from the search text currently held
                // by SearchResultActivity; mode 2 accepts every non-null map.
                String searchKey = (String) params.get("keyword");
                if (!TextUtils.isEmpty(searchKey)
                        && !TextUtils.isEmpty(SearchResultActivity.searchText)) {
                    if (!searchKey.equals(SearchResultActivity.searchText))
                        bRet = false;
                }
            } else if (type == 2) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    @Override
    protected void onRequestSuccess(int reqCode, Object response) {
        super.onRequestSuccess(reqCode, response);
        int req = 1103;
        // The request code is recovered by divisibility, tried in the order 1103, 1109, 1117; e.g.
        // 5 * 1109 = 5545 is not a multiple of 1103, so it counts as a load-more.
        if (reqCode % 1103 == 0) {
            req = 1103;
        } else if (reqCode % 1109 == 0) {
            req = 1109;
        } else if (reqCode % 1117 == 0) {
            req = 1117;
        }
        ProductPage data = (ProductPage) response;
        // Stale replies are dropped entirely, including their filter data.
        if (isParamsValid(data.params)) {
            lastParams = new HashMap();
            lastParams.putAll(data.params);
            // Filter options from the reply are handed to the host matching the mode.
            if (data.filterData != null) {
                if (type == 0) {
                    ((MainActivity) getActivity())
                            .setFilterData(data.filterData, true);
                } else if (type == 1) {
                    ((SearchResultActivity) getActivity())
                            .setSearchData(data.filterData, true);
                } else if (type == 2) {
                    ((SimilarGoodsActivity) getActivity())
                            .setGoodsList(data.filterData, true);
                }
            }
            List<Product> list = data.products;
            // An empty first page in mode 0 is reported to the event tracker with the hasMore
            // flag.
            if ((list == null || list.size() == 0) && req == 1103
                    && type == 0) {
                EventTracker et = new EventTracker();
                et.track("receive_error",
                        data.hasMore + "", "",
                        "", true, false);
            }
            // A re-fetch reply never changes the list; it is compared with the items already
            // shown.
            if (req != 1103 && req != 1109) {
                if (req == 1117 && adapter != null) {
                    boolean bSame = false;
                    List<Product> goods = adapter
                            .getItems();
                    // bSame holds when the returned products match the start of the shown list by
                    // id.
                    if (goods.size() >= list.size()) {
                        bSame = true;
                        for (int i = 0; i < list.size(); i++) {
                            Product item1 = list.get(i);
                            Product item2 = goods.get(i);
                            if (!item1.getId().equals(item2.getId())) {
                                bSame = false;
                                break;
                            }
                        }
                    }

                    // The empty page is shown only when the lists match and the adapter still has
                    // no items.
                    if (bSame && adapter.getCount() == 0) {
                        showEmpty();
                    }
                }
            } else {
                // Only the newest refresh or load-more is applied; an older one whose pendingCode
                // was replaced by a later request is ignored.
                if (reqCode == pendingCode) {
                    if (req == 1103) {
                        // A refresh replaces the list, so old items are cleared before the new
                        // page is added.
                        if (adapter.getCount() > 0) {
                            adapter.clear();
                        }
                        listView.completeRefresh();
                        firstVisibleItem = 0;
                    } else if (req == 1109) {
                        listView.finishLoadMore();
                    }
                    // An empty first page is shown as empty only when the server also reports no
                    // more pages; an empty page with more to come is still added and paging goes
                    // on.
                    if (req == 1103
                            && (list == null || list.size() == 0)
                            && !data.hasMore) {
                        showEmpty();
                    } else {
                        adapter.addItems(list);
                        listView.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.GONE);
                        if (req == 1103) {
                            listView.setSelection(0);
                        }
                        // The page counter advances after every applied page, empty ones included.
                        page++;
                        hasMore = data.hasMore;
                        // The footer stays enabled only while the server reports more pages.
                        listView.setFooterEnabled(hasMore);

                        // Short pages are topped up: with fewer than 9 items shown and more
                        // available, the next page is requested at once, e.g. 4 items with hasMore
                        // loads page 1, for at most 20 chained loads.
                        if ((adapter.getCount() < 9 && data.hasMore && retryCount < 20)) {
                            requestData(
                                    1109,
                                    true);
                            retryCount += 1;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onRequestError(int reqCode, RequestError error) {
        super.onRequestError(reqCode, error);
        String errInfo = "";
        if (error != null)
            errInfo = "ErrorCode:" + error.getCode() + "**"
                    + error.getErrorMessage();
        // Errors for stale params are dropped without tracking; the others are tracked with the
        // network type.
        if (isParamsValid(error.params)) {
            new EventTracker().track("error",
                    DeviceInfo.getNetworkType(AppUtil.getAppContext()), "" + errInfo, "", true,
                    false);
            int req = 1103;
            if (reqCode % 1103 == 0) {
                req = 1103;
            } else if (reqCode % 1109 == 0) {
                req = 1109;
            } else if (reqCode % 1117 == 0) {
                req = 1117;
            }
            // Re-fetch errors are always handled; refresh and load-more errors only when they
            // belong to the pending request.
            if (!(req == 1103 || req == 1109)
                    || reqCode == pendingCode) {
                // A failed refresh clears the list, and an empty list then shows the error page
                // with retry.
                if (req == 1103 && adapter.getCount() > 0)
                    adapter.clear();
                if (adapter.getCount() == 0)
                    showError();
                else {
                    // With items still shown, a short toast replaces the error page and the
                    // refresh or load-more indicator is stopped.
                    if (req == 1103) {
                        Toast.makeText(getActivity().getApplicationContext(),
                                "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
                                .show();
                        listView.completeRefresh();
                    } else if (req == 1109) {
                        Toast.makeText(getActivity().getApplicationContext(),
                                "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
                                .show();
                        listView.finishLoadMore();
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SearchTabFragment's pages on the search screen list its results
        if (getActivity() instanceof SearchResultActivity) {
            setType(1);
        }
        listView = (IOSListView) view.findViewById(R.id.list_view);
        statusView = new EmptyStateView(view);
        listView.setHeaderVisible(true);
        listView.setFooterEnabled(hasMore);
        listView.setLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        statusView.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
        int st = ChannelSelection.getSortType();
        // A retained adapter with items is kept only while the last accepted params still match
        // the current category or keyword.
        if (adapter != null && adapter.getCount() > 0) {
            if (!isParamsValid(lastParams))
                adapter = null;
        }
        // A new adapter is built from the global sort type and the first page is loaded with the
        // loading page shown; replies arrive through the handler, so the adapter is attached
        // before any can be applied.
        if (adapter == null || adapter.getCount() == 0) {
            category = ChannelSelection.getCurrentCategory();
            adapter = createAdapter(st, new ArrayList());
            requestData(1103, true);
            listView.setAdapter(adapter);
        } else {
            listView.setAdapter(adapter);
            // A kept adapter is shown again at the last recorded scroll position without a new
            // request.
            listView.setSelection(scrollPosition);
        }
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        topLayout = (LinearLayout) view.findViewById(R.id.top_layout);
        bottomLayout = (LinearLayout) view
                .findViewById(R.id.bottom_layout);
        // Sized after the placeholder layouts are found, so the status view fills the space under
        // the title bar.
        updateContentHeight();
    }

    /**
     * 设置分类
     */
    public void setCategory(Category category) {
        boolean changed = true;
        // The category counts as unchanged only when type, id and name all match ignoring case; a
        // null on either side counts as a change.
        if (this.category != null && category != null
                && this.category.type.equalsIgnoreCase(category.type)
                && this.category.id.equalsIgnoreCase(category.id)
                && this.category.name.equalsIgnoreCase(category.name)) {
            changed = false;
        }
        this.category = category;
        // A new category resets the host filters from the cached filter data and reloads the first
        // page; this needs MainActivity as host.
        if (changed) {
            ((MainActivity) getActivity())
                    .setFilterData(
                            AppState.parseFilterData(AppState.loadFilterCache()),
                            false);
            requestData(1103, true);
        }
    }

    /**
     * 重新加载第一页（页面还没有视图时，视图建好后自会加载）
     */
    public void refresh() {
        // Without a view nothing is sent; onViewCreated loads the first page itself.
        if (listView != null) {
            requestData(1103, true);
        }
    }

    /**
     * 设置价格排序方向，0升序 1降序；下次请求生效
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * 设置fragment类型
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onRetry() {
        requestData(1103, true);
    }

    @Override
    public void onLoadMore() {
        // A user-triggered load-more restarts the auto-fill budget of 20.
        retryCount = 0;
        requestData(1109, true);
    }

    @Override
    public void onRefresh() {
        requestData(1103, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions include list header rows, so the header count is subtracted before asking the
        // adapter.
        Product good = (Product) adapter.getItem(position
                - listView.getHeaderViewsCount());
        if (good != null) {
            // Status 0 marks an item taken off the shelf; it only shows a toast instead of opening
            // the detail screen.
            if (good.getStatus() == 0) {
                Toast.makeText(getActivity(),
                        R.string.item_already_off_shelf_string, Toast.LENGTH_SHORT)
                        .show();
            } else {
                Intent intent = new Intent(getActivity(), BabyDetailActivity.class);
                intent.putExtra("goodId", good.getId());
                intent.putExtra("goodTags", good.getTags());
                intent.putExtra("refer", referer);
                intent.putExtra("sold_out_num", good.getSoldOutNum());
                intent.putExtra("good_description", good.getDescription());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        scrollPosition = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * 判断listview是否处于顶部
     */
    public boolean isListAtTop() {
        // A missing list counts as being at the top; otherwise the first row must be visible and
        // the list view itself must sit at top 0.
        return listView == null || (listView.getFirstVisiblePosition() == 0 && listView.getTop() == 0);
    }

    /**
     * 切换排序方式
     */
    public void changeSortType(int sortType) {
        try {
            this.sortType = sortType;
            // Shown items are copied into the new adapter, so switching layout keeps the loaded
            // pages without a request.
            List data = new ArrayList();
            if (adapter != null && adapter.getCount() > 0)
                data.addAll(adapter.getItems());
            adapter = createAdapter(sortType, data);
            listView.setAdapter(adapter);
            listView.setSelection(scrollPosition);
            if (adapter != null)
                adapter.setRefer(referer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (listView != null && listView.getAdapter() != null
                && listView.getAdapter().getCount() > 0) {
            // When the last pending request was a refresh and the list was at its first row, it is
            // snapped back to row 0 on return.
            if (pendingCode % 1103 == 0
                    && firstVisibleItem == 0) {
                listView.setSelection(0);
            }
        }
        if (scrollToTop) {
            listView.setSelection(0);
            scrollToTop = false;
        }
        // The sort style may have been changed elsewhere while this page was hidden; the adapter
        // is rebuilt to match.
        if (sortType != ChannelSelection.getSortType())
            changeSortType(ChannelSelection.getSortType());
        super.onResume();
    }
}
