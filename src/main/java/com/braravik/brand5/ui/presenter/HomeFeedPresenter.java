/*
 * Presenter behind a home product feed: it sends requests for paged recommendations, a themed ad
 * list, operation entrances and nearby shops, and routes every answer through dispatchResult or
 * handleResult, keyed by a message id from 100 to 104, to matching calls on the attached
 * ProductDetailView. The presenter holds shared state across these requests: the loading flag and
 * page counter for the feed, showErrorToast, and the adList and lastGroupBuyResult caches that
 * skip updates when nothing changed. Group-buy data also drives a timed refresh through the static
 * handler and autoRefreshTask. getAdapter must have created the adapter before a non-empty feed
 * page arrives, since the feed handlers use the field directly.
 */
package com.braravik.brand5.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.GroupBuyItems;
import com.braravik.brand5.bean.GroupBuyResult;
import com.braravik.brand5.bean.NearByShopAndItemResult;
import com.braravik.brand5.bean.OperationResult;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.RecommendProduct;
import com.braravik.brand5.jump.JumpInfo;
import com.braravik.brand5.push.LocalPushScheduler2;
import com.braravik.brand5.ui.activity.ProductDetailActivity;
import com.braravik.brand5.ui.adapter.RecommendItem;
import com.braravik.brand5.ui.adapter.RecommendProductAdapter;
import com.braravik.brand5.ui.view.ProductDetailView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ResultCallback;
import com.braravik.brand5.utils.StorageUtils;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.utils.TimeUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.RefreshListener;
import com.braravik.brand5.vap.api.AdApi;
import com.braravik.brand5.vap.api.RecommendApi;
import com.braravik.brand5.vap.bean.VapAdRequest;
import com.braravik.brand5.vap.bean.VapAdResponse;
import com.braravik.brand5.vap.bean.VapRecommendRequest;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.OnItemClickListener;
import com.jalnelix.vap.android.Status;
import com.qualator.network.vap.core.ResponseCallback;
import com.qualator.network.vap.core.VapCore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFeedPresenter extends BasePresenter<ProductDetailView> implements
        RefreshListener, OnLoadMoreListener,
        OnRefreshListener, OnItemClickListener {
    /**
     * Static, so one logger serves every presenter instance.
     */
    static Logger2 log = LogHolder.getLogger();
    /**
     * Holds the application context taken in the constructor; it is used for requests, stored
     * flags, toasts, resources and intents.
     */
    Context appContext;
    /**
     * Static, so every presenter posts to the same handler. The no-argument constructor binds it
     * to the looper of the thread that first initializes this class.
     */
    private static Handler handler = new Handler();
    /**
     * Handle string returned by ShopApi.getManualEntrances. openProductDetail also sends it as the
     * refer extra.
     */
    private String operationRequest;

    private String channelId = "1";
    /**
     * Page sent with the next feed request. It is reset to 1 for a new load and incremented before
     * each load-more.
     */
    private int page = 1;
    protected String refer;
    /**
     * Set when a feed request is sent. Any result or error, from any request type, clears it. Only
     * load-more (101) is refused while it is set.
     */
    private boolean loading;
    private int lastLoadType;

    private RecommendProductAdapter adapter;
    /**
     * Set in onResume and cleared whenever a load starts; isResumed exposes it.
     */
    private boolean resumed;

    /**
     * Last non-empty ad list shown, kept so handleAdResponse can detect an identical list and skip
     * re-rendering.
     */
    private List<VapAdResponse.AdInfo> adList = new ArrayList<>();
    private String pageSource;
    private String feedRefer;
    private String requestId;

    /**
     * Lets checkNearbyShopAndItem run its body only on its first call for this presenter.
     */
    private boolean firstLoad = true;
    /**
     * Created lazily in checkNearbyShopAndItem and cleared together with locationListener in
     * stopLocation.
     */
    com.tencent.map.a.d locationClient;
    LocationCallbackAdapter locationListener;
    /**
     * Every load sets this to true. handleResult shows the generic error toast once and then
     * clears it, so a burst of failures gives one toast per load round.
     */
    private boolean showErrorToast = true;

    private String nearbyRequest;

    /**
     * Group-buy data last shown; handleGroupBuy compares it with equals to avoid redrawing and
     * rescheduling identical data.
     */
    private GroupBuyResult lastGroupBuyResult;

    public HomeFeedPresenter(Context context, String pageSource, String requestId) {
        this.appContext = context.getApplicationContext();
        this.pageSource = pageSource;
        this.requestId = requestId;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        if (!isNetworkAvailable()) {
            ProductDetailView view = getView();
            if (view != null) {
                view.showBuyButton();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(autoRefreshTask);
        }
    }


    /**
     * @param loadType 加载新数据还是老数据
     */
    public void loadFeed(final int loadType) {
        // loadType 100 reloads from page 1; any other value, as 101 from onLoadMore, asks for the
        // next page.
        boolean isNewReq = false;
        if (101 == loadType && loading) {// 如果上次请求还未结束，则不再加载更多
            log.warn("load new data, last request has not finish yet, do nothing");
            return;
        }
        // The offline check comes after the loading check, so a blocked load-more returns without
        // touching the view.
        if (!isNetworkAvailable()) { // 如果没有网络，则显示底部的购买按钮
            ProductDetailView view = getView();
            if (view != null) {
                view.showBuyButton();
            }
            return;
        }
        // These flags are reset only when a request will really be sent.
        resumed = false;
        showErrorToast = true;
        loading = true; // 开始加载
        this.lastLoadType = loadType;
        if (100 == loadType) {
            isNewReq = true; // 加载新数据的请求
        }
        // 发起页面请求
        VapRecommendRequest request = new VapRecommendRequest();
        if (isNewReq) {
            // Example: a refresh sends page 1, then two load-mores send pages 2 and 3. A failed
            // request does not roll the counter back, so the next load-more asks for the following
            // page.
            page = 1;
            ProductDetailView view = getView();
            if (view != null) {
                view.setFavoriteState(true);
            }
        } else {
            ++page;
        }
        request.page = page;
        request.pageSize = 20;
        request.channel = 1;

        // Both callbacks receive the original loadType, so 100 and 101 choose
        // replace-versus-append handling in dispatchResult, or the matching error view in
        // handleResult.
        VapCore.getInstance().createService(RecommendApi.class).queryRecommendations(request, new ResponseCallback<List<RecommendProduct>>() {

            @Override
            public void onSuccess(List<RecommendProduct> recommendProducts) {
                dispatchResult(loadType, recommendProducts);
            }

            @Override
            public void onError(Status status) {
                Log.d("TAG", "onError: " + status.toString());
                handleResult(loadType, status);
            }
        });

    }

    /**
     * Requests the ad theme list; a success is handled as message 102. A failure changes nothing
     * in the view and shows no toast, and this path never sets the loading flag.
     */
    public void removeEmptyParams() {
        resumed = false;
        showErrorToast = true;
        VapAdRequest request = new VapAdRequest();
        request.themeCode = "banjia_banner";
        VapCore.getInstance().createService(AdApi.class)
                .fetchThemeData(request, new ResponseCallback<VapAdResponse>() {
                    @Override
                    public void onSuccess(VapAdResponse response) {
                        dispatchResult(102, response);
                    }

                    @Override
                    public void onError(Status status) {

                    }
                });
    }

    /**
     * Success goes to dispatchResult(103) and failure to handleResult(103). The returned handle is
     * kept for getOperationRequest and for product-detail intents.
     */
    public void loadOperation() {
        resumed = false;
        showErrorToast = true;
        // Carries the current refer value as the only parameter built here.
        Map<String, String> params = buildReferParams();
        operationRequest = ShopApi.getManualEntrances(appContext, new com.braravik.brand5.net.ResponseCallback<OperationResult>() {
            @Override
            public void onSuccess(OperationResult operationResult) {
                dispatchResult(103, operationResult);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                handleResult(103, errorInfo);
            }
        }, params);
    }

    /**
     * Passes null parameters and, unlike the other loads, does not reset resumed or
     * showErrorToast. Results arrive as message 104.
     */
    public void loadNearbyShopAndItem() {
        nearbyRequest = ShopApi.getNearbyShopAndItems(
                appContext,
                new com.braravik.brand5.net.ResponseCallback<NearByShopAndItemResult>() {
                    @Override
                    public void onSuccess(NearByShopAndItemResult result) {
                        dispatchResult(104, result);
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        handleResult(104, errorInfo);
                    }
                },
                null);
    }

    /**
     * The stored flag is read asynchronously with a default of false, so group-buy data is
     * processed only after that flag has been saved as true.
     */
    public void showWeituangou(final OperationResult operationResult) {
        StorageUtils.getBooleanAsync(appContext, "showWeituangou", false, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean obj) {
                if(obj) {
                    handleGroupBuy(operationResult);
                }
            }
        });
    }

    /**
     * Only the first call goes past the firstLoad check, so later refreshes neither hide the share
     * dialog nor start location again.
     */
    public void checkNearbyShopAndItem() {
        resumed = false;
        showErrorToast = true;
        if (firstLoad) {
            firstLoad = false;
        } else {
            return;
        }
        StorageUtils.getBooleanAsync(appContext, "showNearbyShopAndItem", false, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean obj) {
                // The stored flag defaults to false when absent, so in that case the share dialog
                // is hidden.
                if (!obj) {
                    ProductDetailView view = getView();
                    if (view != null) {
                        view.hideShareDialog();
                    }
                } else if (locationClient == null && locationListener == null) {
                    ProductDetailView view = getView();
                    if (view != null) {
                        view.hideBuyButton();
                    }
                    // 获取地理位置
                    if (locationClient == null) {
                        locationClient = com.tencent.map.a.d.a(appContext);
                    }
                    if (locationListener == null) {
                        locationListener = new LocationCallbackAdapter(HomeFeedPresenter.this);
                    } else {
                        locationClient.a(locationListener);
                    }
                    com.tencent.map.a.f mapRequest = com.tencent.map.a.f.a().a(0);
                    // Any exception from this call is printed and swallowed so that the request on
                    // the next lines still runs.
                    try {
                        locationClient.a(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The main looper is passed here along with the request built above and the
                    // listener.
                    locationClient.a(mapRequest, locationListener, Looper.getMainLooper());
                    if (LogConfig.isEnabled()) {
                        log.debug("start get location");
                    }
                }
            }
        });
    }

    /**
     * Acts only when both objects exist, then clears both. Setup does not run again afterwards,
     * because checkNearbyShopAndItem returns early after its first call.
     */
    public void stopLocation() {
        if (locationClient != null && locationListener != null) {
            locationClient.a(locationListener);
            locationListener = null;
            locationClient = null;
            if (LogConfig.isEnabled()) {
                log.debug("end get location");
            }
        }
    }

    private boolean isNetworkAvailable() {
        return UiUtil.isNetworkAvailable(appContext);
    }

    @Override
    public void onRefresh() {
        ProductDetailView view = getView();
        if(view != null) {
            view.showSkuPanel();
            view.showPriceDialog();
        }
        checkNearbyShopAndItem();
        loadFeed(100);
    }

    @Override
    public void onLoadMore() {
        loadFeed(101);

    }

    @Override
    public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder holder, int position) {
        if (position >= 0 && peekAdapter() != null && position < peekAdapter().getItemCount()) {
            RecommendItem item = (RecommendItem) peekAdapter().getItem(position);
            if (item != null && item.product != null) {
                Intent intent = new Intent(appContext, ProductDetailActivity.class);
                intent.putExtra("productId", item.product.masterId);
                intent.putExtra("refer", feedRefer);
                intent.putExtra("reqid", requestId);
                ProductDetailView view = getView();
                if (view != null) {
                    view.startActivityForIntent(intent);
                }
                sendEventWithLabel(appContext, "open", "feed", String.valueOf(item.product.masterId));
            }
        }
    }

    public String getNearbyRequest() {
        return nearbyRequest;
    }

    public HideCountdownTimer createCountdownTask(String id, TextView timeView, View hintView, long startTime) {
        return new HideCountdownTimer(this, id, timeView, hintView, startTime);
    }


    private Map<String, String> buildReferParams() {
        return clearParams()
                .putParam("refer", refer)
                .getParams();
    }

    /**
     * 分发结果
     * @param msgId 请求ID
     * @param result 返回的结果数据
     */
    private void dispatchResult(int msgId, Object result) {
        // Cleared for every message id, even when the view is gone and the result is dropped.
        loading = false;
        ProductDetailView view = getView();
        // With no view attached, nothing is applied, including adapter updates for feed pages.
        if (view != null) {
            if(100 == msgId) {
                // 处理第一个请求
                handleNewData(result);
            } else if(101 == msgId) {
                // 处理分页请求
                handleOldData(result);
            } else if(103 == msgId) { // 按钮入口
                handleOperationResult(result);
            } else if(102 == msgId) { // banner
                // 处理第三个请求
                handleAdResponse(result);
            } else if (104 == msgId) {
                // The nearby result is passed to the view without further processing.
                view.showBannerData(result);
            }
        }
    }

    /**
     * 处理错误
     */
    final void handleResult(int msgId, Object errObj) {
        // Status errors come from the feed calls (100, 101); ErrorInfo errors come from the
        // ShopApi calls (103, 104).
        loading = false;
        if (errObj instanceof Status) {
            ProductDetailView err = getView();
            if (err != null) {
                if (msgId == 100) {
                    err.showStatusBadge((Status) errObj);
                }
                if (msgId == 101) {
                    err.showStatus((Status) errObj);
                }
            }
        } else if (errObj instanceof ErrorInfo) {
            ProductDetailView err = getView();
            if (err != null) {
                if (msgId == 103) {
                    err.showNetError((ErrorInfo) errObj);
                }
                if (msgId == 102) {
                    err.showLoadFailure((ErrorInfo) errObj);
                }
                if (msgId == 104) {
                    err.showRetryError((ErrorInfo) errObj);
                }
                // Example: an ErrorInfo with code 11 for message 104 calls showRetryError and then
                // showTimeoutError, with no toast. Any other code calls showRetryError, shows the
                // toast if it is still allowed, then calls showAuthError.
                if (((ErrorInfo) errObj).getErrorCode() == 11) {
                    err.showTimeoutError((ErrorInfo) errObj);
                } else {
                    if (showErrorToast) {
                        UiUtil.showToast(appContext, appContext.getString(R.string.error_vap));
                        showErrorToast = false;
                    }
                    err.showAuthError((ErrorInfo) errObj);
                }
            }
        }
    }

    private void handleAdResponse(Object result) {
        // A cast failure would throw here, so message 102 must carry a VapAdResponse.
        VapAdResponse response = (VapAdResponse) result;
        List<VapAdResponse.AdInfo> list = response.data;
        // Both lists must be non-empty and equal. The early return happens only with a view
        // attached; otherwise the code falls through and refills the cache with the same items.
        if (ListUtils.isNotEmpty(adList) && ListUtils.isNotEmpty(list) && adList.equals(list)) {
            ProductDetailView view = getView();
            if (view != null) {
                view.setRatingScore(Float.parseFloat("2.75"));
                return;
            }
        }
        // An empty response leaves the cached list untouched, so a later non-empty response equal
        // to it is still treated as unchanged.
        if (ListUtils.isNotEmpty(list)) {
            adList.clear();
            adList.addAll(list);
            ProductDetailView view = getView();
            if (view != null) {
                view.showExtraData(response);
            }
        } else {
            ProductDetailView view = getView();
            if (view != null) {
                view.showCollectButton();
            }
        }
    }

    /**
     * Each of the three sections is handled on its own: empty data hides or swaps that area,
     * otherwise it is shown. Group-buy handling always follows, even for a null result.
     */
    private void handleOperationResult(Object result) {
        ProductDetailView view = getView();
        if (view != null) {
            view.hideSkuPanel();
        }
        OperationResult operation = (OperationResult) result;
        // When operation is non-null, quickEntrance and op must be non-null, since their data
        // fields are read directly.
        if (operation == null || ListUtils.isEmpty(operation.quickEntrance.data)) {
            log.info("data of quick-entrance is empty, hide the area");
            view = getView();
            if (view != null) {
                view.hideQuickEntrance();
            }
        } else {
            view = getView();
            if (view != null) {
                view.showQuickEntrance(operation);
            }
        }

        if (operation == null || ListUtils.isEmpty(operation.op.data)) {
            log.info("data of operate-entrance is empty, hide the area");
            view = getView();
            if (view != null) {
                view.hideOperationEntrance();
            }
        } else {
            view = getView();
            if (view != null) {
                view.showCouponData(operation);
            }
        }

        if (operation == null || ListUtils.isEmpty(operation.tejiashangping)) {
            log.info("data of oneSeckill is empty, hide the area");
            view = getView();
            if (view != null) {
                view.showCartButton();
            }
        } else {
            view = getView();
            if (view != null) {
                // 一元秒杀商品
                view.showDataWithDelay(operation.tejiashangping.get(0),
                        ValueParser.parseLong(operation.prealertseconds));
                updateOneSeckill(operation);
            }
        }
        showWeituangou(operation);
    }

    /**
     * Example: cornerMark 1 gives setLoading(true). saleStatus 2 shows the product and -1 the
     * similar-product view; other statuses show neither. A discountRate of 10.7 truncates to 10
     * and gives showRecommendData(true).
     */
    private void updateOneSeckill(OperationResult operation) {
        Product product = operation.tejiashangping.get(0);
        ProductDetailView detailView = getView();
        if (detailView != null) {
            if(1 == product.cornerMark) {
                detailView.setLoading(true);
            } else {
                detailView.setLoading(false);
            }
            if (product.saleStatus == 2) {
                detailView.showProduct(product);
            } else if (product.saleStatus == -1) {
                detailView.showSimilarProduct(product);
            }
            if (10 == (int)product.discountRate) {
                detailView.showRecommendData(true);
            } else {
                detailView.showRecommendData(false);
            }
            if(!TextUtils.isEmpty(product.promptText) && product.isShowPromptText) {
                detailView.showMessageState(true, product.promptText);
            } else {
                detailView.showMessageState(false, "");
            }
            // The alarm id combines a fixed prefix with the product's start time and id, so each
            // sale slot gets its own id.
            String alarmId = LocalPushScheduler2.buildAlarmId("alarm_id_prefix_one_seckill",
                    product.startTime, product.id);
            // When the start time is not later than the server timestamp, the sale has begun and
            // no alarm id or timestamp is passed; otherwise both are, for the reminder path.
            if(product.startTime <= ValueParser.parseLong(operation.currentservertimestamp)) {
                detailView.showProductDetail(false, product, "", "");
            } else {
                detailView.showProductDetail(true, product, alarmId, operation.currentservertimestamp);
            }
        }
    }

    /**
     * Redraws and reschedules only when the group-buy data differs from the last shown result by
     * equals.
     */
    private void handleGroupBuy(Object result) {
        OperationResult operation = (OperationResult) result;
        if(operation == null || operation.groupbuyitems == null
                || ListUtils.isEmpty(operation.groupbuyitems.items)) {
            ProductDetailView view = getView();
            if(view != null) {
                view.hideCartButton();
            }
        } else {
            ProductDetailView view = getView();
            if(view != null) {
                GroupBuyResult buyResult = operation.groupbuyitems;
                if(lastGroupBuyResult == null || !lastGroupBuyResult.equals(buyResult)) {
                    view.showGroupBuy(result);
                    lastGroupBuyResult = buyResult;
                    // Long.parseLong throws NumberFormatException if the server timestamp is not a
                    // plain number.
                    scheduleGroupBuyRefresh(buyResult, Long.parseLong(operation.currentservertimestamp));
                }
            }
        }
    }

    /**
     * An empty or null first page keeps the old adapter items, but showDetailData is still called.
     */
    private void handleNewData(Object result) {
        log.info("load new data successfully, req msg=100");
        List<RecommendProduct> products = (List<RecommendProduct>) result;
        if (products != null && ListUtils.isNotEmpty(products)) {
            adapter.clearProducts();
            adapter.addProducts(products, 2, System.currentTimeMillis());
        }
        ProductDetailView view = getView();
        if (view != null) {
            view.showDetailData(result);
        }
    }

    /**
     * An empty page calls refreshProductView instead of appending; a non-empty one is appended
     * after the existing items.
     */
    private void handleOldData(Object result) {
        List<RecommendProduct> products = (List<RecommendProduct>) result;
        log.info("load old data successfully, req msg=101");
        if (!ListUtils.isEmpty(products)) {
            if (products != null && ListUtils.isNotEmpty(products)) {
                adapter.addProducts(products, 2, System.currentTimeMillis());
            }
            ProductDetailView view = getView();
            if (view != null) {
                view.showData(result);
            }
        } else {
            ProductDetailView view = getView();
            if (view != null) {
                view.refreshProductView();
            }
        }
    }

    /**
     * Finds the nearest moment when an item not yet started (status 0) starts or a running item
     * (status 1) ends; items with other statuses are ignored. Zero marks "no candidate yet".
     * Example: wallClockTime 1000, one item starting at 5000 and one ending at 3000 give delays
     * 4000 and 2000, and the refresh is posted after 2000 ms.
     */
    private void scheduleGroupBuyRefresh(GroupBuyResult result, long wallClockTime) {
        long closeToStartTime = 0L;
        for (GroupBuyItems items : result.items) {
            if (Integer.parseInt(items.groupbuyinfo.groupbuystatus) == 0) {
                long startTime = Long.parseLong(items.groupbuyinfo.starttime) - wallClockTime;
                if (closeToStartTime == 0L) {
                    closeToStartTime = startTime;
                } else if (startTime < closeToStartTime) {
                    closeToStartTime = startTime;
                }
            } else if (Integer.parseInt(items.groupbuyinfo.groupbuystatus) == 1) {
                long endTime = Long.parseLong(items.groupbuyinfo.endtime) - wallClockTime;
                if ( closeToStartTime == 0L || endTime < closeToStartTime ) {
                    closeToStartTime = endTime;
                }
            }
        }
        // Removing first keeps at most one refresh pending. If the smallest delay is zero or
        // negative, nothing is posted.
        handler.removeCallbacks(autoRefreshTask);
        if (closeToStartTime > 0L) {
            handler.postDelayed(autoRefreshTask, closeToStartTime);
        }
    }

    /**
     * Each non-empty tag is wrapped in brackets unless it already starts with "[". Example:
     * ["new", "[hot]", ""] gives "[new][hot]"; a null or empty list gives "".
     */
    public String formatTags(List<String> tags) {
        String annotations = "";
        if(ListUtils.isNotEmpty(tags)) {
            for(String tag : tags) {
                if(!TextUtils.isEmpty(tag)) {
                    if(!tag.startsWith("[")) {
                        annotations += "[" + tag + "]";
                    } else {
                        annotations += tag;
                    }
                }
            }

        }
        return annotations;
    }

    /**
     * 预约提醒
     */
    public boolean scheduleSeckillAlarm(String alarmId, Product product, long wallClockTime) {
        JumpInfo jumpInfo = new JumpInfo();
        jumpInfo.type = 206;
        jumpInfo.id = alarmId;
        jumpInfo.title = appContext.getString(R.string.push_title_alarm);
        jumpInfo.content = product.name;
        jumpInfo.url = new StringBuilder()
                .append("jinribanjia://")
                .append("?type=0")
                .append("&id=").append(product.id)
                .append("&subId=").append(product.saleStatus == 2)
                .append("&content=").append(product.saleStatus == 3)
                .toString();
        // Example: startTime 90000 and wallClockTime 30 give (90000 - 30000) / 1000 = 60.
        jumpInfo.fire = (product.startTime - (wallClockTime * 1000)) / 1000;
        jumpInfo.scene = "0";
        jumpInfo.category = "alarm_category_seckill";
        // Returns whether the local push was scheduled; toggleAlarm uses this to decide the view
        // update.
        return LocalPushScheduler2.scheduleLocalPush(appContext, jumpInfo);
    }

    public boolean isAlarmSet(String alarmId) {
        return LocalPushScheduler2.isAlarmScheduled(appContext, alarmId);
    }

    SpannableString buildCountdownText(long timeout) {
        // Indexes 0, 1 and 2 of the returned array are used as the hours, minutes and seconds in
        // the text below.
        long[] time = TimeUtils.splitDuration(timeout);
        SpannableString result;
        // Negative hours yield an empty string, with no spans.
        if (time[0] < 0) {
            result = new SpannableString("");
        } else {
            final String ERROR_HOUR = time[0] + "";
            final int h = ERROR_HOUR.length();
            final String ERROR_MINUTE = time[1] + "";
            final int m = ERROR_MINUTE.length();
            final String ERROR_SECOND = time[2] + "";
            final int s = ERROR_SECOND.length();
            String text = "距离开抢 " + time[0] + "时" + time[1] + "分" + time[2] + "秒";
            // The prefix before the hours is five characters long, so the digits start at index 5.
            int start = 5;
            result = new SpannableString(text);
            // Each number is colored and each unit character after it is resized. Example: hours
            // 1, minutes 5, seconds 30 give "距离开抢 1时5分30秒": color on [5,6), size on [6,7), color
            // [7,8), size [8,9), color [9,11), size [11,12).
            result.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(
                    R.color.promotion_countdown_content)), start, start + h,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + h;
            result.setSpan(
                    new AbsoluteSizeSpan(appContext.getResources().getDimensionPixelOffset(
                            R.dimen.small_countdown_text_size)), start, start + 1,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + 1;
            result.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(
                    R.color.promotion_countdown_content)), start, start + m,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + m;
            result.setSpan(
                    new AbsoluteSizeSpan(appContext.getResources().getDimensionPixelOffset(
                            R.dimen.small_countdown_text_size)), start, start + 1,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + 1;
            result.setSpan(new ForegroundColorSpan(appContext.getResources().getColor(
                    R.color.promotion_countdown_content)), start, start + s,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + s;
            result.setSpan(
                    new AbsoluteSizeSpan(appContext.getResources().getDimensionPixelOffset(
                            R.dimen.small_countdown_text_size)), start, start + 1,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Runs once per post and does not repost itself; scheduleGroupBuyRefresh schedules it again.
     */
    private Runnable autoRefreshTask = new Runnable() {
        @Override
        public void run() {
            ProductDetailView view = getView();
            if(view != null) {
                view.showMapView();
            }
        }
    };

    public String getOperationRequest() {
        return operationRequest;
    }

    public boolean isResumed() {
        return resumed;
    }

    public List<VapAdResponse.AdInfo> getAdList() {
        return adList;
    }

    /**
     * Creates the adapter on first use. Call it before feed results arrive, because the feed
     * handlers use the field without a null check.
     */
    public RecommendProductAdapter getAdapter() {
        if(adapter == null) {
            adapter = new RecommendProductAdapter(appContext);
        }
        return adapter;
    }

    /**
     * Unlike getAdapter, returns null until the adapter has been created.
     */
    public RecommendProductAdapter peekAdapter() {
        return adapter != null ? adapter : null;
    }

    public void openProductDetail(Product product) {
        // A product with saleStatus -1 only gets a toast; no activity is opened.
        if (product.saleStatus == -1) {
            UiUtil.showToast(appContext, "该商品已经下架！");
        } else {
            // isSoldOut is true only for saleStatus 2, and the isPresell extra is added only for
            // status 3, so detail screens see it absent otherwise.
            Intent intent = newIntent(appContext,
                    ProductDetailActivity.class, pageSource, requestId);
            intent.putExtra("productId", product.id);
            intent.putExtra("refer", operationRequest);
            intent.putExtra("reqid", requestId);
            intent.putExtra("isSoldOut", (product.saleStatus == 2));
            if (product.saleStatus == 3) {
                intent.putExtra("isPresell", true);
            }
            ProductDetailView view = getView();
            if (view != null) {
                view.startActivityForIntent(intent);
            }
        }
    }

    /**
     * If no alarm exists, one is scheduled and the view shows the on state only when scheduling
     * succeeds; a failure is only logged. If an alarm exists, the view gets the off state with a
     * null product, and no scheduler call is made here.
     */
    public void toggleAlarm(String alarmId, Product product, long wallClockTime) {
        boolean isAlarmSet = isAlarmSet(alarmId);
        ProductDetailView view = getView();
        if(view != null) {
            if(!isAlarmSet) {
                if (scheduleSeckillAlarm(alarmId, product, wallClockTime)) {
                    view.showProductState(true, product);
                } else {
                    log.error("failed to enable alarm, please check the local-notify log!");
                }
            } else {
                view.showProductState(false, null);
            }
        }
    }
}
