/*
 * Shows the user's favorite products as a paged list and removes favorites. onCreateView creates
 * the adapter in mode 2 and registers a local broadcast receiver for the collect and uncollect
 * actions, and onViewDestroyed unregisters it. List pages and removal responses share onDataLoaded
 * and onLoadError, told apart by request code: 100 reloads from page 0, 101 loads the next page
 * and 102 marks a removal. onProductCollectChanged and markNeedsRefresh are package-visible for
 * the receiver built with this presenter; they drop a matching row at once and flag a reload that
 * runs the next time the view is shown.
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

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.FavoriteProduct;
import com.braravik.brand5.bean.FavoriteProductResult;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.adapter.FavoriteAdapterListener;
import com.braravik.brand5.ui.adapter.FavoriteProductAdapter;
import com.braravik.brand5.ui.view.ExtendedView;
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
import java.util.Map;

/**
 *
 *  收藏的商品
 *
 */
public class FavoriteProductPresenter extends BasePresenter<ExtendedView>
        implements FavoriteAdapterListener, RefreshListener, OnLoadMoreListener, OnRefreshListener, OnItemClickListener {

    private Context context;
    private Logger2 logger = LogHolder.getLogger();

    // 收藏的商品
    private FavoriteProductAdapter favoriteAdapter;
    /**
     * The first non-empty page becomes favoriteResult, and later non-empty pages are appended to
     * its products.
     */
    private FavoriteProductResult favoriteResult;
    /**
     * Value returned by getFavorites for the latest list request; passed as newIntent's third
     * argument when a detail screen opens.
     */
    private String requestHandle;
    private String refer;
    private String reqId;
    private int page;

    /**
     * Set by markNeedsRefresh and onProductCollectChanged; onViewShown uses it up with a single
     * reload.
     */
    private boolean needsRefresh;

    /**
     * Built with the field initializer, so it exists before onCreateView registers it.
     */
    private BroadcastReceiver collectReceiver = new ProductCollectReceiver(this);

    // keeps a class reference to Predicate; the branch never runs
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public FavoriteProductPresenter(Context context, String reqId, String refer) {
        this.context = context.getApplicationContext();
        this.reqId = reqId;
        this.refer = refer;
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        showToastRes(R.string.track_mycollect);
        registerCollectReceiver();
        favoriteAdapter = new FavoriteProductAdapter(context);
        favoriteAdapter.setMode(2);
        favoriteAdapter.setListener(this);
    }

    @Override
    public void onViewShown() {
        super.onViewShown();
        if (needsRefresh) {
            loadFavorites(100);
            // Cleared after the request starts, so each flag causes one reload.
            needsRefresh = false;
        }
    }

    /**
     * 加载收藏的商品
     */
    public void loadFavorites(final int requestCode) {
        // Without a network no request is sent and page stays as it was; the flag tells the view
        // whether any items are on screen.
        if (!UiUtil.isNetworkAvailable(context)) {
            ExtendedView extendedView = getView();
            if (extendedView != null) {
                extendedView.showNoNetwork(null != favoriteAdapter && 0 < favoriteAdapter.getItemCount(), null);
            }
        } else {
            // Code 100 restarts at page 0; code 101 loads the next page. Pages hold 20 items.
            if (100 == requestCode) {
                page = 0;
            }
            
            // The loading view appears only for an empty list, so pages already shown are not
            // hidden.
            if (0 == favoriteAdapter.getItemCount()) {
                ExtendedView extendedView = getView();
                if (extendedView != null) {
                    extendedView.showLoading();
                }
            }

            HashMap<String, String> params = clearParams().putParam("page", page + "")
                    .putParam("pageSize", "20")
                    .putParam("refer", refer)
                    .getParams();

            requestHandle = ShopApi.getFavorites(context, new ResponseCallback<FavoriteProductResult>() {
                @Override
                public void onSuccess(FavoriteProductResult data) {
                    onDataLoaded(requestCode, data);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    onLoadError(requestCode, errorInfo);
                }
            }, params);
        }
    }

    /***
     * 提交收藏操作请求
     */
    public void sendFavoriteAction(final int requestCode, Map<String, String> params) {
        ShopApi.removeFavorite(context, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                onDataLoaded(requestCode, data);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                onLoadError(requestCode, error);
            }
        }, params);
    }

    /**
     * Listens for the collect and uncollect actions with the default category on the local
     * broadcast manager; onViewDestroyed undoes this.
     */
    public void registerCollectReceiver() {
        // bind product collect receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.braravik.brand5.action.PRODUCT_COLLECT");
        filter.addAction("com.braravik.brand5.action.PRODUCT_UNCOLLECT");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        UiUtil.getLocalBroadcastManager(context).registerReceiver(collectReceiver, filter);
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        UiUtil.getLocalBroadcastManager(context).unregisterReceiver(collectReceiver);
    }

    private void onDataLoaded(int requestCode, Object result) {
        // Responses that arrive with no view attached are dropped for both lists and removals.
        ExtendedView extendedView = getView();
        if (null != extendedView) {
            // Code 102 marks a removal response; every other code is a list page.
            if (requestCode == 102) {
                handleRemoveResult(requestCode, result);
            } else {
                handleListResult(requestCode, result);
            }
        }
    }

    /**
     * 处理收藏商品列表的返回结果
     */
    private void handleListResult(int requestCode, Object result) {
        // The view sees the raw result first. Code 100 then clears the adapter before anything is
        // added, and page advances even when the result is null.
        ExtendedView extendedView = getView();
        if (extendedView != null) {
            extendedView.onListLoaded(requestCode, result);
            if (100 == requestCode) {
                favoriteAdapter.clear();
            }
            page++;
            FavoriteProductResult productResult = (FavoriteProductResult) result;
            if (null == productResult) {
                extendedView.showServerError(null != favoriteAdapter && 0 < favoriteAdapter.getItemCount());
            } else {
                extendedView.showContent();
                // An empty page shows no data if nothing is listed, which happens after a code-100
                // clear, and otherwise turns load more off. Example: with 40 favorites, pages 0
                // and 1 fill the list and the empty page 2 disables load more.
                if (ListUtils.isEmpty(productResult.products)) {
                    if (0 == favoriteAdapter.getItemCount()) {
                        extendedView.showNoData();
                    } else {
                        extendedView.setLoadMoreEnable(false);
                    }
                } else {
                    if (null == favoriteResult) {
                        favoriteResult = productResult;
                    } else {
                        favoriteResult.products.addAll(productResult.products);
                    }
                    // New rows are added in mode 2, stamped with the current time.
                    favoriteAdapter.addProducts(productResult.products, 2, System.currentTimeMillis());
                    // This branch runs only for a non-empty page, so load more stays on until an
                    // empty page arrives.
                    if (ListUtils.isEmpty(productResult.products)) {
                        extendedView.setLoadMoreEnable(false);
                    } else {
                        extendedView.setLoadMoreEnable(true);
                    }
                }
            }
        }
    }

    /**
     * 处理删除收藏返回结果
     */
    private void handleRemoveResult(int requestCode, Object result) {
        // applyRemovals commits the rows marked as removed. If that leaves the list empty, page 0
        // is reloaded so the view shows any remaining favorites or the no-data state.
        ExtendedView extendedView = getView();
        if (null != extendedView) {
            extendedView.onRemoveLoaded(requestCode, result);
            favoriteAdapter.applyRemovals();
            extendedView.showRemoveSuccess();
            // reload product list
            if (0 == favoriteAdapter.getItemCount()) {
                loadFavorites(100);
            }
        }
    }

    private void onLoadError(int requestCode, ErrorInfo errorInfo) {
        ExtendedView extendedView = getView();
        if (extendedView != null) {
            // Removal failures show remove-failed. For list failures, code 11 shows no-network
            // with the error, and other codes show server error.
            if (requestCode == 102) {
                extendedView.showRemoveFailed();
            } else {
                if (errorInfo.getErrorCode() == 11) {
                    extendedView.showNoNetwork(null != favoriteAdapter && 0 < favoriteAdapter.getItemCount(), errorInfo);
                } else {
                    extendedView.showServerError(null != favoriteAdapter && 0 < favoriteAdapter.getItemCount());
                }
            }
        }
    }

    /**
     * 点击删除按钮
     */
    @Override
    public void onItemClick(View v) {
        // The delete button's tag holds the product id; the dialog bundle carries it with
        // "product" set to 1.
        String productId = (String) v.getTag();
        if (TextUtils.isEmpty(productId)) {
            logger.error("delete the collected product, but id is null");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("productId", productId);
            bundle.putInt("product", 1);
            ExtendedView extendedView = getView();
            if (extendedView != null) {
                extendedView.showDeleteDialog(bundle);
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadFavorites(101);
    }

    @Override
    public void onRefresh() {
        loadFavorites(100);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int pos) {
        // Opens the detail screen for the tapped row's product, passing requestHandle and reqId to
        // newIntent.
        FavoriteProduct favoriteProduct = favoriteAdapter.getFavoriteItem(pos).product;
        if (null != favoriteProduct) {
            Intent intent = newIntent(context, ProductDetailActivity.class, requestHandle, reqId);
            intent.putExtra("productId", favoriteProduct.id);
            ExtendedView extendedView = getView();
            if (null != extendedView) {
                extendedView.startActivityWithIntent(intent);
            }
        }
    }

    /**
     * Only flags a reload; nothing is fetched until the view is next shown.
     */
    final void markNeedsRefresh() {
        needsRefresh = true;
    }

    void onProductCollectChanged(String productId) {
        // remove cached value if match productId
        if(null != favoriteAdapter && !TextUtils.isEmpty(productId)) {
            favoriteAdapter.markRemoved(productId);
            favoriteAdapter.applyRemovals();
        }
        // mark needs refresh
        needsRefresh = true;
    }

    /**
     * Null until onCreateView has run.
     */
    public FavoriteProductAdapter getFavoriteAdapter() {
        return favoriteAdapter;
    }

}
