/*
 * Loads paged shop search results for the Intent's keyword into a ShopAdapter and drives a
 * pull-to-refresh list view. onRefresh and onLoadMore both call loadShops, with codes 100 and 101.
 * The latest code is stored so that a success arriving for an older call is dropped, and the page
 * counter advances only on an accepted success. Failures map error codes to no-network, forbidden
 * or server-error states. Tapping a shop, either through the adapter listener or the list item
 * click, opens its detail screen. onCreate must run first, since it creates the adapter.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.SearchShopResult;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.ShopDetailActivity;
import com.braravik.brand5.ui.adapter.ShopAdapter;
import com.braravik.brand5.ui.adapter.ShopSelectListener;
import com.braravik.brand5.ui.view.PullListView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.OnItemClickListener;

import java.util.HashMap;

public class SearchShopPresenter extends BasePresenter<PullListView>
        implements ShopSelectListener, RefreshListener, OnLoadMoreListener, OnRefreshListener, OnItemClickListener {
    private Context appContext;
    private Intent intent;
    private ShopAdapter adapter;
    private Logger2 log = LogHolder.getLogger();
    private String keyword;
    private String sourceTag;
    private String pageName;
    private String refer;
    /**
     * Next page index to request. A refresh resets it to 0, and each accepted success advances it.
     */
    private int page;
    /**
     * Code of the most recent loadShops call. A response whose captured code differs from it is
     * ignored in showSuccess.
     */
    private int requestCode;

    public SearchShopPresenter(Context context, Intent intent, String src, String pageName, String refer) {
        appContext = context.getApplicationContext();
        this.intent = intent;
        this.sourceTag = src;
        this.pageName = pageName;
        this.refer = refer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        keyword = intent.getStringExtra("keyword");
        // Without a keyword the activity is finished and no adapter is created.
        if (TextUtils.isEmpty(keyword)) {
            log.error("searchKey is required for excuting search!");
            PullListView listView = getView();
            if (listView != null) {
                listView.finishActivity();
            }
        } else {
            adapter = new ShopAdapter(appContext);
            adapter.setShopSelectListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PullListView listView = getView();
        if (listView != null) {
            listView.setTitle(keyword);
        }
    }

    public void loadShops(int requestCode) {
        // With no network no request is made. The flag tells the view whether the adapter already
        // holds shops.
        if (!UiUtil.isNetworkAvailable(appContext)) {
            PullListView listView = getView();
            if (listView != null) {
                listView.showNoNetwork(adapter.getItemCount() > 0 ? true : false);
            }
        } else {
            // The loading state is shown only while the list is empty.
            if (adapter.getItemCount() == 0) {
                PullListView listView = getView();
                if (listView != null) {
                    listView.showLoading();
                }
            }
            this.requestCode = requestCode;
            // 100 refreshes the list from the first page
            if (100 == this.requestCode) {
                page = 0;
            }
            // Example: a refresh sends page 0, and a success moves page to 1; the next load-more
            // then sends page 1, with 20 shops per page.
            HashMap<String, String> params = clearParams()
                    .putParam("keyword", keyword)
                    .putParam("pageSize", "20")
                    .putParam("page", page + "")
                    .putParam("refer", refer)
                    .getParams();
            // The callback captures this call's requestCode, which showSuccess compares against
            // the field to spot stale responses.
            ResponseCallback<SearchShopResult> callback = new ResponseCallback<SearchShopResult>() {

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    handleFailure(requestCode, errorInfo);
                }

                @Override
                public void onSuccess(SearchShopResult result) {
                    handleSuccess(requestCode, result);
                }
            };
            ShopApi.searchShops(appContext, callback, params);
        }
    }

    private void handleSuccess(int requestCode, Object result) {
        showSuccess(requestCode, result);
    }

    private void showSuccess(int requestCode, Object result) {
        // Example: a load-more (101) is followed by a refresh (100) before the first call returns.
        // The field now holds 100, so the 101 success is logged and dropped and page is not
        // advanced.
        if (requestCode != this.requestCode) {
            log.warn("request expires, last request code=" + this.requestCode + ", ignore");
        } else {
            PullListView pullListView = getView();
            if (pullListView != null) {
                pullListView.onSuccess(requestCode, result);
                SearchShopResult sResult = (SearchShopResult) result;
                // An empty shops list shows the no-data state and leaves the adapter's existing
                // items in place, even on a refresh.
                if (ListUtils.isEmpty(sResult.shops)) {
                    pullListView.showNoData(adapter.getItemCount() > 0 ? true : false);
                } else {
                    // Only a refresh clears the adapter before adding, so a load-more appends to
                    // what is shown.
                    if (100 == requestCode) {
                        adapter.clear();
                    }
                    adapter.addShops(sResult.shops);
                    boolean hasMore = false;
                    // Further pages are enabled only when hasMore is exactly the string 1; null or
                    // any other value disables pull-load.
                    if (null != sResult.hasMore && "1".equals(sResult.hasMore)) {
                        hasMore = true;
                    }
                    pullListView.setListPullLoadEnable(hasMore);
                }
            }
            // page advances whenever the codes match, even if the view is detached or the shops
            // list came back empty.
            page++;
        }
    }

    private void handleFailure(int requestCode, ErrorInfo errorInfo) {
        showFailure(requestCode, errorInfo);
    }

    private void showFailure(int requestCode, ErrorInfo errorInfo) {
        // Failures are passed on whatever their requestCode. Error code 11 shows the no-network
        // state, codes above 10000 show the server's own message, and any other code shows the
        // server-error state.
        PullListView listView = getView();
        if (listView != null) {
            listView.onFail(requestCode, errorInfo);
            if (errorInfo.getErrorCode() == 11) {
                listView.showNoNetwork(adapter.getItemCount() > 0 ? true : false);
            } else if (errorInfo.getErrorCode() > 10000) {
                listView.showForbiddenMsg(errorInfo.getErrorMessage());
            } else {
                listView.showServerError(adapter.getItemCount() > 0 ? true : false);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadShops(100);
    }

    @Override
    public void onLoadMore() {
        loadShops(101);
    }

    /**
     * Returns the adapter built in onCreate, which is null when the Intent had no keyword.
     */
    public ShopAdapter removeEmptyParams() {
        return adapter;
    }

    @Override
    public void onShopSelected(Shop shop) {
        // Opens the shop detail screen with the shop id under jump_key_shop_id, along with
        // pageName and sourceTag from the constructor.
        Intent intent = newIntent(appContext, ShopDetailActivity.class, pageName, sourceTag);
        intent.putExtra("jump_key_shop_id", shop.shopId);
        PullListView pullListView = getView();
        if (pullListView != null) {
            pullListView.startActivityWithIntent(intent);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position) {
        // Looks up the shop by adapter position and opens the same detail screen as
        // onShopSelected.
        Shop shop = (Shop) adapter.getItem(position);
        Intent intent = newIntent(appContext, ShopDetailActivity.class, pageName, sourceTag);
        intent.putExtra("jump_key_shop_id", shop.shopId);
        PullListView pullListView = getView();
        if (pullListView != null) {
            pullListView.startActivityWithIntent(intent);
        }
    }
}
