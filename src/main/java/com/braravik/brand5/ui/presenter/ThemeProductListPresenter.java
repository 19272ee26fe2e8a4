package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.GetThemeResult;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.activity.ThemeActivity;
import com.braravik.brand5.ui.adapter.ProductAdapter2;
import com.braravik.brand5.ui.adapter.ProductItem;
import com.braravik.brand5.ui.view.ProductBuyView;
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
import java.util.List;

/**
 * 主题商品列表presenter
 */
public class ThemeProductListPresenter extends BasePresenter<ProductBuyView> implements RefreshListener, OnLoadMoreListener, OnRefreshListener, OnItemClickListener {

    /**
     * Pages the theme product list. 100 means refresh and 101 means load more. The hosting context
     * must implement RequestListener.
     */
    private Logger2 logger = LogHolder.getLogger();

    private ProductAdapter2 adapter;

    /**
     * 主题id
     */
    private String themeId;
    /**
     * 主题标题
     */
    private String themeTitle;
    /**
     * 主题类型
     */
    private int listType;
    /**
     * 页码
     */
    private int page;
    /**
     * 请求id
     */
    private String reqId;
    /**
     * 来自哪个界面的引用
     */
    private String pageUrl;
    /**
     * 上次刷新的消息类型
     */
    private int lastRequestCode;
    /**
     * 当前fragment的位置
     */
    private int position;

    private Context context;
    private Bundle arguments;
    private String refer;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public ThemeProductListPresenter(Context context, String pageUrl, String refer, Bundle arguments) {
        super();
        this.context = context;
        this.pageUrl = pageUrl;
        this.refer = refer;
        this.arguments = arguments;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (arguments != null) {
            position = arguments.getInt("fragment_position", 0);
            themeId = arguments.getString("themeId");
            listType = arguments.getInt("listType");
            themeTitle = arguments.getString("themeTitle");
        }

        adapter = new ProductAdapter2(context);
    }


    @Override
    public void onResume() {
        super.onResume();
        logger.info((Object) ("onResume called, position=" + position));
    }

    /**
     * 刷新商品列表
     * @param requestType 请求类型（100 刷新，101 加载更多）
     */
    public void loadProducts(final int requestType) {
        // handleSuccess casts context to RequestListener without checking. This early return is
        // what keeps that cast valid.
        if (!(context instanceof RequestListener)) {
            logger.error("the container Activity doesn't implements interface OnRefreshProductListListener!");
            return;
        }

        if (!UiUtil.isNetworkAvailable(context)) {
            ProductBuyView vf = getView();
            if (vf != null) {
                // When offline, no request is sent. The view's enabled state gets true only while
                // the list is still empty.
                vf.setBuyEnabled(adapter == null || adapter.getCount() == 0);
            }
            return;
        }

        HashMap<String, String> requestParams = ((RequestListener) context).getRequestParams(position);
        if (ListUtils.isEmpty(requestParams)) {
            logger.error("params can not be empty!");
            return;
        }

        // This is recorded before sending. A load more issued during a refresh makes the refresh
        // response count as stale.
        lastRequestCode = requestType;
        if (100 == requestType) {
            // Only a refresh restarts at page 0. Load more reuses the current page, which
            // handleSuccess advances.
            page = 0;
        }

        HashMap<String, String> params = setParams(requestParams)
                .putParam("page", "" + page)
                .putParam("pageSize", "20")
                .putParam("refer",refer)
                .getParams();
        if (context instanceof ThemeActivity) {
            ((ThemeActivity) context).setLoadDataFinished(false);
        }
        ResponseCallback<GetThemeResult> responseCallback = new ResponseCallback<GetThemeResult>() {
            @Override
            public void onSuccess(GetThemeResult response) {
                handleResponse(requestType, response);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                handleError(requestType, errorInfo);
            }
        };

        // reqId is replaced by every request. onItemClick passes the latest one to the detail
        // screen, and it is null before the first load.
        this.reqId = ShopApi.getTheme(context,responseCallback, params);
    }

    private void handleResponse(int msg, Object response) {

        // Only the request type is compared. Of two pending requests with the same type, both
        // responses are applied.
        if (msg != lastRequestCode) {
            logger.warn("request expires, last request msg=" + lastRequestCode + ", ignore");
            return;
        }

        handleSuccess(msg, response);
    }

    private void handleSuccess(int msg, Object response) {
        ((RequestListener) context).onRequestSuccess(msg, response, position);

        if (!(response instanceof ThemePageData)) {
            logger.error("the response doesn't implement GetProductListIntr!");
            return;
        }

        ProductBuyView vf = getView();
        if (vf != null) {
            vf.showBuyDialog();
            vf.hideLoading();

            if (100 == msg) {
                // Only a refresh clears the list. Load more appends to it.
                adapter.clear();
            }
            if (1 == listType) {
                adapter.setPromo(themeId, themeTitle);
            }
            adapter.setOffsetSeconds(((ThemePageData) response).getPreAlertSeconds());
            List<Product> data = ((ThemePageData) response).getProductList();
            int showType = ((ThemePageData) response).getShowType();
            long currentSecs = ((ThemePageData) response).getCurrentServerTimestamp();
            if (0 == currentSecs) {
                currentSecs = System.currentTimeMillis();
            }
            if (ListUtils.isNotEmpty(data)) {
                adapter.addProducts(data, showType, currentSecs);
                // page advances only when a page returns products. An empty page is requested
                // again on the next load more. For example, after two non-empty pages, page is 2.
                page++;

            } else if (adapter.getCount() == 0) {
                // The empty message appears only when nothing has ever been loaded. An empty later
                // page keeps the existing items.
                vf.showBuyMessage(context.getResources().getString(R.string.whole_product_empty));
            }
            if (showType == 0) {
                vf.showBuyCount(2);
            }
            // Further loading is offered only when this page had products and the response reports
            // more.
            vf.setBuyLoading(!ListUtils.isEmpty(data) && ((ThemePageData) response).hasMoreProducts());
        }
    }

    private void handleError(int msg, ErrorInfo error) {
        ProductBuyView vf = getView();
        if (vf != null) {
            vf.showBuyDialog();
            vf.hideLoading();
            logger.error("load product list failed, network error, error=" + error);
            // Error code 11 goes through setBuyEnabled and other codes through setBuyVisible. In
            // both cases true is passed only while the list is empty.
            if (error.getErrorCode() == 11) {
                vf.setBuyEnabled(adapter == null || adapter.getCount() == 0);
            } else {
                vf.setBuyVisible(adapter == null || adapter.getCount() == 0);
            }
        }
    }

    public ProductAdapter2 getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh() {
        loadProducts(100);
    }

    @Override
    public void onLoadMore() {
        loadProducts(101);
    }

    @Override
    public void onItemClick(RecyclerView recycleView, RecyclerView.ViewHolder vh, int position) {

        // 点击商品弹出商品详情
        ProductItem item = (ProductItem) getAdapter().getItem(position);
        if (item == null || item.product == null) {
            return;
        }
        // A saleStatus of -1 shows a message instead of opening the product detail.
        if (-1 == item.product.saleStatus) {
            logger.warn("product [" + item.product.name + "] is out of stock, won't show the detail ");
            ProductBuyView vf = getView();
            if (vf != null) {
                vf.showBuyError("该商品已经下架！");
            }
            return;
        }

        Intent intent = newIntent(context, ProductDetailActivity.class, reqId, pageUrl);
        intent.putExtra("productId", item.product.id);
        ProductBuyView vf = getView();
        if (vf != null) {
            vf.startBuyActivity(intent);
        }
    }
}
