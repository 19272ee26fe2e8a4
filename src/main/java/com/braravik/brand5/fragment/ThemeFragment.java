/*
 * Paged product list for the current category's theme. loadPage sends a ProductRequest whose reply
 * comes back through requestHandler to onRequestSuccess or onRequestError. There are two request
 * kinds, 1103 to reload from page 0 and 1109 to append the next page, and each message id is a
 * rolling counter times its kind. Replies can therefore be classified, and stale ones dropped by
 * comparing them with lastRequestKey. The first successful reply picks a grid or list adapter from
 * the page type, and the view switches between the list and an EmptyStateView for loading, empty
 * and error states.
 */
package com.braravik.brand5.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.braravik.brand5.BabyDetailActivity;
import com.braravik.brand5.R;
import com.braravik.brand5.adapter.GridProductAdapter;
import com.braravik.brand5.adapter.ListProductAdapter;
import com.braravik.brand5.adapter.ProductAdapter;
import com.braravik.brand5.model.Product;
import com.braravik.brand5.model.ProductPage;
import com.braravik.brand5.api.ApiRequest;
import com.braravik.brand5.model.Category;
import com.braravik.brand5.api.ProductRequest;
import com.braravik.brand5.api.RequestError;
import com.braravik.brand5.utils.AppUtil;
import com.braravik.brand5.util.ChannelSelection;
import com.braravik.brand5.view.EmptyStateView;
import com.braravik.brand5.view.IOSListView;
import com.braravik.brand5.view.LoadMoreListener;
import com.braravik.brand5.view.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, LoadMoreListener, OnRefreshListener {

    private ProductAdapter adapter;

    private String title = "";

    private String themeId = "";

    private IOSListView listView;

    private EmptyStateView loadingHeader;

    private boolean hasMore = false;

    /**
     * Counts automatic follow-up page loads made to fill a short list. It is capped at 20 and
     * reset by each user-triggered load.
     */
    private int retryCount = 0;

    /**
     * Next page index to request. A reload resets it to 0, and it advances by one after each reply
     * that adds items.
     */
    private int pageNumber = 0;

    /**
     * Message id of the newest request; replies with any other id are ignored.
     */
    private int lastRequestKey = 0;

    /**
     * Rolling counter that wraps back to 1 after reaching 10000.
     */
    private int requestCounter = 0;

    public String refer = "";

    public String type = "";

    private Category filter = null;

    /**
     * Theme of the data in the current adapter. A reply for a different theme discards the adapter
     * so that a new one is built.
     */
    private String previousThemeId = "";
    
    /**
     * Any exception from these view calls, for example a null listView, is printed and swallowed.
     * The same holds for the empty and error states.
     */
    private void showLoadingState() {
        try {
            listView.setVisibility(View.GONE);
            loadingHeader.setVisibility(View.VISIBLE);
            loadingHeader.showLoading();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void showEmptyState() {
        try {
            listView.setVisibility(View.GONE);
            loadingHeader.setVisibility(View.VISIBLE);
            loadingHeader.showMessage(false, R.drawable.empty_page_common);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorState() {
        try {
            listView.setVisibility(View.GONE);
            loadingHeader.setVisibility(View.VISIBLE);
            loadingHeader.showMessage(true, R.drawable.network_error_page_retry);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // The request type is folded into the message id: counter * type
    private void loadPage(int requestType, boolean manual) {
        // A reload resets paging and the auto-fill budget. Only a manual reload shows the
        // full-screen loading state, so onRetry, which passes false, keeps the current state view.
        if(requestType == 1103) {
            pageNumber = 0;
            retryCount = 0;
            if(manual) {
                showLoadingState();
            }
        }
        Map p = new HashMap();
        p.put("themeId", themeId);
        p.put("page", "" + pageNumber);
        p.put("pageSize", "18");
        // The counter wraps before it is incremented, so it stays within 1..10000. For example,
        // counter 7 with kind 1109 gives key 7763.
        if(requestCounter >= 10000) {
            requestCounter = 0;
        }
        requestCounter += 1;
        lastRequestKey = requestCounter * requestType;
        Message message = requestHandler.obtainMessage((lastRequestKey));
        ApiRequest ar = new ProductRequest(getActivity(), p, message);
        ar.send();
        // refer is read from the request right after send. It is later passed to new adapters and
        // to the detail screen.
        refer = ar.refer;
    }
    
    @Override
    public void onLoadMore() {
        // Reaching the end of the list resets the auto-fill budget before the next page is
        // fetched.
        retryCount = 0;
        loadPage(1109, true);
    }
    
    public boolean isAtTop() {
        // True when there is no list yet, or when the first row is showing and the list sits at
        // its parent's top.
        return ((listView == null) || ((listView.getFirstVisiblePosition() == 0) && (listView.getTop() == 0)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_theme,
                container,
                false);
        return v;
    }

    @Override
    public void onRetry() {
        retryCount = 0;
        loadPage(1103, false);
    }

    @Override
    protected void onRequestError(int requestCode, RequestError requestError) {
        super.onRequestError(requestCode, requestError);
        int reqType;
        // The kind is recovered from the key by divisibility, checking 1103 first; a key matching
        // neither counts as a reload. For example, 7763 is not a multiple of 1103 (7*1103 = 7721,
        // remainder 42) but equals 7*1109, so it is a load-more.
        if((requestCode % 1103 == 0)) {
            reqType = 1103;
        } else if((requestCode % 1109 == 0)) {
            reqType = 1109;
        } else {
            reqType = 1103;
        }
        // Errors from superseded requests stop here, after the base class has handled them.
        if(requestCode != lastRequestKey) {
            return;
        }
        // A failed reload clears the existing items, and an empty adapter leads to the full error
        // page. A failed load-more with items present only shows a toast and stops the footer.
        if(reqType == 1103) {
            if((adapter != null) && (adapter.getCount() > 0)) {
                adapter.clear();
            }
        }
        if((adapter == null) || (adapter.getCount() == 0)) {
            showErrorState();
        } else {
            if(reqType == 1103) {
                Toast.makeText(AppUtil.getAppContext(),
                        "网络不给力，请稍后再试",
                        Toast.LENGTH_SHORT)
                        .show();
                listView.completeRefresh();
            } else if(reqType == 1109) {
                Toast.makeText(AppUtil.getAppContext(),
                        "网络不给力，请稍后再试",
                        Toast.LENGTH_SHORT)
                        .show();
                listView.finishLoadMore();
            }
        }
    }

    @Override
    protected void onRequestSuccess(int requestCode, Object resp) {
        super.onRequestSuccess(requestCode, resp);
        int reqType;
        if((requestCode % 1103 == 0)) {
            reqType = 1103;
        } else if((requestCode % 1109 == 0)) {
            reqType = 1109;
        } else {
            reqType = 1103;
        }
        ProductPage products = (ProductPage) resp;
        List productList = products.products;
        if((reqType == 1103)
                || (reqType == 1109)) {
            if(requestCode != lastRequestKey) {
                return;
            }
            // If the theme has changed since the adapter was built, the adapter is dropped so the
            // type check below runs again for the new theme.
            if((adapter != null)
                    && (!previousThemeId.equalsIgnoreCase(themeId))) {
                adapter = null;
            }
            previousThemeId = themeId;

            // Type "2" gets a grid adapter, and any other type a list adapter; only the list
            // adapter gets item clicks. The stored type is checked again in onItemClick.
            if(adapter == null) {
                type = String.valueOf(products.type);
                if(type.equals("2")) {
                    adapter = new GridProductAdapter(getActivity(), productList, refer);
                } else {
                    adapter = new ListProductAdapter(getActivity(),
                            productList,
                            refer);
                    listView.setOnItemClickListener(this);
                }
                listView.setAdapter(adapter);
            }
            // A reload clears the old items before this page's items are added; a load-more
            // appends.
            if(reqType == 1103) {
                if(adapter.getCount() > 0) {
                    adapter.clear();
                }
                listView.completeRefresh();
            } else if(reqType == 1109) {
                listView.finishLoadMore();
            }
            // The empty state appears only for a reload that returned no products and reports no
            // further pages. A reload with no items but hasMore true still goes through the
            // add-and-load path.
            if(((reqType == 1103) && (productList == null || productList.size() == 0)) && !products.hasMore) {
                showEmptyState();
            } else {
                adapter.addItems(productList);
                loadingHeader.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                pageNumber += 1;
                hasMore = products.hasMore;
                listView.setFooterEnabled(hasMore);
                // Keep loading while the list holds too few items to fill the screen
                if((adapter.getCount() < 9) && (products.hasMore)
                        && (retryCount < 20)) {
                    // Each auto-fill request is a new load-more, so it becomes the latest key. For
                    // example, with 4 items per page the count goes 4 and then 8, triggering two
                    // more requests, and stops at 12.
                    loadPage(1109, true);
                    retryCount += 1;
                }
                if(reqType == 1103) {
                    // A reload scrolls back to the top.
                    listView.setSelection(0);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Title, themeId and filter all come from ChannelSelection's current category when the
        // view is created; an empty name falls back to the default title.
        Category category = ChannelSelection.getCurrentCategory();
        title = category.name;
        themeId = category.id;
        filter = category;
        if(TextUtils.isEmpty(title)) {
            title = "精品推荐";
        }
        listView = (IOSListView) view.findViewById(R.id.list_view);
        loadingHeader = new EmptyStateView(view);
        listView.setHeaderVisible(true);
        listView.setFooterEnabled(hasMore);
        listView.setLoadMoreListener(this);
        loadingHeader.setOnRefreshListener(this);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        // Reattaches an adapter kept from an earlier view of this fragment.
        if(adapter != null) {
            listView.setAdapter(adapter);
        }
        // Every view creation starts with a manual reload that shows the loading state.
        loadPage(1103, true);
    }

    public void onFilterChanged(Category newFilter) {
        // A reload happens only when both the old and new filters are non-null and their ids
        // differ. The new filter is stored in every case, so a change from null loads nothing.
        if((filter != null) && (newFilter != null)
                && (filter.id != newFilter.id)) {
            themeId = newFilter.id;
            loadPage(1103, true);
        }
        filter = newFilter;
    }

    @Override
    public void onRefresh() {
        retryCount = 0;
        loadPage(1103, true);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Items are not opened when type is null or "1".
        if(type == null || type.equals("1")) {
            return;
        }
        // position includes the list's header rows, so they are subtracted to index the adapter.
        Product product = (Product) adapter.getItem(position-listView.getHeaderViewsCount());
        String goodsId = product.getId();

        if(!TextUtils.isEmpty(goodsId)) {
            Intent intent = new Intent(getActivity(), BabyDetailActivity.class);
            intent.putExtra("goodId", goodsId);
            
            // refer is added only when it is non-empty; the sold-out count and description always
            // go to the detail screen.
            if(!TextUtils.isEmpty(refer)) {
              intent.putExtra("refer", refer);  
            } 
            intent.putExtra("sold_out_num", product.getSoldOutNum());
            intent.putExtra("good_description", product.getDescription());
            startActivity(intent);
        }
    }
}
