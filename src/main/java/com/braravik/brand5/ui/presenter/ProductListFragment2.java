/*
 * Presents a paged product list for a category, search or brand screen. loadProducts reads base
 * parameters from the view's request callback, adds paging, and picks one of three ShopApi
 * requests by the callback's request string. Each request method copies lastRequestCode into its
 * callbacks; handleResponse drops a response whose code no longer matches and otherwise sends it
 * to the refresh or load-more handler, which fill the ProductAdapter and report back to the view's
 * callback. onCreate must run first, since it reads the arguments and creates the adapter that the
 * other methods use.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.SearchBrandResult;
import com.braravik.brand5.bean.SearchCategoryResult;
import com.braravik.brand5.bean.SearchResult;
import com.braravik.brand5.contract.ProductListView;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.adapter.ProductAdapter;
import com.braravik.brand5.ui.view.ProductView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.ptr.OnItemClickListener;

import java.util.HashMap;
import java.util.Map;

public class ProductListFragment2 extends BasePresenter<ProductView> implements RefreshListener, OnLoadMoreListener, OnItemClickListener {

    public static final Logger2 logger = LogHolder.getLogger();

    // request codes
    private static final int REQUEST_LOAD_REFRESH = 100;
    private static final int REQUEST_LOAD_MORE = 101;

    /**
     * Next page to send: post-incremented when a request is built, and stepped back when that
     * load-more fails while it is still the latest request.
     */
    private int page;
    private Context appContext;
    private ProductAdapter adapter;
    private String category;
    /**
     * Starts as the pageSource argument and is replaced by the id each request returns; detail
     * intents carry it.
     */
    private String requestId;
    /**
     * Set just before each request is sent. Each request method copies it into its callbacks,
     * which pass the code of their own request to handleResponse.
     */
    int lastRequestCode;
    /**
     * Taken from the "fragment_position" argument and passed to the view's callback to fetch this
     * list's request params.
     */
    private int position;
    private String refer;
    private Bundle arguments;

    public ProductListFragment2(Context appContext, String category, String pageSource, Bundle arguments) {
        this.appContext = appContext.getApplicationContext();
        this.category = category;
        this.requestId = pageSource;
        this.arguments = arguments;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (arguments != null) {
            position = arguments.getInt("fragment_position", 0);
            refer = arguments.getString("refer");
        }
        adapter = new ProductAdapter(appContext);
    }

    /**
     * 加载商品数据
     */
    public void loadProducts(int requestCode) {
        // With no network nothing is sent; the view only gets a flag telling whether the adapter
        // is empty.
        if (!UiUtil.isNetworkAvailable(appContext)) {
            ProductView view = getView();
            if (view != null) {
                view.setProductVisible(adapter.getItemCount() == 0);
            }
            return;
        }
        // The loading dialog is shown only over an empty list.
        if (adapter.getItemCount() == 0) {
            ProductView view = getView();
            if (view != null) {
                view.showProductDialog();
            }
        }
        ProductView view = getView();
        if (view == null) {
            return;
        }
        // Without a request callback or base params there is nothing to query, so the request is
        // skipped and page is left unchanged.
        if (view.getRequestCallback() == null) {
            logger.error("listener is null, do nothing");
            return;
        }
        HashMap<String, String> listIntentParams = view.getRequestCallback().getRequestParams(position);
        if (ListUtils.isEmpty(listIntentParams)) {
            logger.error("params can not be empty!");
            return;
        }
        // Set before the request methods run, because each of them copies it into its callbacks.
        lastRequestCode = requestCode;
        if (REQUEST_LOAD_REFRESH == lastRequestCode) {
            page = 0;
        }
        // page++ sends the current value and then advances it. Example: a refresh sets page 0 and
        // sends "0", leaving page 1; the next load-more sends "1" and leaves 2.
        HashMap params = setParams(listIntentParams)
                .putParam("page", page++ + "")
                .putParam("pageSize", "20")
                .putParam("refer", refer)
                .getParams();
        // "category" selects the category call and "product" the search call; any other value,
        // including null, falls through to the brand call.
        if ("category".equals(view.getRequestCallback().getRequestStr())) {
            //分类
            requestId = requestCategory(params);
        } else if ("product".equals(view.getRequestCallback().getRequestStr())) {
            //搜索
            requestId = requestProduct(params);
        } else {
            //品牌
            requestId = requestBrandProduct(params);
        }
    }

    public String requestCategory(Map<String, String> params) {
        // The code this request was sent under, compared with lastRequestCode when the response
        // arrives.
        final int requestCode = lastRequestCode;
        ResponseCallback<SearchCategoryResult> productCallback = new ResponseCallback<SearchCategoryResult>() {
            @Override
            public void onSuccess(SearchCategoryResult productResult) {
                if (productResult.getProductList() != null) {
                    for (Product product : productResult.getProductList()) {
                        // soldOut is derived as saleStatus == 2 for every product before
                        // handleResponse sees the list.
                        product.soldOut = product.saleStatus == 2;
                    }
                }
                handleResponse(requestCode, productResult);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                // Undoes the page++ from loadProducts only for a load-more that is still the
                // latest request. Example: load-more sent page 3 and left page at 4; the failure
                // sets it back to 3, so a retry asks for page 3 again.
                if (requestCode == REQUEST_LOAD_MORE && requestCode == lastRequestCode) {
                    page--;
                }
                handleError(errorInfo);
            }
        };
        return ShopApi.searchCategoryItems(appContext, productCallback, params);
    }

    /**
     * Same flow as requestCategory, against the search call with a SearchResult.
     */
    public String requestProduct(Map<String, String> params) {
        final int requestCode = lastRequestCode;
        ResponseCallback<SearchResult> productCallback = new ResponseCallback<SearchResult>() {
            @Override
            public void onSuccess(SearchResult productResult) {
                if (productResult.getProductList() != null) {
                    for (Product product : productResult.getProductList()) {
                        product.soldOut = product.saleStatus == 2;
                    }
                }
                handleResponse(requestCode, productResult);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (requestCode == REQUEST_LOAD_MORE && requestCode == lastRequestCode) {
                    page--;
                }
                handleError(errorInfo);
            }
        };
        return ShopApi.search(appContext, productCallback, params);
    }


    /**
     * Same flow again, for brand lists with a SearchBrandResult.
     */
    public String requestBrandProduct(Map<String, String> params) {
        final int requestCode = lastRequestCode;
        ResponseCallback<SearchBrandResult> searchCallback = new ResponseCallback<SearchBrandResult>() {
            @Override
            public void onSuccess(SearchBrandResult brandResult) {
                if (brandResult.getProductList() != null) {
                    for (Product product : brandResult.getProductList()) {
                        product.soldOut = product.saleStatus == 2;
                    }
                }
                handleResponse(requestCode, brandResult);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (requestCode == REQUEST_LOAD_MORE && requestCode == lastRequestCode) {
                    page--;
                }
                handleError(errorInfo);
            }
        };
        return ShopApi.listBrandItems(appContext, searchCallback, params);
    }

    private void handleResponse(int requestCode, Object response) {
        // Only the code is compared, so an older response carrying the same code as the latest
        // request still passes.
        if (requestCode != lastRequestCode) {
            logger.warn("request expires, last request code=" + lastRequestCode + ", ignore");
            return;
        }
        // The handlers below cast to ProductListView; any other response type is logged and
        // dropped.
        if (!(response instanceof ProductListView)) {
            logger.error("the response is not a instance of the Interface ProductListIntr");
            return;
        }
        ProductView view = getView();
        if (view != null) {
            // An empty product list is still reported to the callback, the adapter stays as it
            // was, and the view gets whether the adapter is empty.
            if (ListUtils.isEmpty(((ProductListView) response).getProductList())) {
                if (view.getRequestCallback() != null) {
                    view.getRequestCallback().onRequestSuccess(requestCode, response);
                }
                view.setProductLoading(adapter.getItemCount() == 0);
            } else {
                // Codes other than refresh and load-more are ignored here.
                if (requestCode == REQUEST_LOAD_REFRESH) {
                    handleRefreshSuccess(requestCode, response);
                } else if (requestCode == REQUEST_LOAD_MORE) {
                    handleLoadMoreSuccess(requestCode, response);
                }
            }
        }

    }

    private void handleLoadMoreSuccess(int requestCode, Object product) {
        ProductListView result = (ProductListView) product;
        ProductView view = getView();
        if (view != null) {
            view.updateProductResult(requestCode, product);
            // The response's hasMoreProducts, not the page size, decides whether load-more stays
            // enabled.
            view.setProductEnabled(result.hasMoreProducts());
            adapter.addProducts(result.getProductList());
            if (view.getRequestCallback() != null) {
                view.getRequestCallback().onRequestSuccess(requestCode, product);
            }
        }

    }

    private void handleRefreshSuccess(int requestCode, Object product) {
        ProductListView result = (ProductListView) product;
        ProductView view = getView();
        if (view != null) {
            view.showProductResult(requestCode, product);
            view.setProductEnabled(result.hasMoreProducts());
            // A refresh replaces all rows, while load-more appends.
            adapter.clear();
            adapter.addProducts(result.getProductList());
            if (view.getRequestCallback() != null) {
                view.getRequestCallback().onRequestSuccess(requestCode, product);
            }
        }
    }

    private void handleError(ErrorInfo error) {
        ProductView view = getView();
        if (view != null) {
            // Error code 11 only passes the empty flag to setProductVisible; any other error goes
            // to showProductError together with that flag.
            if (error.getErrorCode() == 11) {
                view.setProductVisible(adapter.getItemCount() == 0);
            } else {
                view.showProductError(adapter.getItemCount() == 0, error);
            }
        }

    }

    /**
     * 刷新条件初始化
     */
    public void removeEmptyParams() {
        // Clears the rows, shows the loading dialog and starts a refresh, which resets page to 0.
        adapter.clear();
        ProductView view = getView();
        if (view != null) {
            view.showProductDialog();
        }
        loadProducts(REQUEST_LOAD_REFRESH);
    }


    public ProductAdapter getAdapter() {
        return adapter;
    }


    @Override
    public void onRefresh() {
        loadProducts(REQUEST_LOAD_REFRESH);
    }

    @Override
    public void onLoadMore() {
        loadProducts(REQUEST_LOAD_MORE);
    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position) {
        // Rows with no product or no product id do not navigate.
        Product product = (Product) adapter.getItem(position);
        if (product == null || TextUtils.isEmpty(product.id)) {
            logger.error("failed to jump to product detail, productId or product is empty");
            return;
        }

        // Carries the latest requestId and the category from the constructor, plus the product id.
        Intent productIntent = newIntent(appContext, ProductDetailActivity.class, requestId, category);
        productIntent.putExtra("productId", product.id);
        ProductView view = getView();
        if (view != null) {
            view.startProductActivity(productIntent);
        }
    }
}
