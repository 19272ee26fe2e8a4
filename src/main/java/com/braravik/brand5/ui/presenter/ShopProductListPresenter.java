/*
 * Loads a shop's products into a ProductAdapter and reports each load to a ProductActionView.
 * onCreatePresenter reads the shop id, the FilterInfo and an optional preloaded list from the
 * arguments. onResume then either shows that preloaded list or calls onRefresh. Every request goes
 * through loadProducts to ShopApi.getShopDetail, whose callback hands the result to notifySuccess
 * or notifyFailure. A "default" sortKey pages by an update-time cursor (maxTime), and any other
 * sortKey pages by a page counter of 20 items, so the two resets in onRefresh and the two advances
 * in notifySuccess must stay paired.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.FilterInfo;
import com.braravik.brand5.bean.GetShopDetailResult;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.bean.ShareInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.adapter.ProductAdapter;
import com.braravik.brand5.ui.view.ProductActionView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.ptr.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopProductListPresenter extends BasePresenter<ProductActionView> implements RefreshListener, OnLoadMoreListener, OnItemClickListener {

    /**
     * Shared logger from LogHolder, used for the argument and load diagnostics below.
     */
    private Logger2 logger = LogHolder.getLogger();
    private ProductAdapter adapter;

    private String shopId;
    /**
     * Sort direction and sort key taken from the FilterInfo argument or from applyFilter; only the
     * sortKey value "default" changes how paging works.
     */
    private String order;
    private String sortKey;
    /**
     * Products handed in through the arguments; it may be null, and onResume sets it to null once
     * it has been shown.
     */
    private List<Product> productList = new ArrayList<>();

    /**
     * Referrer passed to the product detail screen: first the "refer" argument, then the value
     * returned by each getShopDetail call.
     */
    private String refer;
    private String from;
    /**
     * Page counter for non-"default" sort keys; onRefresh resets it to 1 and each non-empty result
     * adds one.
     */
    private int page = 1;
    /**
     * Time window for the "default" sort key; onRefresh resets it to 0 and Long.MAX_VALUE, and
     * each non-empty load moves maxTime down to the last item's updateTimestamp.
     */
    private long minTime = 0;
    private long maxTime = Long.MAX_VALUE;
    private Context context;
    private Bundle args;

    static {
        // never true; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ShopProductListPresenter(Context context, String from, Bundle args) {
        // Stores the application context, so the presenter does not keep the caller's context.
        this.context = context.getApplicationContext();
        this.from = from;
        this.args = args;
    }

    @Override
    public void onCreatePresenter() {
        super.onCreatePresenter();

        ProductActionView view = getView();
        if (view != null) {
            // The adapter is only created when a view is attached, and onRefresh, onResume and the
            // callbacks use it with no null check, so this must run with a view before them.
            adapter = new ProductAdapter(context);

            if (args == null) {
                logger.error("failed to load products info for the Shop, args must not be null!");
            } else {
                shopId = args.getString("shopId");
                if (TextUtils.isEmpty(shopId)) {
                    logger.error("failed to load products info for the shop, shopId is required!");
                } else {
                    FilterInfo filterInfo = args.getParcelable("filterInfo");
                    if (filterInfo == null) {
                        logger.error("failed to load products info for the shop, shopId is required!");
                    } else {
                        order = filterInfo.order;
                        sortKey = filterInfo.sortKey;
                        // May be null, for example for tabs that are not given a preloaded list;
                        // onResume checks for an empty list before using it.
                        productList = args.getParcelableArrayList("products");
                        logger.debug("create the ShopProductListFragment, order=" + order +
                                ", sortKey=" + sortKey + ", productList.size=" + (productList == null ? 0 : productList.size()));
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final ProductActionView view = getView();
        if (view != null) {
            // The preloaded list is used only for the "default" sort key; any other key loads from
            // the first page.
            if ("default".equals(sortKey) && ListUtils.isNotEmpty(productList)) {
                adapter.addProducts(productList);
                view.showContent();

                // Moves the cursor to the last preloaded item so the next load-more continues
                // after it; for example, a last updateTimestamp of 1500 makes the next request
                // send maxTime=1500 and minTime=0.
                maxTime = productList.get(productList.size() - 1).updateTimestamp;
                refer = args.getString("refer");
                // Shown once: a later resume (a return to the page) refreshes like the other tabs.
                productList = null;
            } else {
                // Hides the footer before onRefresh starts a load from an empty list.
                view.hideFooter();
                onRefresh();
            }
        }
    }

    /**
     * load products data from server
     *
     * @param requestCode the request code passed back to the view
     */
    public void loadProducts(final int requestCode) {
        // Chooses the paging parameters: "default" sends only minTime and maxTime, and other keys
        // send only page and limit=20, for example page=3&limit=20 for "price".
        final boolean isDefaultFilterEnabled = "default".equals(sortKey);
        HashMap<String, String> params = clearParams()
                .putParam("shopId", shopId)
                .putParam("order", order)
                .putParam("sortKey", sortKey)
                .putParamIf("minTime", "" + minTime, isDefaultFilterEnabled)
                .putParamIf("maxTime", "" + maxTime, isDefaultFilterEnabled)
                .putParamIf("page", "" + page, !isDefaultFilterEnabled)
                .putParamIf("limit", "20", !isDefaultFilterEnabled)
                .getParams();

        ResponseCallback<GetShopDetailResult> callback = new ResponseCallback<GetShopDetailResult>() {

            @Override
            public void onSuccess(GetShopDetailResult result) {
                // Rebuilds a Shop from the flat result fields so the view can read
                // result.shopInfo; null counts and grades go through ValueParser, and isCollected
                // is true only when favor is exactly "1".
                Shop shopInfo = new Shop();

                shopInfo.shopId = result.shopId;
                shopInfo.shopAppId = result.shopAppId;
                shopInfo.name = result.shopName;
                shopInfo.productAmount = ValueParser.parse(result.productAmount);
                shopInfo.favoriteAmount = ValueParser.parse(result.favoriteAmount);
                shopInfo.notice = result.notice;
                shopInfo.shopLogo = result.shopLogo;
                shopInfo.shopType = result.shopType;
                shopInfo.jalnelixShopTags = result.shopTags;
                shopInfo.shopPlatform = result.shopPlatform;
                shopInfo.platformLogo = result.platformLogo;
                shopInfo.platformSmallLogo = result.platformSmallLogo;
                shopInfo.shopGrade = ValueParser.parse(result.shopGrade);
                shopInfo.rate = result.rate;
                shopInfo.isCollected = "1".equals(result.favor);
                shopInfo.location = result.shopLoc;

                // An id that does not parse as a long is skipped, so imUid keeps its default and
                // the rest of the result is still delivered.
                try {
                    String shopIMUid = result.imUserID;
                    if (!TextUtils.isEmpty(shopIMUid)) {
                        shopInfo.imUid = Long.parseLong(shopIMUid);
                    }
                } catch (Exception e) {
                    // ignore
                }
                shopInfo.taobaoShopServiceList = result.shopServices;
                shopInfo.jalnelixServiceList = result.wdServices;

                result.shopInfo = shopInfo;

                // Gathers the share fields into result.shareInfo in the same way before the result
                // is passed on.
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.title = result.shareTitle;
                shareInfo.desc = result.shareDesc;
                shareInfo.imageUrl = result.shareImg;
                shareInfo.url = result.shareUrl;
                shareInfo.shopId = result.shopId;
                shareInfo.wxFriendGroupTitle = result.shareWXFriendGroupTitle;
                shareInfo.wbTitle = result.shareWBTitle;

                result.shareInfo = shareInfo;

                handleLoadSuccess(requestCode, result);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                handleLoadError(requestCode, error);
            }
        };

        // refer is replaced by the call's return value as soon as the request is made, before
        // either callback runs.
        refer = ShopApi.getShopDetail(context, callback, params);
    }

    /**
     * reports that loading the products has failed
     *
     * @param requestCode the request code
     * @param error       the error info
     */
    private void handleLoadError(int requestCode, ErrorInfo error) {
        notifyFailure(requestCode, error);
    }

    /**
     * notify UI controller an error has occurred
     */
    private void notifyFailure(int requestCode, ErrorInfo error) {
        ProductActionView view = getView();
        if (view != null) {
            view.onFail(requestCode, error);

            // Error code 11 toggles the footer's visibility, and every other code sets its loading
            // state; in both cases the flag is true only when nothing is listed yet.
            if (error.getErrorCode() == 11) {
                view.setFooterVisible(adapter.getItemCount() == 0);
                logger.error("AD shop product list failed, network error, code=" + error.getErrorCode());
            } else {
                view.setFooterLoading(adapter.getItemCount() == 0);
                logger.warn("load shop product data list failed, server error returned");
            }
        }
    }

    /**
     * handle success situations
     *
     * @param requestCode the request code
     * @param data        the loaded result
     */
    private void handleLoadSuccess(int requestCode, Object data) {
        notifySuccess(requestCode, data);
    }

    /**
     * notify and trigger UI to render data
     *
     * @param requestCode the request code
     * @param data        the loaded result
     */
    private void notifySuccess(int requestCode, Object data) {
        ProductActionView view = getView();
        if (view != null) {
            // The view is told first, even for an empty or null result; only the adapter and the
            // cursors depend on the checks below.
            view.onSuccess(requestCode, data);
            GetShopDetailResult result = (GetShopDetailResult)data;

            int arraySize = result != null && ListUtils.isNotEmpty(result.productList) ?
                    result.productList.size() : 0;
            logger.debug("onSuccess called, sortKey=" + sortKey + ", listSize=" + arraySize);

            // No more items: the footer is enabled only when the list is empty as a whole, and it
            // is unchecked to stop further loading.
            if (result == null || ListUtils.isEmpty(result.productList)) {
                view.setFooterEnabled(adapter.getItemCount() == 0);
                view.setFooterChecked(false);
            } else {
                adapter.addProducts(result.productList);

                if ("default".equals(sortKey)) {
                    // Reads the last adapter item after the append, so the cursor is the oldest
                    // item shown so far rather than only the last one in this batch.
                    Product lastProduct = (Product) adapter.getItem(adapter.getItemCount() - 1);
                    maxTime = lastProduct.updateTimestamp;
                } else {
                    // For example, a first page of 20 items moves page from 1 to 2 for the next
                    // onLoadMore.
                    page++;
                }
            }
        }
    }

    /**
     * apply a product filter
     *
     * @param filterInfo the filter info
     */
    public void applyFilter(FilterInfo filterInfo) {
        // Only stores the new filter; page, minTime and maxTime are not reset here, so the list
        // changes only after a later onRefresh.
        this.order = filterInfo.order;
        this.sortKey = filterInfo.sortKey;
    }

    /**
     * @return the product list adapter
     */
    public ProductAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh() {
        // Clears the items first, so the footer checks in notifySuccess and notifyFailure that use
        // getItemCount see an empty list.
        adapter.clear();

        ProductActionView view = getView();
        if (view != null) {
            view.hideFooter();
            view.setFooterChecked(true);
        }

        // Resets only the cursor for the current sortKey; the other mode's cursor is left as it
        // was.
        if (!"default".equals(sortKey)) {
            page = 1;
        } else {
            maxTime = Long.MAX_VALUE;
            minTime = 0;
        }

        // Refresh and load-more both use request code 100; they differ only in whether the cursor
        // and the list were reset first.
        loadProducts(100);
    }

    @Override
    public void onLoadMore() {
        // Keeps the current page or maxTime, so the request continues where the last successful
        // load stopped.
        loadProducts(100);
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position) {
        // The position is looked up in the adapter, so it relies on the adapter and the list shown
        // on screen holding the same items.
        Product product = (Product) adapter.getItem(position);
        if (product == null || TextUtils.isEmpty(product.id)) {
            logger.error("failed to jump to product detail, productId or product is empty");
        } else {
            // Passes refer and from to the detail screen, so refer is whichever value was set last
            // by onResume or loadProducts.
            final Intent intent = newIntent(context, ProductDetailActivity.class, refer, from);
            intent.putExtra("productId", product.id);

            ProductActionView actionView = getView();
            if (actionView != null) {
                actionView.startFooterActivity(intent);
            }
        }
    }
}
