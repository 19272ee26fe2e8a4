/*
 * Builds the home screen: a pull-to-refresh product list whose header holds an advertisement
 * pager, quick-entrance and operation areas, a single seckill card, a group-buy pager and a
 * nearby-shop section. Each request carries a Message made with a REQ_MSG_* code, and onResult and
 * onError branch on that code to route replies to the handler for that section. The root view is
 * cached across view recreation, so header setup and the first product load run only for a fresh
 * inflate. onResume reloads the header data and starts locating on the first resume, and a
 * location fix leads to the nearby-shop request. The flags loadingNewData, showServerError and
 * hasNetworkData are shared across these paths to keep refreshes from overlapping and to limit
 * error toasts.
 */
package com.braravik.brand5.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.activity.ProductDetailActivity;
import com.braravik.brand5.activity.ShopDetailActivity;
import com.braravik.brand5.adapter.HomeFeed;
import com.braravik.brand5.adapter.NearbyShopAdapter;
import com.braravik.brand5.adapter.ProductAdapter3;
import com.braravik.brand5.alarm.AlarmHelper;
import com.braravik.brand5.base.BaseHelper;
import com.braravik.brand5.bean.LocationInfo;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.bean.WeiTuanData;
import com.braravik.brand5.bean.WeiTuanItem;
import com.braravik.brand5.net.AdvertiseData;
import com.braravik.brand5.net.HeaderRequest;
import com.braravik.brand5.net.HomeData;
import com.braravik.brand5.net.NearbyShopRequest;
import com.braravik.brand5.net.OperationRequest;
import com.braravik.brand5.net.ProductRequest;
import com.braravik.brand5.net.ProductResult;
import com.braravik.brand5.notify.AlarmInfo;
import com.braravik.brand5.stat.EventTracker;
import com.braravik.brand5.util.AppUtils;
import com.braravik.brand5.util.CollectionUtils;
import com.braravik.brand5.util.DurationFormatter;
import com.braravik.brand5.util.PrefUtils;
import com.braravik.brand5.util.PriceFormatter;
import com.braravik.brand5.utils.TimeUtils;
import com.braravik.brand5.view.AdvertiseAdapter;
import com.braravik.brand5.view.AdvertiseViewPager;
import com.braravik.brand5.view.LoadListener;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.OperateArea;
import com.braravik.brand5.view.QuickEntranceArea;
import com.braravik.brand5.view.WeiTuanAdapter;
import com.braravik.brand5.view.WeiTuanViewPager;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.widget.IOSListView;
import com.fenvolin.widget.PullToRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainFragment extends BaseFragment implements AdapterView.OnItemClickListener, LoadListener, PullToRefreshListener {
    static Logger2 logger = LoggerFactory.getLogger(MainFragment.class);
    /**
     * Codes that tag each request's Message; onResult and onError tell replies apart only by these
     * values, so each must stay distinct.
     */
    private static final int REQ_MSG_HEADER_QUERY = 102;
    private static final int REQ_MSG_OLD_PRODUCTS = 101;
    private static final int REQ_MSG_NEW_PRODUCTS = 100;
    private static final int REQ_MSG_OPERATE_INFO = 103;
    private static final int REQ_MSG_NEARBY_SHOP = 104;
    /**
     * Static, so it outlives any single fragment instance; it is used only to schedule
     * refreshRunnable, which is why onDestroy removes that callback.
     */
    private static Handler mainHandler = new Handler();

    IOSListView listView;
    TextView stickyHeaderText;
    ProductAdapter3 productAdapter;
    View stickyHeaderView;
    View backToTopView;

    private LoadingInfoView loadingView;
    private ViewGroup rootView;
    /**
     * True when onCreateView handed back the cached root; onViewCreated then skips view lookup,
     * listener setup and the initial product load.
     */
    private boolean rootReused = false;

    private View headerView;
    private AdvertiseViewPager advertiseViewPager;
    private WeiTuanViewPager weiTuanViewPager;
    private QuickEntranceArea quickEntranceArea;
    private OperateArea operateArea;
    ViewGroup oneSeckillView;
    private LinearLayout nearbyContainer;
    private View nearbyLoadingView;
    private TextView nearbyStatusText;
    private View nearbyRetryView;
    /**
     * Non-null only between startLocating and stopLocating; together with locationListener it
     * marks whether a locating session is active.
     */
    private com.tencent.map.a.d locationClient;
    private LocationListener locationListener;
    private NearbyShopAdapter nearbyAdapter;

    /**
     * Sent as the categoryId parameter on every product request; nothing in this class changes it
     * from "0".
     */
    private String categoryId = "0";

    /**
     * Set when a refresh request is issued. It is cleared only by a new-products result or error,
     * and it stops a second refresh from overlapping one in flight.
     */
    private boolean loadingNewData;
    /**
     * Request id of the latest product request; onItemClick passes it as refer when a list item is
     * opened.
     */
    private String productListKey;
    private String headerRequestKey;
    /**
     * Id of the latest nearby-shop request, handed to the nearby adapter along with each result.
     */
    private String nearbyRequestKey;
    /**
     * Allows one server-error toast per reload or load-more: onError clears it after showing a
     * toast, and reload and loadMore set it again.
     */
    private boolean showServerError = true;
    /**
     * Advertisements last shown; handleAdvertise compares new data against it to avoid rebuilding
     * the pager when nothing changed.
     */
    private List advertiseList = new ArrayList();
    private WeiTuanAdapter weiTuanAdapter;
    /**
     * Last group-buy data bound; showWeiTuan returns early when equal data arrives again, which
     * keeps the scheduled refresh untouched.
     */
    private WeiTuanData weiTuanData;

    /**
     * True after a resume with network, false once a reload or load-more starts; showLoadError
     * shows its toast over existing rows only while this is false.
     */
    private boolean hasNetworkData;
    String referKey;

    /**
     * Limits the automatic startLocating in onResume to the first resume; later sessions come from
     * reload.
     */
    private boolean firstResume = true;

    /**
     * Latest location fix; requestNearbyShops shows the failure state instead of sending a request
     * while this is null.
     */
    private LocationInfo locationInfo;

    /**
     * Returns the view built on an earlier call when there is one, so loaded rows and header
     * content survive view recreation. The layout is inflated without a parent, and onDestroyView
     * detaches the cached root so it can be attached to the next container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        if (null != rootView) {
            rootReused = true;
            view = rootView;
        } else {
            rootReused = false;
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main, null);
            view = rootView;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only for a fresh root; a reused root already has its header, adapter and listeners,
        // and adding the header again would duplicate it.
        if (!rootReused) {
            listView = (IOSListView) rootView.findViewById(R.id.home_list);
            loadingView = (LoadingInfoView) rootView.findViewById(R.id.loading_info);

            headerView = LayoutInflater.from(context).inflate(R.layout.fragment_main_header, null);
            // Added before setAdapter below; on older platform versions ListView rejects headers
            // added after an adapter is set.
            listView.addHeaderView(headerView);
            advertiseViewPager = (AdvertiseViewPager) headerView.findViewById(R.id.head_tile_viewpager);
            stickyHeaderView = rootView.findViewById(R.id.home_tile_header);
            stickyHeaderText = (TextView) rootView.findViewById(R.id.home_tile_header_text);

            listView.setPullListener(this);
            listView.setOnItemClickListener(this);
            listView.setLoadMoreEnabled(true);
            listView.setRefreshEnabled(true);
            loadingView.setLoadListener(this);

            productAdapter = new ProductAdapter3(context, true);
            listView.setAdapter(productAdapter);

            quickEntranceArea = new QuickEntranceArea(context, (ViewGroup) headerView.findViewById(R.id.quick_entrance_container));
            operateArea = new OperateArea(context, (ViewGroup) headerView.findViewById(R.id.operation_container));
            oneSeckillView = (ViewGroup) headerView.findViewById(R.id.container_one_seckill);

            nearbyContainer = (LinearLayout) headerView.findViewById(R.id.container_nearby_jalnelix);
            nearbyLoadingView = headerView.findViewById(R.id.layout_nearby_shop_loading);
            nearbyStatusText = (TextView) headerView.findViewById(R.id.nearby_status);
            nearbyRetryView = headerView.findViewById(R.id.nearby_retry);
            nearbyRetryView.setOnClickListener(new NearbyRetryClickListener(this));
            weiTuanViewPager = (WeiTuanViewPager) headerView.findViewById(R.id.weituan_viewpager);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Works from the first visible list position, header rows included. Positions
                    // past 4 are moved back by 2 and clamped into 1..count-1: position 10 with 30
                    // items becomes 8, while position 6 with 3 items becomes 4 and is then clamped
                    // to 2.
                    int first = listView.getFirstVisiblePosition();
                    if (first > 4) {
                        first -= 2;
                        if (first > productAdapter.getCount() - 1) {
                            first = productAdapter.getCount() - 1;
                        }
                        if (first < 1) {
                            first = 1;
                        }
                    }
                    // Positions 0 and 1 hide the sticky header; otherwise it shows the title of
                    // the adapter item at the adjusted position.
                    if (first <= 1) {
                        stickyHeaderView.setVisibility(View.GONE);
                    } else {
                        // An item without a title leaves the sticky header's visibility and text
                        // as they were.
                        HomeFeed item = (HomeFeed) productAdapter.getItem(first);
                        if (item != null && !TextUtils.isEmpty(item.title)) {
                            stickyHeaderView.setVisibility(View.VISIBLE);
                            stickyHeaderText.setText(item.title);
                        }
                    }

                    // Uses the adjusted position, so positions 3 and 4 show the button as they
                    // are, and raw position 5 becomes 3 and also shows it.
                    if (first >= 3) {
                        backToTopView.setVisibility(View.VISIBLE);
                    } else {
                        backToTopView.setVisibility(View.GONE);
                    }
                }
            });

            backToTopView = rootView.findViewById(R.id.goto_top);
            backToTopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listView.setSelection(0);
                }
            });
            // Initial product load; after this, products reload only through reload or loadMore,
            // not on resume.
            loadProducts(REQ_MSG_NEW_PRODUCTS);
        }
    }

    @Override
    public void onDestroyView() {
        logger.info("onDestroyView called");
        // A view still attached to its old parent cannot be added to another one, so the cached
        // root is detached here for the next onCreateView to return it.
        if (null != rootView) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        // Only the adapter's resources are released; the field is kept, so the next nearby result
        // calls setData on this same adapter.
        if (null != nearbyAdapter) {
            nearbyAdapter.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.info("onResume called");

        // Offline resumes only show the error state; header data, locating and ad scrolling are
        // left as they are.
        if (!AppUtils.isNetworkAvailable(context)) {
            showLoadError();
        } else {
            // Marks that network was present, so a later showLoadError over existing rows shows no
            // toast until reload or loadMore clears this.
            hasNetworkData = true;
            reloadHeader();
            if (firstResume) {
                firstResume = false;
                startLocating();
            }
            // An empty pager is rebuilt from advertiseList, which may itself still be empty; a
            // filled pager only resumes the auto-scroll that onPause stopped.
            if (CollectionUtils.isEmpty(advertiseViewPager.getAdvertises())) {
                showAdvertise();
            } else {
                if (advertiseViewPager != null) {
                    advertiseViewPager.startAutoScroll();
                }
            }
            // Posted rather than called inline, so BaseHelper.sync runs on a later pass of the
            // handler's message loop, after onResume returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    BaseHelper.sync();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (advertiseViewPager != null) {
            advertiseViewPager.stopAutoScroll();
        }
        // Ends any locating session; because firstResume is already false, later resumes do not
        // restart it, while reload does.
        stopLocating();
        operateArea.stopTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.info("onDestroy called");
        // Removes a pending group-buy refresh; the static handler would otherwise still run
        // reloadHeader for this fragment after it is destroyed.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(refreshRunnable);
        }
        // The pager is stopped and destroyed here only if the fragment still reports itself
        // visible at this point.
        if (isVisible() && advertiseViewPager != null) {
            advertiseViewPager.stopAutoScroll();
            advertiseViewPager.destroy();
        }
    }

    /**
     * Sends one product page request of 20 items; what picks the time window and also tags the
     * reply Message. A new-products load asks for the window 0..Long.MAX_VALUE and is dropped
     * while another is pending. An old-products load asks for items up to the adapter's oldest
     * time, or the full window when the list is empty: if the oldest row has time 1500, the
     * request has minTime 0 and maxTime 1500.
     */
    public void loadProducts(int what) {

        if (REQ_MSG_NEW_PRODUCTS == what && loadingNewData) {
            logger.warn("load new data, last request has not finish yet, do nothing");
            return;
        }

        if (REQ_MSG_NEW_PRODUCTS == what) {
            loadingNewData = true;
        }

        Map<String, String> params = new HashMap<>();
        params.put("limit", "20");
        params.put("categoryId", "" + categoryId);
        // refer is inherited, since this class does not declare it, and it is sent only when
        // non-empty.
        if (!TextUtils.isEmpty(refer)) {
            params.put("refer", refer);
        }

        if (REQ_MSG_NEW_PRODUCTS == what) {
            params.put("minTime", "0");
            params.put("maxTime", "" + Long.MAX_VALUE);
            logger.debug("load new data, req msg=" + REQ_MSG_NEW_PRODUCTS);
        } else {
            if (productAdapter.getCount() == 0) {
                params.put("minTime", "0");
                params.put("maxTime", "" + Long.MAX_VALUE);
            } else {
                long old = productAdapter.getOldestTime();
                params.put("maxTime", "" + old);
                params.put("minTime", "0");
            }
            logger.debug("load old data, req msg=" + REQ_MSG_OLD_PRODUCTS);
        }

        Message msg = handler.obtainMessage(what);
        ProductRequest productRequest = new ProductRequest(context, params, msg);
        productRequest.execute();
        // Read after execute so onItemClick can pass the id of the request that filled the list.
        productListKey = productRequest.getRequestId();
    }

    /**
     * Issues two requests with the same refer parameters: the header query, whose reply
     * handleAdvertise reads as AdvertiseData, and the operation request, whose reply
     * handleOperationData reads as HomeData. The operation request's id becomes referKey, which
     * both header areas and the seckill card's detail link use as refer.
     */
    public void reloadHeader() {
        logger.debug("reload the header");
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(refer)) {
            params.put("refer", refer);
        }
        HeaderRequest productRequest = new HeaderRequest(context, handler.obtainMessage(REQ_MSG_HEADER_QUERY), params, 1);
        productRequest.execute();
        headerRequestKey = productRequest.getRequestId();

        OperationRequest request = new OperationRequest(context, handler.obtainMessage(REQ_MSG_OPERATE_INFO), params);
        request.execute();
        referKey = request.getRequestId();
        quickEntranceArea.setRefer(referKey);
        operateArea.setRefer(referKey);
    }

    @Override
    public void reload() {
        if (!AppUtils.isNetworkAvailable(context)) {
            showLoadError();
            return;
        }

        showLoadingIfEmpty();
        hasNetworkData = false;
        showServerError = true;
        reloadHeader();
        startLocating();
        loadProducts(REQ_MSG_NEW_PRODUCTS);
    }

    @Override
    public void loadMore() {
        hasNetworkData = false;
        showServerError = true;
        loadProducts(REQ_MSG_OLD_PRODUCTS);
    }

    /**
     * A new-products reply replaces the rows only when it has items, so an empty reply keeps the
     * current list; either way it ends the pull refresh and clears loadingNewData. An old-products
     * reply appends any items and sets load-more from hasMore, so a null reply or a last page with
     * hasMore false turns load-more off.
     */
    public void handleProductResult(int what, final Object result) {
        final ProductResult data = (ProductResult) result;
        loadingView.setVisibility(View.GONE);

        if (REQ_MSG_NEW_PRODUCTS == what) {
            listView.stopRefresh();
            logger.debug("load new data successfully, req msg=" + REQ_MSG_NEW_PRODUCTS);
            if (null != data && CollectionUtils.isNotEmpty(data.items)) {
                productAdapter.clear();
                productAdapter.addProducts(data.items, 2, System.currentTimeMillis());
            }
            loadingNewData = false;
        } else if (REQ_MSG_OLD_PRODUCTS == what) {
            listView.stopLoadMore();
            logger.debug("load old data successfully, req msg=" + REQ_MSG_OLD_PRODUCTS);
            if (null != data && CollectionUtils.isNotEmpty(data.items)) {
                productAdapter.addProducts(data.items, 2, System.currentTimeMillis());
            }
            if (data != null && data.hasMore) {
                listView.setLoadMoreEnabled(true);
            } else {
                listView.setLoadMoreEnabled(false);
            }
        }
    }

    public void handleAdvertise(Object result) {
        AdvertiseData data = (AdvertiseData) result;
        List newList = data.items;

        // Rebuilds when either list is empty or the two differ. With stored ads and an empty
        // reply, the pager is hidden but advertiseList keeps the old ads. With equal, non-empty
        // lists, the pager is only shown again if something hid it.
        if (!CollectionUtils.isNotEmpty(advertiseList) || !CollectionUtils.isNotEmpty(newList) || !advertiseList.equals(newList)) {
            if (CollectionUtils.isNotEmpty(newList)) {
                advertiseList.clear();
                advertiseList.addAll(newList);
                setAdvertiseRatio(data.widthRatio);
                showAdvertise();
            } else {
                advertiseViewPager.setVisibility(View.GONE);
            }
        } else {
            logger.debug("advertise is not change");
            if (advertiseViewPager.getVisibility() != View.VISIBLE) {
                setAdvertiseRatio(data.widthRatio);
                showAdvertise();
            }
        }
    }

    /**
     * Builds a new adapter from advertiseList on every call and restarts auto-scroll; onResume can
     * call it while the list is still empty.
     */
    public void showAdvertise() {
        AdvertiseAdapter adapter = new AdvertiseAdapter(getActivity(), advertiseList, "homepage", "gtb_index");
        advertiseViewPager.setAdapter(adapter);
        advertiseViewPager.setLoopEnabled(true);
        advertiseViewPager.setVisibility(View.VISIBLE);
        advertiseViewPager.startAutoScroll();
    }

    /**
     * Scheduled on the static mainHandler by showWeiTuan, so the header data is reloaded when the
     * nearest group-buy item starts or ends.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            reloadHeader();
        }
    };

    /**
     * Creates the adapter once and reuses it on later calls.
     */
    private void showWeiTuan(WeiTuanData data, long serverTime) {
        if (null == weiTuanAdapter) {
            weiTuanAdapter = new WeiTuanAdapter(getActivity());
        }
        // Equal data: nothing is rebound and the refresh already scheduled stays in place.
        if (weiTuanData != null && weiTuanData.equals(data))
            return;
        weiTuanAdapter.setData(data);
        weiTuanViewPager.setAdapter(weiTuanAdapter);
        weiTuanViewPager.startAutoScroll();
        weiTuanViewPager.setVisibility(View.VISIBLE);
        // refresh the header when the nearest group-buy starts or ends
        long minCountDown = 0;
        // Items in state 0 count down to startTime, items in state 1 to endTime, and other states
        // are skipped; minCountDown 0 means not yet set. With serverTime 1000, a state-0 item
        // starting at 5000 and a state-1 item ending at 3000 give 4000 and 2000, so the refresh is
        // posted after 2000. Both times are strings parsed as long, and a non-numeric one throws
        // NumberFormatException before weiTuanData is updated.
        for (WeiTuanItem item : (ArrayList<WeiTuanItem>) data.items) {
            if (item.state == 0) {
                long countDown = Long.parseLong(item.startTime) - serverTime;
                if (minCountDown == 0)
                    minCountDown = countDown;
                else if (countDown < minCountDown) {
                    minCountDown = countDown;
                }
            } else if (item.state == 1) {
                long countDown = Long.parseLong(item.endTime) - serverTime;
                if (minCountDown == 0 || countDown < minCountDown)
                    minCountDown = countDown;
            }
        }
        // Any earlier refresh is removed first so at most one is pending; a smallest countdown of
        // zero or below posts none.
        mainHandler.removeCallbacks(refreshRunnable);
        if (minCountDown > 0) {
            mainHandler.postDelayed(refreshRunnable, minCountDown);
        }
        // Stored last so the equality check at the top compares against what is actually bound.
        weiTuanData = data;
    }

    /**
     * The width ratio is inverted into the pager's aspect ratio: 2.0 gives 0.5. A ratio of 0 gives
     * Infinity by float division rather than an exception.
     */
    public void setAdvertiseRatio(float availableWidthRatio) {
        advertiseViewPager.setAspectRatio(1.0f / availableWidthRatio);
    }

    /**
     * A null result hides the quick-entrance, operation and seckill sections; otherwise each one
     * hides on its own when its list is empty.
     */
    public void handleOperationData(Object result) {
        HomeData data = (HomeData) result;
        if (null == data || CollectionUtils.isEmpty(data.quickEntrances)) {
            logger.debug("data of quick-entrance is empty, hide the area");
            quickEntranceArea.hide();
        } else {
            quickEntranceArea.setData(data.quickEntrances);
        }
        if (null == data || CollectionUtils.isEmpty(data.operateEntrances)) {
            logger.debug("data of operate-entrance is empty, hide the area");
            operateArea.hide();
        } else {
            operateArea.setServerTime(data.currentTime);
            operateArea.setData(data.operateEntrances);
        }

        if (null == data || CollectionUtils.isEmpty(data.seckillProducts)) {
            logger.debug("data of oneSeckill is empty, hide the area");
            oneSeckillView.setVisibility(View.GONE);
        } else {
            oneSeckillView.setVisibility(View.VISIBLE);
            bindOneSeckill(data);
        }

        // The group-buy pager is touched only when the showWeituangou preference is on; with it
        // off, the pager keeps whatever visibility it already had.
        if (PrefUtils.getBoolean(context, "showWeituangou", false)) {
            if (data != null && data.weiTuan != null && !CollectionUtils.isEmpty(data.weiTuan.items)) {
                weiTuanViewPager.setVisibility(View.VISIBLE);
                showWeiTuan(data.weiTuan, data.currentTime);
            } else {
                weiTuanViewPager.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResult(int what, Object result) {
        hideLoading();
        if (REQ_MSG_OLD_PRODUCTS == what || REQ_MSG_NEW_PRODUCTS == what) {
            handleProductResult(what, result);
        } else if (REQ_MSG_HEADER_QUERY == what) {
            logger.debug("load advertise successfully");
            listView.stopRefresh();
            handleAdvertise(result);
        } else if (REQ_MSG_OPERATE_INFO == what) {
            logger.debug("load operation area successfully");
            listView.stopRefresh();
            handleOperationData(result);
        } else if (REQ_MSG_NEARBY_SHOP == what) {
            logger.debug("load nearby jalnelix area successfully");
            handleNearbyShops(result);
        }
    }

    @Override
    protected void onError(int what, ErrorInfo error) {
        // Both list indicators stop for any failed request, whichever section it belonged to.
        listView.stopRefresh();
        listView.stopLoadMore();
        // The ad pager is hidden on a header failure only when there are no stored ads to keep
        // showing.
        if (REQ_MSG_HEADER_QUERY == what && CollectionUtils.isEmpty(advertiseList)) {
            advertiseViewPager.setVisibility(View.GONE);
        }
        if (REQ_MSG_NEW_PRODUCTS == what) {
            loadingNewData = false;
        }
        // A failed nearby request shows the same failure text and retry view that a missing
        // location fix shows.
        if (REQ_MSG_NEARBY_SHOP == what) {
            nearbyStatusText.setText("网络错误,加载失败");
            if (Build.VERSION.SDK_INT < 16) {
                nearbyStatusText.setBackgroundDrawable(null);
            } else {
                nearbyStatusText.setBackground(null);
            }
            nearbyRetryView.setVisibility(View.VISIBLE);
        }
        // Code 11 is logged and handled as a network failure. While the full-screen loading view
        // is showing, it is switched to the error state instead of raising a toast.
        if (error.getCode() == 11) {
            logger.error("request failed, network error, code=" + error.getCode());
            if (loadingView.isShowing()) {
                showLoadError();
            } else {
                AppUtils.showToast(context, getString(R.string.error_toast_network_error));
            }
        } else {
            logger.warn("request failed, server error returned");
            // Codes other than 11 count as server errors, which toast at most once until reload or
            // loadMore sets showServerError again.
            if (showServerError) {
                AppUtils.showToast(context, getString(R.string.error_toast_server_error));
                showServerError = false;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position = position - listView.getHeaderViewsCount();
        if (position < 0 || null == productAdapter || position >= productAdapter.getCount()) {
            return;
        }

        HomeFeed homeFeed = (HomeFeed) productAdapter.getItem(position);
        if (null != homeFeed && null != homeFeed.product) {

            if (homeFeed.product.status == -1) {
                logger.warn("product [" + homeFeed.product.name + "] is out of stock, won't show the detail ");
                AppUtils.showToast(context, "该商品已经下架！");
            } else {

                // Compared against exactly 1.0, so the extra prompt event fires only for that
                // value.
                if (homeFeed.product.prompt == 1.0)
                    EventTracker.onEvent(context, "click", "prompt", homeFeed.product.id);
                Intent i = new Intent(context, ProductDetailActivity.class);
                i.putExtra("productId", homeFeed.product.id);
                i.putExtra("refer", productListKey);
                i.putExtra("reqid", requestId);
                context.startActivity(i);
            }
            // Recorded for every clicked product, including unavailable ones that only got a
            // toast.
            EventTracker.onEvent(context, "open", "feed", homeFeed.product.id);
        }
    }

    /**
     * With no rows, load-more is turned off and the full-screen view switches to its network-error
     * state. With rows, they stay on screen and a toast is shown only when hasNetworkData is
     * false.
     */
    private void showLoadError() {
        listView.stopRefresh();
        listView.stopLoadMore();
        if (null == productAdapter || productAdapter.getCount() == 0) {
            listView.setLoadMoreEnabled(false);
            loadingView.showNetworkError();
        } else {
            if (!hasNetworkData)
                AppUtils.showToast(context, getString(R.string.error_toast_network_error));
        }
    }

    /**
     * The full-screen loading view appears only when the list, the ads, the quick-entrance area
     * and the operation area are all empty; otherwise the refresh keeps its pull indicator.
     */
    private void showLoadingIfEmpty() {
        if ((null == productAdapter || productAdapter.getCount() == 0) &&
                (advertiseList == null || advertiseList.isEmpty())
                && !quickEntranceArea.hasData() && !operateArea.hasData()) {
            listView.stopRefresh();
            listView.stopLoadMore();
            loadingView.showLoading();
        }
    }

    private void hideLoading() {
        loadingView.hide();
    }

    /**
     * Fills the seckill card from the first of data.seckillProducts, which handleOperationData
     * ensures is not empty. Prices, labels and styles are set first, then the timing state: an
     * item that has started hides the countdown, while a future one starts a SeckillCountdown kept
     * in the alarm text's tag. currentTime decides the state and countdown, and serverTime is what
     * setAlarm receives.
     */
    private void bindOneSeckill(HomeData data) {
        final List<Product> products = data.seckillProducts;
        final long serverTime = data.serverTime;
        final Product info = products.get(0);

        final TextView nameText = (TextView) oneSeckillView.findViewById(R.id.home_one_seckill_name);
        final TextView priceText = (TextView) oneSeckillView.findViewById(R.id.home_one_seckill_price);
        final TextView markPrice = (TextView) oneSeckillView.findViewById(R.id.price_mark);


        final View soldOut = oneSeckillView.findViewById(R.id.layout_home_one_seckill_sold_out);
        // Reset on every bind; the image callback shows it again for status -1 or 2, and only
        // after the image loads, so a failed load leaves it hidden.
        soldOut.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(info.imageUrl, (ImageView) oneSeckillView.findViewById(R.id.home_one_seckill_product_image), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ImageView outView = (ImageView) oneSeckillView.findViewById(R.id.home_one_seckill_product_sold_out_image);
                if (info.status == -1) {
                    soldOut.setVisibility(View.VISIBLE);
                    outView.setImageResource(R.drawable.default_soldout);
                } else if (info.status == 2) {
                    soldOut.setVisibility(View.VISIBLE);
                    outView.setImageResource(R.drawable.sellout);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        priceText.setText(String.format("%s%s", info.currencySymbol, PriceFormatter.format(info.price)));

        String priceInfo = String.format("%s%s", info.currencySymbol, PriceFormatter.format(info.originalPrice));
        SpannableString spanInfo = new SpannableString(priceInfo);
        // The strike covers the whole text, currency symbol included.
        spanInfo.setSpan(new StrikethroughSpan(), 0, priceInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        markPrice.setText(spanInfo);

        TextView distanceText = (TextView) oneSeckillView.findViewById(R.id.discount);
        // Shows the formatted discount number; the discountText check below may replace it.
        distanceText.setText(PriceFormatter.format(info.discount));

        TextView shopText = (TextView) oneSeckillView.findViewById(R.id.sales_count);
        shopText.setText("销量" + info.salesCount);

        View saleOutView = oneSeckillView.findViewById(R.id.one_seckill_sale_out);
        if (1 == info.sellOut) {
            saleOutView.setVisibility(View.VISIBLE);
        } else {
            saleOutView.setVisibility(View.GONE);
        }

        // Each non-empty label is wrapped in brackets unless it already starts with one, then the
        // labels go in front of the name: labels "hot" and "[new]" give "[hot][new]" followed by
        // the name.
        String label = "";
        List<String> labels = info.labels;
        if (CollectionUtils.isNotEmpty(labels)) {
            for (String l : labels) {
                if (!TextUtils.isEmpty(l)) {
                    if (!l.startsWith("[")) {
                        label += ("[" + l + "]");
                    } else {
                        label += l;
                    }
                }
            }
        }
        nameText.setText(label + info.name);
        final TextView remindTime = (TextView) oneSeckillView.findViewById(R.id.remain_time_tag);
        remindTime.setText(info.description);
        // Normal colours are applied first so that a card ended on an earlier bind is restored;
        // status 2 or -1 then overrides them.
        applyNormalStyle();
        if (info.status == 2) {
            applyEndedStyle(2, info);
        } else if (info.status == -1) {
            applyEndedStyle(-1, info);
        }

        View priceLabel = oneSeckillView.findViewById(R.id.layout_discount);
        View pricerLayout = oneSeckillView.findViewById(R.id.price_mark);
        // The discount is truncated to int, so any value from 10.0 to just under 11.0 hides the
        // discount badge and the struck price, while 9.9 truncates to 9 and keeps them.
        if (10 == (int) info.discount) {
            priceLabel.setVisibility(View.GONE);
            pricerLayout.setVisibility(View.GONE);
        } else {
            priceLabel.setVisibility(View.VISIBLE);
            pricerLayout.setVisibility(View.VISIBLE);
        }
        // Custom text replaces the number and hides the unit only when it is non-empty and
        // showDiscountText is set.
        if (!TextUtils.isEmpty(info.discountText) && info.showDiscountText) {
            ((TextView) oneSeckillView.findViewById(R.id.discount)).setText(info.discountText);
            oneSeckillView.findViewById(R.id.discount_unit).setVisibility(View.GONE);
        } else {
            oneSeckillView.findViewById(R.id.discount_unit).setVisibility(View.VISIBLE);
        }

        final TextView tvRemainTime = (TextView) oneSeckillView.findViewById(R.id.remain_time);
        final TextView tvAlarmText = (TextView) oneSeckillView.findViewById(R.id.alarm_text);
        tvAlarmText.setVisibility(View.VISIBLE);
        // The same id is used to check, set and label the reminder for this item.
        final String alarmId = AlarmHelper.buildAlarmId("alarm_id_prefix_one_seckill", info.startTime, info.id);
        // startTime and currentTime are compared directly, so they must share a unit; the
        // countdown is their difference, e.g. start 5000 and current 2000 give 3000.
        if (info.startTime <= data.currentTime) {
            tvRemainTime.setVisibility(View.GONE);
            updateSeckillState(0, info);
        } else {
            tvRemainTime.setVisibility(View.VISIBLE);
            // A countdown from an earlier bind is kept in the tag and cancelled here, so two
            // timers never update the same views.
            SeckillCountdown countdown = (SeckillCountdown) tvAlarmText.getTag();
            if (countdown != null) {
                countdown.cancel();
            }
            countdown = new SeckillCountdown(this, alarmId,
                    tvRemainTime, tvAlarmText,
                    info.startTime - data.currentTime);
            countdown.start();
            tvAlarmText.setTag(countdown);
            updateSeckillState(isAlarmSet(alarmId) ? 2 : 1, info);
        }

        // Restores the reminded label after a rebind when the reminder already exists.
        if (isAlarmSet(alarmId)) {
            tvAlarmText.setText("已提醒");
        }
        // Sets the reminder only if none exists; on success the card switches to state 2, which
        // also disables this view. A failed add is logged and leaves the state unchanged.
        tvAlarmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAlarmSet(alarmId)) {
                    if (setAlarm(alarmId, info, serverTime)) {
                        updateSeckillState(2, info);
                        tvAlarmText.setText("已提醒");
                        AppUtils.showToast(context, "提醒已开启");
                    } else {
                        logger.error("failed to enable alarm, please check the local-notify log!");
                    }
                } else {
                    tvAlarmText.setText("已提醒");
                }
            }
        });

        // Status -1 only shows a toast; other statuses open the detail with sold-out and presale
        // flags derived from status 2 and 3.
        oneSeckillView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (info.status == -1) {
                    AppUtils.showToast(context, "该商品已经下架！");
                } else {
                    Intent i = createIntent(ProductDetailActivity.class);
                    i.putExtra("productId", info.id);
                    i.putExtra("refer", referKey);
                    i.putExtra("reqid", requestId);
                    i.putExtra("isSoldOut", info.status == 2);
                    if (info.status == 3)
                        i.putExtra("isPresell", true);
                    context.startActivity(i);
                }
            }
        });
    }

    /**
     * State 0 means the item has started: the alarm and start time are hidden and the description
     * tag is shown. States 1 and 2 are upcoming without and with a reminder; state 2 marks the
     * views selected and disables the alarm text so it cannot be tapped again.
     */
    private void updateSeckillState(int state, Product info) {
        TextView tvAlarmText = (TextView) oneSeckillView.findViewById(R.id.alarm_text);
        TextView tvRemainTime = (TextView) oneSeckillView.findViewById(R.id.start_time);
        TextView tvRemainTimeTag = (TextView) oneSeckillView.findViewById(R.id.remain_time_tag);
        if (state == 0) {
            tvAlarmText.setVisibility(View.GONE);
            tvRemainTime.setVisibility(View.GONE);
            tvRemainTimeTag.setVisibility(View.VISIBLE);
        } else if (1 == state) {
            tvAlarmText.setVisibility(View.VISIBLE);
            tvAlarmText.setSelected(false);
            tvAlarmText.setEnabled(true);

            tvRemainTime.setVisibility(View.VISIBLE);
            tvRemainTime.setSelected(false);
            tvRemainTime.setText(DurationFormatter.format(info.startTime));
            tvRemainTimeTag.setVisibility(View.GONE);
        } else if (2 == state) {
            tvAlarmText.setVisibility(View.VISIBLE);
            tvAlarmText.setSelected(true);
            tvAlarmText.setEnabled(false);

            tvRemainTime.setVisibility(View.VISIBLE);
            tvRemainTime.setSelected(true);
            tvRemainTime.setText(DurationFormatter.format(info.startTime));
            tvRemainTimeTag.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the countdown text from slots 0, 1 and 2 of the split duration as hours, minutes and
     * seconds, with each number coloured and each unit character enlarged. A negative hour slot
     * gives empty text.
     */
    private SpannableString formatCountdown(long diff) {
        long[] times = TimeUtils.splitDuration(diff);
        SpannableString text = null;
        if (times[0] < 0) {
            text = new SpannableString("");
        } else {
            int hourLen = String.valueOf(times[0]).length();
            int minLen = String.valueOf(times[1]).length();
            int secLen = String.valueOf(times[2]).length();
            String content = "距离开抢 " + times[0] + "时" + times[1] + "分" + times[2] + "秒";
            text = new SpannableString(content);

            // Offsets start after the five-character prefix, space included, and each number's
            // length is measured so the spans stay aligned: 1 h 5 min 30 s gives the hour at
            // [5,6), its unit at [6,7), the minute at [7,8), its unit at [8,9), the seconds at
            // [9,11) and their unit at [11,12).
            int start = 5;
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_orange)),
                    start, start + hourLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + hourLen;
            text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(R.dimen.tv_bigger_size)),
                    start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + 1;
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_orange)),
                    start, start + minLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + minLen;
            text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(R.dimen.tv_bigger_size)),
                    start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + 1;
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_orange)),
                    start, start + secLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = start + secLen;
            text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelOffset(R.dimen.tv_bigger_size)),
                    start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    private boolean isAlarmSet(String alarmId) {
        return AlarmHelper.isAlarmExists(context, alarmId);
    }

    /**
     * Builds the local reminder with a fixed notifyId and category; the uri carries the product id
     * and two boolean flags derived from status 2 and 3. The click handler uses the returned
     * addAlarm result to decide whether to switch to state 2.
     */
    private boolean setAlarm(String alarmId, Product info, long serverTime) {
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.notifyId = 206;
        alarmInfo.alarmId = alarmId;
        alarmInfo.content = getString(R.string.alarm_content);
        alarmInfo.title = info.name;
        alarmInfo.uri = "jinribanjia://?type=0&id=" + info.id + "&subId=" + (info.status == 2) + "&content=" + (info.status == 3);
        // serverTime is scaled by 1000 before the subtraction and the difference is then divided
        // by 1000: startTime 10000000 with serverTime 9000 gives (10000000 - 9000000) / 1000 =
        // 1000.
        alarmInfo.triggerSeconds = (info.startTime - (serverTime * 1000)) / 1000;
        alarmInfo.state = "0";
        alarmInfo.category = "alarm_category_seckill";
        return AlarmHelper.addAlarm(context, alarmInfo);
    }

    /**
     * Greys the name, prices and discount badge of an ended or removed item.
     */
    private void applyEndedStyle(int status, final Product product) {
        TextView nameText = (TextView) oneSeckillView.findViewById(R.id.home_one_seckill_name);
        TextView priceText = (TextView) oneSeckillView.findViewById(R.id.home_one_seckill_price);
        TextView markPrice = (TextView) oneSeckillView.findViewById(R.id.price_mark);
        View priceLayout = oneSeckillView.findViewById(R.id.layout_discount);
        priceLayout.setBackgroundResource(R.drawable.home_commen_button_gray_selector);

        nameText.setTextColor(context.getResources().getColor(R.color.color_text_51part));
        priceText.setTextColor(context.getResources().getColor(R.color.color_text_51part));
        markPrice.setTextColor(context.getResources().getColor(R.color.color_text_51part));

        // For products with a shop, the description tag becomes a link that opens
        // ShopDetailActivity with the shop id.
        if (product.hasShop) {
            TextView remainTime = (TextView) oneSeckillView.findViewById(R.id.remain_time_tag);
            remainTime.setText("去店铺看看 >");
            remainTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    intent.putExtra("jump_key_shop_id", product.shopId);
                    startActivity(intent);
                }
            });
        }

        TextView label = (TextView) priceLayout.findViewById(R.id.discount);
        label.setTextColor(getResources().getColor(R.color.color_text_33part));
        TextView price = (TextView) priceLayout.findViewById(R.id.discount_unit);
        price.setTextColor(getResources().getColor(R.color.color_text_33part));
    }

    /**
     * Restores the colours and price background of an active card; bindOneSeckill calls it on
     * every bind, before any ended style.
     */
    private void applyNormalStyle() {
        TextView nameText = (TextView) oneSeckillView.findViewById(R.id.home_one_seckill_name);
        TextView priceText = (TextView) oneSeckillView.findViewById(R.id.home_one_seckill_price);
        TextView markPrice = (TextView) oneSeckillView.findViewById(R.id.price_mark);
        View priceLayout = oneSeckillView.findViewById(R.id.layout_discount);

        nameText.setTextColor(context.getResources().getColor(R.color.color_text_98part));
        priceText.setTextColor(context.getResources().getColor(R.color.color_orange));
        markPrice.setTextColor(context.getResources().getColor(R.color.color_text_51part));
        priceLayout.setBackgroundResource(R.drawable.one_seckill_price_bg);

        TextView label = (TextView) oneSeckillView.findViewById(R.id.discount);
        label.setTextColor(getResources().getColor(R.color.color_orange));
        TextView price = (TextView) oneSeckillView.findViewById(R.id.discount_unit);
        price.setTextColor(getResources().getColor(R.color.color_orange));
    }

    /**
     * Without a fix it shows the failure state and retry view; with one it shows the searching
     * state and sends the request, whose reply comes back under REQ_MSG_NEARBY_SHOP.
     */
    private void requestNearbyShops() {
        if (locationInfo == null) {
            nearbyStatusText.setText("网络错误,加载失败");
            if (Build.VERSION.SDK_INT < 16) {
                nearbyStatusText.setBackgroundDrawable(null);
            } else {
                nearbyStatusText.setBackground(null);
            }
            nearbyRetryView.setVisibility(View.VISIBLE);
        } else {
            nearbyStatusText.setText("努力搜索中...");
            nearbyStatusText.setBackgroundResource(R.drawable.shape_rect_tag_orange);
            nearbyRetryView.setVisibility(View.GONE);
            NearbyShopRequest request = new NearbyShopRequest(getActivity(), handler.obtainMessage(REQ_MSG_NEARBY_SHOP));
            request.execute();
            nearbyRequestKey = request.getRequestId();
        }
    }

    /**
     * The result is used as a raw list; the adapter is created on the first reply and given new
     * data on later ones.
     */
    private void handleNearbyShops(Object result) {
        nearbyLoadingView.setVisibility(View.GONE);
        final ArrayList products = (ArrayList) result;
        try {
            if (nearbyAdapter == null) {
                nearbyAdapter = new NearbyShopAdapter(getActivity(), products, nearbyContainer, nearbyRequestKey);
            } else {
                nearbyAdapter.setData(products, nearbyRequestKey);
            }
        } catch (Exception e) {
            // Any exception while binding hides the whole nearby section rather than propagating.
            e.printStackTrace();
            nearbyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With the showNearbyShopAndItem preference off, it only hides the nearby section. Otherwise
     * it starts a session only when none is active, meaning client and listener are both null, and
     * returns true only in that case.
     */
    final boolean startLocating() {
        boolean flag = false;
        if (!PrefUtils.getBoolean(context, "showNearbyShopAndItem", false)) {
            nearbyContainer.setVisibility(View.GONE);
            nearbyLoadingView.setVisibility(View.GONE);
        } else {

            // Shows the locating state and hides the shop list until a result arrives.
            if (locationClient == null && locationListener == null) {
                nearbyLoadingView.setVisibility(View.VISIBLE);
                nearbyContainer.setVisibility(View.GONE);
                nearbyStatusText.setText("正在获取定位...");
                nearbyStatusText.setBackgroundResource(R.drawable.shape_rect_tag_orange);
                nearbyRetryView.setVisibility(View.GONE);
                if (locationClient == null)
                    locationClient = com.tencent.map.a.d.a(getActivity());
                if (locationListener == null)
                    locationListener = new LocationListener(this);
                else
                    locationClient.a(locationListener);
                com.tencent.map.a.e request = com.tencent.map.a.e.a().a(0);
                // An exception from this call is printed and locating continues with the request
                // below.
                try {
                    locationClient.a(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                locationClient.a(request, locationListener, Looper.getMainLooper());

                if (LogConfig.isDebug()) {
                    logger.info("start get location");
                }
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Ends the session before requesting shops, then fills locationInfo from the result so that
     * requestNearbyShops sends a request.
     */
    private void onLocationSuccess(com.tencent.map.a.b result) {
        stopLocating();
        locationInfo = new LocationInfo();
        locationInfo.latitude = result.b();
        locationInfo.longitude = result.c();
        requestNearbyShops();
        if (LogConfig.isDebug()) {
            logger.info("get location success," + locationInfo);
        }
    }

    /**
     * Shows the same failure text and retry view as a failed shop request, then ends the session
     * so a later startLocating can begin a new one.
     */
    private void onLocationFailed(int code, String msg) {
        if (LogConfig.isDebug())
            logger.info("get location fail," + code + "," + msg);
        nearbyStatusText.setText("网络错误,加载失败");
        if (Build.VERSION.SDK_INT < 16) {
            nearbyStatusText.setBackgroundDrawable(null);
        } else {
            nearbyStatusText.setBackground(null);
        }
        nearbyRetryView.setVisibility(View.VISIBLE);
        stopLocating();
    }

    /**
     * Clearing both references is what lets startLocating's both-null check start the next
     * session; if either is already null, nothing is unregistered.
     */
    private void stopLocating() {
        if (locationClient != null && locationListener != null) {
            locationClient.a(locationListener);
            locationListener = null;
            locationClient = null;
            if (LogConfig.isDebug()) {
                logger.info("end get location");
            }
        }
    }
}
