/*
 * Lists shops matching the keyword from the intent, 20 per page, with pull-to-refresh and
 * load-more on an IOSListView. A refresh (code 100) resets pageIndex and replaces the rows, while
 * a load-more (code 101) appends the next page. requestCode holds the code of the latest request,
 * and onDataLoaded drops any response carrying another code. No network, errors and empty results
 * each show a LoadingInfoView state while the list is empty, or a toast once rows are shown.
 * Tapping a row or selecting a shop opens ShopDetailActivity with that shop's shopId.
 */
package com.braravik.brand5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.braravik.brand5.R;
import com.braravik.brand5.adapter.ShopAdapter;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.SearchShopResult;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.ui.adapter.ShopSelectListener;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.widget.IOSListView;
import com.fenvolin.widget.ListViewListener;

import java.util.HashMap;
import java.util.Map;

public class SearchShopResultActivity extends BaseActivity implements RefreshListener, ListViewListener {

    public static Logger2 logger = LoggerFactory.getLogger(SearchShopResultActivity.class.getSimpleName());

    /**
     * Code of the most recent request, compared in onDataLoaded to discard responses to the other
     * kind of request.
     */
    private int requestCode;

    private String keyword;

    /**
     * Next page to request: a refresh zeroes it, and every accepted response increments it, even
     * an empty one; for example a refresh asks for page 0 and leaves 1, then a load-more asks for
     * page 1 and leaves 2.
     */
    private int pageIndex;

    private ShopAdapter shopAdapter;

    IOSListView shopList;

    private LoadingInfoView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra("keyword");
        // Without a keyword no layout is set and nothing is requested.
        if (TextUtils.isEmpty(keyword)) {
            logger.error("searchKey is required for excuting search!");
        } else {
            setTitle(keyword);
            setContentView(R.layout.activity_shop_search_list);
            shopList = (IOSListView) findViewById(R.id.list);
            loadingView = (LoadingInfoView) findViewById(R.id.no_network_container);
            loadingView.setRefreshListener(this);
            shopList.setListViewListener(this);
            shopAdapter = new ShopAdapter(context);
            shopList.setAdapter(shopAdapter);
            shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Shop shop = (Shop) parent.getAdapter().getItem(position);
                    Intent intent = createIntent(ShopDetailActivity.class);
                    intent.putExtra("jump_key_shop_id", shop.shopId);
                    startActivity(intent);
                }
            });
            shopAdapter.setShopSelectListener(new ShopSelectListener() {
                @Override
                public void onShopSelected(Shop shop) {
                    Intent intent = createIntent(ShopDetailActivity.class);
                    intent.putExtra("jump_key_shop_id", shop.shopId);
                    startActivity(intent);
                }
            });

            final View backToTopView = findViewById(R.id.view_back_top);
            backToTopView.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   // A synthetic down event followed by a cancel stops any fling in progress, so
                   // setSelection(0) is not carried away by continued scrolling; an exception is
                   // only logged and the jump still happens.
                   try {
                       View listview = shopList;
                       MotionEvent motionEvent = MotionEvent.obtain(System.currentTimeMillis(),
                               System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
                       listview.onTouchEvent(motionEvent);

                       motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                       listview.onTouchEvent(motionEvent);
                       motionEvent.recycle();
                   } catch (Exception e) {
                       logger.error(Log.getStackTraceString(e));
                   }

                   shopList.setSelection(0);
                   backToTopView.setVisibility(View.GONE);
               }
           });
            shopList.setOnScrollListener(new AbsListView.OnScrollListener() {

               @Override
               public void onScrollStateChanged(AbsListView listView, int scrollState) {
               }

               @Override
               public void onScroll(AbsListView listView,
                       int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                   // The back-to-top button appears once position 5 or later is the first visible
                   // row.
                   if (shopList.getFirstVisiblePosition() >= 5) {
                       backToTopView.setVisibility(View.VISIBLE);
                   } else {
                       backToTopView.setVisibility(View.GONE);
                   }
               }
           });
            // The first page is loaded as a refresh.
            onRefresh();
        }
    }

    /**
     * Request server for shops matching the keyword
     */
    public void requestShops(int reqCode) {
        // Without a network no request is sent; initActionBar shows the network-error state or a
        // toast instead.
        if (!UiUtil.isNetworkAvailable(context)) {
            initActionBar();
            return;
        }
        // The full-page loading view appears only when there are no rows; otherwise the list's own
        // refresh and load-more indicators show progress.
        if (shopAdapter.getCount() == 0) {
            loadingView.showLoadingDefault();
        }
        this.requestCode = reqCode;
        if (100 == this.requestCode) {
            pageIndex = 0;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyword);
        params.put("pageSize", "20");
        params.put("page", "" + pageIndex);
        if (!TextUtils.isEmpty(referUrl)) {
            params.put("refer", referUrl);
        }
        Message msg = uiHandler.obtainMessage(this.requestCode);
        pageReferUrl = ShopApi.searchShops(context, new MessageCallback<SearchShopResult>(msg), params);
    }

    @Override
    protected void onDataLoaded(int recievedRequestCode, Object obj) {

        // For example, a load-more (101) followed by a refresh (100) makes the later 101 response
        // be dropped here.
        if (recievedRequestCode != this.requestCode) {
            logger.info("request expires, last request code=" + this.requestCode + ", ignore");
            return;
        }

        loadingView.hide();
        shopList.finishRefresh();
        shopList.finishLoadMore();

        SearchShopResult result = (SearchShopResult) obj;

        // An empty result leaves existing rows in place, even on a refresh.
        if (ListUtils.isEmpty(result.shops)) {
            showEmptyState();
        } else {
            if (100 == this.requestCode) {
                shopAdapter.clear();
            }
            shopAdapter.append(result.shops);
            // Load-more stays possible only while the server reports hasMore as "1".
            shopList.setFooterEnabled("1".equals(result.hasMore));
        }
        pageIndex++;
    }

    @Override
    protected void onError(int errorCode, ErrorInfo errorInfo) {
        loadingView.hide();
        shopList.finishLoadMore();
        shopList.finishRefresh();
        // Error code 11 is handled the same way as having no network.
        if (errorInfo.getErrorCode() == 11) {
            initActionBar();
        } else {
            showErrorState(errorInfo);
        }
    }

    @Override
    public void onRefresh() {
        requestShops(100);
    }

    @Override
    public void onLoadMore() {
        requestShops(101);
    }

    /**
     * Shows the no-network state: the full-page error when the list is empty, otherwise a toast;
     * the footer is disabled so load-more stops.
     */
    private void initActionBar() {
        shopList.finishRefresh();
        shopList.finishLoadMore();
        shopList.setFooterEnabled(false);
        if (shopAdapter.getCount() == 0) {
            loadingView.showNetworkErrorDefault();
        } else {
            UiUtil.showToast(context, getString(R.string.brand_no_network_tip));
        }
    }

    private void showErrorState(ErrorInfo errorInfo) {
        shopList.finishRefresh();
        shopList.finishLoadMore();
        shopList.setFooterEnabled(false);
        // Codes above 10000 show the server's own message in the loading view, whether or not rows
        // are shown.
        if (errorInfo.getErrorCode() > 10000) {
            loadingView.showMessage(errorInfo.getErrorMessage());
        } else {
            if (shopAdapter.getCount() == 0) {
                loadingView.showError();
            } else {
                UiUtil.showToast(context, getString(R.string.brand_collect_failed_tip));
            }
        }
    }

    private void showEmptyState() {
        shopList.finishRefresh();
        shopList.finishLoadMore();
        shopList.setFooterEnabled(false);
        if (shopAdapter.getCount() == 0) {
            loadingView.showEmptyDefault();
        } else {
            UiUtil.showToast(context, getString(R.string.brand_load_complete));
        }
    }

}
