/*
 * Presents the user's favorite-shop list: it pages shop data from ShopApi into a ShopListAdapter,
 * drives an ExtendedListView's loading, empty and error states, and handles removing favorites.
 * onCreate registers a ShopCollectReceiver on the local broadcast manager and builds the adapter,
 * so loadShops and the click handlers need onCreate to have run; onDestroy unregisters the
 * receiver. Every network callback goes through handleResult or handleError, which branch on the
 * request code captured when the request was sent. Collect broadcasts only set hasCollectChanged,
 * and the next onResume reloads from page 0.
 */
package com.braravik.brand5.ui.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.ShopDetailActivity;
import com.braravik.brand5.ui.adapter.ShopItemClickListener;
import com.braravik.brand5.ui.adapter.ShopListAdapter;
import com.braravik.brand5.ui.view.ExtendedListView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.OnItemClickListener;

import java.util.List;
import java.util.Map;

public class FavoriteShopFragment2 extends BasePresenter<ExtendedListView> implements ShopItemClickListener,
        RefreshListener, OnLoadMoreListener, OnRefreshListener, OnItemClickListener {

    /**
     * Application context taken in the constructor, used for the adapter, API calls, user
     * credentials and the broadcast manager.
     */
    private Context appContext;
    private ShopListAdapter adapter;
    private String pageSource;
    private String referer;
    private Logger2 logger = LogHolder.getLogger();
    /**
     * Set by the receiver and by removeCollectedShop; onResume reloads page 0 when it is true and
     * then clears it.
     */
    private boolean hasCollectChanged;
    private BroadcastReceiver collectReceiver = new ShopCollectReceiver(this);
    /**
     * Next page index to request: reset to 0 by a REQUEST_LOAD_SHOPS load and advanced only after
     * a successful load, so a failed load retries the same page.
     */
    private int page;
    /**
     * Id returned by the latest favorite-list request, passed into detail intents in onItemClick.
     */
    private String requestId;

    // request codes
    private static final int REQUEST_LOAD_SHOPS = 100;
    private static final int REQUEST_LOAD_MORE_SHOPS = 101;
    /**
     * Reaches handleDeleteSuccess only when a caller passes it to loadShopsWithParams; loadShops
     * never uses it.
     */
    private static final int REQUEST_DELETE_SHOP = 102;

    public FavoriteShopFragment2(Context appContext, String pageSource, String referer) {
        this.appContext = appContext.getApplicationContext();
        this.pageSource = pageSource;
        this.referer = referer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        removeEmptyParams();
        adapter = new ShopListAdapter(appContext);
        adapter.setClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared right after loadShops returns, before its asynchronous result
        // arrives.
        logger.debug("resume the FavoriteShopFragment, hasCollectDataChanged=" + hasCollectChanged);
        if (hasCollectChanged) {
            loadShops(REQUEST_LOAD_SHOPS);
            hasCollectChanged = false;
        }
    }

    /**
     * 加载店铺数据
     */
    public void loadShops(int requestCode) {
        // The loading view appears only over an empty adapter, so a refresh on top of existing
        // rows keeps them visible.
        if (adapter.getItemCount() == 0) { // display the loadingView only when data is empty.
            ExtendedListView view = getView();
            if (view != null) {
                view.showLoading();
            }
        }
        // A refresh restarts paging; load-more keeps the page the previous success advanced to.
        // Example: refresh sends page 0, success makes page 1, onLoadMore then sends page 1.
        if (REQUEST_LOAD_SHOPS == requestCode) { // the load page is 0.
            page = 0;
        }
        // The page size of 20 here matches the threshold in handleLoadSuccess that disables
        // load-more on a short page.
        Map<String, String> params = clearParams().putParam("page", page + "")
                .putParam("pageSize", "20")
                .putParam("platform", "android")
                .putParam("kduss", UserStore.getBjuss(appContext))
                .putParam("userID", UserStore.getUserId(appContext))
                .putParam("refer", referer)
                .getParams();
        ResponseCallback<List<Shop>> callback = new ResponseCallback<List<Shop>>() {

            @Override
            public void onSuccess(List<Shop> shops) {
                handleResult(requestCode, shops);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                handleError(requestCode, errorInfo);
            }
        };
        // Only the latest request id is kept; earlier callbacks still run and are told apart only
        // by their request code.
        requestId = ShopApi.getFavoriteShops(appContext, callback, params);
    }

    /**
     * 按请求code发送店铺请求并处理结果
     *
     * @param requestCode 请求code信息
     * @param params      请求参数管理的集合
     */
    public void loadShopsWithParams(int requestCode, Map<String, String> params) {
        // Sends ShopApi.removeShopFavorite with caller-built params; the String result reaches
        // handleResult, where the request code chooses the delete or load path, so callers pass
        // REQUEST_DELETE_SHOP.
        ResponseCallback<String> callback = new ResponseCallback<String>() {

            @Override
            public void onSuccess(String s) {
                handleResult(requestCode, s);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                handleError(requestCode, errorInfo);
            }
        };
        ShopApi.removeShopFavorite(appContext, callback, params);
    }

    /**
     * 注册店铺收藏状态变化的广播
     */
    public void removeEmptyParams() {
        // Registers collectReceiver for the shop collect and uncollect actions with the default
        // category; called from onCreate and paired with the unregister in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.braravik.brand5.action.SHOP_COLLECT");
        intentFilter.addAction("com.braravik.brand5.action.SHOP_UNCOLLECT");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        UiUtil.getLocalBroadcastManager(appContext).registerReceiver(collectReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiUtil.getLocalBroadcastManager(appContext).unregisterReceiver(collectReceiver);
    }

    /**
     * A null view means the screen is gone; the result is dropped and page is not advanced.
     */
    private void handleResult(int requestCode, Object shops) {
        ExtendedListView view = getView();
        if (view == null) {
            return;
        }
        if (requestCode == REQUEST_DELETE_SHOP) {
            handleDeleteSuccess(requestCode, shops);
        } else {
            handleLoadSuccess(requestCode, shops);
        }
    }

    private void handleLoadSuccess(int requestCode, Object shops) {
        ExtendedListView view = getView();
        if (view == null) {
            return;
        }
        // The view receives the raw response before the adapter changes.
        view.updateData(requestCode, shops);
        if (REQUEST_LOAD_SHOPS == requestCode) {
            // A refresh replaces the rows; a load-more appends to them.
            adapter.clearShops();
        }
        // Advances even after an empty page, so a later load-more asks for the page after it.
        page++; // add to next page.
        view.hideLoading();
        List<Shop> shopList = (List<Shop>) shops;
        // An empty page shows the empty state even when earlier pages are still in the adapter.
        if (ListUtils.isEmpty(shopList)) {
            view.showEmpty();
        } else {
            // A page shorter than the 20 requested counts as the last one; for example 7 shops
            // disables further load-more.
            if (shopList.size() < 20) {
                view.setLoadMoreEnabled(false);
            }
            adapter.addShops(shopList);
        }
    }

    private void handleDeleteSuccess(int requestCode, Object shops) {
        ExtendedListView view = getView();
        if (view == null) {
            return;
        }
        view.showData(requestCode, shops);
        // Drops the rows marked for removal; if none are left, a page-0 load decides between new
        // data and the empty state.
        adapter.removeMarked();
        view.hideEmpty();
        if (adapter.getItemCount() == 0) {
            loadShops(REQUEST_LOAD_SHOPS);
        }
    }

    /**
     * Delete failures show the load-more error. For load failures, error code 11 calls showError
     * with whether rows exist, and any other code only enables pull-to-refresh when rows exist.
     */
    private void handleError(int requestCode, ErrorInfo errorInfo) {
        ExtendedListView view = getView();
        if (view == null) {
            return;
        }
        if (requestCode == REQUEST_DELETE_SHOP) {
            view.showLoadMoreError();
        } else {
            if (errorInfo.getErrorCode() == 11) {
                view.showError(adapter != null && adapter.getItemCount() > 0, errorInfo);
            } else {
                view.setRefreshEnabled(adapter != null && adapter.getItemCount() > 0);
            }
        }
    }

    @Override
    public void onLoadMore() { // after refresh data, the data shouldn't be clear.
        loadShops(REQUEST_LOAD_MORE_SHOPS);
    }

    @Override
    public void onRefresh() {
        loadShops(REQUEST_LOAD_SHOPS);
    }

    @Override
    public void onDetailIconClick(View v) {
        // The view tag carries the shop id; an empty tag stops here before any dialog is shown.
        String id = (String) v.getTag();
        if (TextUtils.isEmpty(id)) {
            logger.error("delete the collected shop, but id is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("shopId", id);
        bundle.putInt("product", 2);
        ExtendedListView listView = getView();
        if (listView != null) {
            // The view runs the delete dialog; this bundle hands it the shop id.
            listView.showDeleteDialog(bundle);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position) {
        // Null for a position the adapter can't map, in which case no navigation happens.
        Shop shop = adapter.getShop(position);
        if (shop == null) {
            return;
        }
        // Carries the latest requestId and the pageSource given at construction, plus the shop id.
        Intent detailIntent = newIntent(appContext, ShopDetailActivity.class, requestId, pageSource);
        detailIntent.putExtra("jump_key_shop_id", shop.shopId);
        ExtendedListView view = getView();
        if (view != null) {
            view.startActivity(detailIntent);
        }
    }

    /**
     * Called by ShopCollectReceiver for a collect action; the reload waits until onResume.
     */
    final void markCollectChanged() {
        hasCollectChanged = true;
    }

    /**
     * Removes the row at once when the adapter exists and the id is non-empty, and in every case
     * flags a reload for the next onResume.
     */
    void removeCollectedShop(String shopId) {
        if (adapter != null && !TextUtils.isEmpty(shopId)) {
            adapter.markForRemoval(shopId);
            adapter.removeMarked();
        }
        hasCollectChanged = true;
    }

    public ShopListAdapter getAdapter() {
        return adapter;
    }
}
