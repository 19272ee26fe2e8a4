/*
 * Loads a paged list of products from the same shop into a SameShopAdapter and opens a product
 * detail screen when an item is clicked. onCreate reads refer, productId and any products passed
 * in the arguments. Four or more passed products are shown at once and the page counter moves past
 * them, while fewer or none start a network load instead. Each load sends the current page with a
 * limit of 20 through ShopApi.getRecommendItems, and success appends the items and advances page,
 * so page is state shared by onCreate, loadPage and handleSuccess. onLoadMore requests the next
 * page, and failures show a footer message chosen by error code.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.SameShopProductItem;
import com.braravik.brand5.bean.SameShopProductResult;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.adapter.SameShopAdapter;
import com.braravik.brand5.ui.view.SearchView;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.ptr.OnItemClickListener;

import java.util.HashMap;
import java.util.List;

public class SameShopProductPresenter extends BasePresenter<SearchView>
        implements OnLoadMoreListener, OnItemClickListener {
    private Context context;
    private Logger2 logger = LogHolder.getLogger();

    private SameShopAdapter adapter;
    /**
     * One-based page to request next; it only moves after items are added, so an empty or failed
     * load asks for the same page again.
     */
    private int page = 1;
    private String productId;
    private Bundle args;

    /**
     * Products handed in through the arguments; they reach the adapter only when there are at
     * least four.
     */
    List<SameShopProductItem> items;
    private String refer;
    private String sourceTag;
    private String reqId;

    // 永不执行，仅保留对 Predicate 类的引用
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SameShopProductPresenter(Context context, String sourceTag, String reqId, Bundle args) {
        this.context = context.getApplicationContext();
        this.sourceTag = sourceTag;
        this.reqId = reqId;
        this.args = args;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here, so getAdapter returns null until onCreate has run.
        adapter = new SameShopAdapter(context);
        if (args != null) {
            refer = args.getString("refer");
            productId = args.getString("productId");
            // Without a productId nothing is requested and the adapter stays empty.
            if (TextUtils.isEmpty(productId)) {
                logger.error("productId is requred for load same shop product list!");
            } else {
                items = args.getParcelableArrayList("products");
                if (ListUtils.isNotEmpty(items)) {
                    // 如果商品数呢小于4个，则需要挂网自己获取
                    if (items.size() < 4) {
                        // The few passed items are not added; page 1 is fetched and fills the
                        // adapter on its own.
                        loadPage(100);
                    } else {
                        // 否则显示数据
                        adapter.addItems(items);
                        // Example: with 6 passed items they act as page 1, page becomes 2, and the
                        // first onLoadMore fetches page 2.
                        page++;
                    }
                } else {
                    loadPage(100);
                }
            }
        } else {
            logger.error("args is requred for load same shop product list!");
        }
    }

    /**
     * requestCode is only echoed back to the view; every caller in this class passes 100.
     */
    public void loadPage(final int requestCode) {

        // page is sent as text and the limit is fixed at 20 items per request.
        HashMap<String, String> params = clearParams()
                .putParam("page", "" + page)
                .putParam("limit", "20")
                .putParam("productId", productId)
                .putParam("refer", refer)
                .getParams();

        ResponseCallback<SameShopProductResult> callback = new ResponseCallback<SameShopProductResult>() {
            @Override
            public void onSuccess(SameShopProductResult data) {
                dispatchSuccess(requestCode, data);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                dispatchFailure(requestCode, errorInfo);
            }
        };
        ShopApi.getRecommendItems(context, callback, params);
    }

    private void dispatchSuccess(int requestCode, Object data) {
        handleSuccess(requestCode, data);
    }

    private void handleSuccess(int requestCode, Object data) {
        SearchView view = getView();
        if (view != null) {
            view.onSuccess(requestCode, data);
            // The view gets the raw result first; the cast is safe here because loadPage's
            // callback only delivers SameShopProductResult.
            SameShopProductResult result = (SameShopProductResult) data;
            if (result != null) {
                // An empty page adds nothing and does not advance page; search stays enabled only
                // if earlier pages already filled the adapter, and the footer is hidden.
                if (ListUtils.isEmpty(result.items)) {
                    view.setSearchEnabled(adapter.getItemCount() > 0);
                    view.setSearchVisible(false);
                    return;
                } else {
                    adapter.addItems(result.items);
                    page++;
                }
                // A hasmore value of "0" hides the footer after this page's items have been added.
                if (result.hasmore.equals("0")) {
                    view.setSearchVisible(false);
                }
            }
        }
    }

    private void dispatchFailure(int requestCode, ErrorInfo errorInfo) {
        handleFailure(requestCode, errorInfo);
    }

    private void handleFailure(int requestCode, ErrorInfo errorInfo) {
        SearchView view = getView();
        if (view != null) {
            view.onFail(requestCode, errorInfo);
            // Error code 11 shows the network-error footer text and logs at error level; any other
            // code shows the server-error text and logs a warning.
            if (errorInfo
                    .getErrorCode() == 11) {
                view.showSearchText(context.getString(R.string.footer_network_error));
                logger.error("load same shop product list failed, network error, code=" + errorInfo.getErrorCode());
            } else {
                view.showSearchText(context.getString(R.string.footer_server_error));
                logger.warn("load same shop product data list failed, server error returned");
            }
        }

    }

    @Override
    public void onLoadMore() {
        loadPage(100);
    }

    public SameShopAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position) {
        // Position is looked up in the adapter, so it must match the adapter's item order.
        SameShopProductItem item = (SameShopProductItem) adapter.getItem(position);
        if (item != null) {
            Intent intent = newIntent(context, ProductDetailActivity.class, sourceTag, reqId);
            // Example: refer "a", itemid "42" and reqId "r1" give the refer extra
            // "a&fromItemId=42&reqid=r1"; with an empty reqId the reqid part is dropped.
            String midFix = TextUtils.isEmpty(reqId) ? "" : "&reqid=" + reqId;
            intent.putExtra("refer", this.refer + "&fromItemId=" + item.itemid + midFix);
            intent.putExtra("productId", item.itemid);
            SearchView view = getView();
            if (view != null) {
                // The activity is started through the view, and only while one is attached.
                view.startSearchActivity(intent);
            }
        } else {
            logger.error("click the grid item, but productId is empty");
        }
    }

}
