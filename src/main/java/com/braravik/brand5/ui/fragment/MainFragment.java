/*
 * Drives the app's home screen: a pull-to-refresh feed list whose header stacks an auto-scrolling
 * ad pager, two entrance bars, one featured discounted product with a countdown and reminder
 * button, a nearby-shops block and a group-buy carousel. The root view is inflated once and kept
 * across view recreation, and the one-time wiring in onViewCreated must run before any presenter
 * callback touches the header fields. HomeFeedPresenter does all loading and calls back through
 * the ProductDetailView methods. Many of those callback names do not match what their bodies do,
 * so read each body. Nearby shops follow a chain: showBuyButton shows the locating state,
 * showMapMarker stores the position, searchNearby asks the presenter, and showBannerData renders
 * the result.
 */
package com.braravik.brand5.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.GroupBuyResult;
import com.braravik.brand5.bean.Location;
import com.braravik.brand5.bean.NearByShopAndItemResult;
import com.braravik.brand5.bean.OperationResult;
import com.braravik.brand5.bean.Product;
import com.braravik.brand5.mvp.MvpFragment;
import com.braravik.brand5.mvp.Presenter;
import com.braravik.brand5.ui.activity.ShopDetailActivity;
import com.braravik.brand5.ui.adapter.NearByShopView;
import com.braravik.brand5.ui.presenter.HideCountdownTimer;
import com.braravik.brand5.ui.presenter.HomeFeedPresenter;
import com.braravik.brand5.ui.view.ProductDetailView;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.utils.TextFormatUtils;
import com.braravik.brand5.utils.TimeFormatUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.vap.bean.VapAdResponse;
import com.braravik.brand5.view.AdvertiseViewPager;
import com.braravik.brand5.view.BannerPagerAdapter;
import com.braravik.brand5.view.GroupBuyPagerAdapter;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.OperationEntranceView;
import com.braravik.brand5.view.QuickEntranceView;
import com.braravik.brand5.view.RefreshListener;
import com.braravik.brand5.view.WeiTuanViewPager;
import com.fenvolin.lib.log.LogConfig;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.lib.log.Logger2;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.OnItemClickListener;
import com.jalnelix.ui.ptr.OnToggleListener;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;
import com.jalnelix.vap.android.Status;
import com.qualator.wdimage.imagelib.view.WdImageView;

import java.util.List;

public class MainFragment extends MvpFragment implements ProductDetailView {

    private static Logger2 log = LogHolder.getLogger();

    // Never executed; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Feed list that also hosts headerView as its header. Its adapter is owned by the presenter,
     * and the presenter also listens for its refresh, load-more and item clicks.
     */
    WdSimpleRecyclerView recyclerView;
    /**
     * Back-to-top control from the root layout. It is visible only while the list's toggle
     * listener reports on, and tapping it scrolls the list to the top.
     */
    View refreshHintView;

    private QuickEntranceView operationHeader;
    private AdvertiseViewPager advertiseViewPager;
    private LoadingInfoView loadingInfoView;
    private View headerView;
    private LinearLayout nearbyContainer;
    private ViewGroup productContainer;

    private TextView productNameView;
    private TextView currentPriceView;
    private TextView originalPriceView;
    private ImageView emptyImageView;
    private OperationEntranceView quickEntryHeader;

    private View loadingView;
    private View retryView;
    private TextView statusText;
    private TextView countdownView;
    private TextView remindView;

    private NearByShopView nearbyAdapter;

    /**
     * Stays null until the first showMapMarker callback. searchNearby checks it to choose between
     * the error state and a real nearby search.
     */
    private Location location;

    private GroupBuyPagerAdapter groupBuyAdapter;
    private WeiTuanViewPager groupBuyViewPager;
    private ViewGroup rootView;
    /**
     * True when onCreateView handed back the cached rootView. onViewCreated then skips all view
     * lookup and listener wiring, because the cached views already hold them.
     */
    private boolean viewReused = false;

    @Override
    public Presenter createPresenter() {
        // The base class receives its presenter from this method, and every getPresenter() cast to
        // HomeFeedPresenter in this class relies on it.
        return buildPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached rootView is returned as is, so header state, adapters and scroll position
        // survive when the fragment's view is destroyed and recreated, for example on back-stack
        // navigation.
        if (rootView != null) {
            viewReused = true;
            return rootView;
        } else {
            viewReused = false;
            // Inflated with a null parent, so the view carries no parent until the framework
            // attaches it. onDestroyView detaches it again so this same instance can be reused.
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main, null);
            return rootView;
        }
    }

    public HomeFeedPresenter buildPresenter() {
        // referUrl and reqId come from the base fragment and are passed into the presenter when it
        // is built.
        return new HomeFeedPresenter(getActivity(), referUrl, reqId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on a fresh inflate. Repeating it on a reused view would add headerView to the
        // list a second time and re-register every listener.
        if (!viewReused) {
            recyclerView = (WdSimpleRecyclerView) rootView.findViewById(R.id.main_recycler_view);
            loadingInfoView = (LoadingInfoView) rootView.findViewById(R.id.loading_info_view);

            //head view
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_main_header, null);
            advertiseViewPager = (AdvertiseViewPager) headerView.findViewById(R.id.head_pager);
            operationHeader = new QuickEntranceView(getActivity(), (ViewGroup) headerView.findViewById(R.id.operation_container));
            quickEntryHeader = new OperationEntranceView(getActivity(), (ViewGroup) headerView.findViewById(R.id.quickentry_container));
            productContainer = (ViewGroup) headerView.findViewById(R.id.item_container);
            nearbyContainer = (LinearLayout) headerView.findViewById(R.id.nearby_container_layout);
            loadingView = headerView.findViewById(R.id.nearby_loading_view);
            statusText = (TextView) headerView.findViewById(R.id.nearby_status);
            retryView = headerView.findViewById(R.id.nearby_retry);
            // The nearby retry button uses a separate listener class that holds this fragment.
            retryView.setOnClickListener(new MainFragmentClickListener(this));
            groupBuyViewPager = (WeiTuanViewPager) headerView.findViewById(R.id.group_buy_viewpager);

            productNameView = (TextView) productContainer.findViewById(R.id.product_name);
            currentPriceView = (TextView) productContainer.findViewById(R.id.price_main);
            originalPriceView = (TextView) productContainer.findViewById(R.id.price_small);
            emptyImageView = (ImageView) productContainer.findViewById(R.id.iv_empty_icon);
            countdownView = (TextView) productContainer.findViewById(R.id.scale_discount_countdown);
            remindView = (TextView) productContainer.findViewById(R.id.remind_btn);

            // Load-more begins disabled. showDetailData enables it after the first successful feed
            // load, and refreshPageState or refreshProductView can turn it off again.
            recyclerView.setPullLoadEnable(false);
            recyclerView.setOnLoadMoreListener((OnLoadMoreListener) getPresenter());
            recyclerView.setOnRefreshListener((OnRefreshListener) getPresenter());
            recyclerView.setOnItemClickListener((OnItemClickListener) getPresenter());
            // Sets 3 as the list's load-more threshold.
            recyclerView.setLoadMoreThreshold(3);
            // refreshHintView is assigned a few lines below. The toggle can only fire after
            // scrolling, which happens after this method finishes, so the field is set by then.
            recyclerView.setOnToggleListener(new OnToggleListener() {
                @Override
                public void onToggle(boolean isOn) {
                    if (isOn) {
                        refreshHintView.setVisibility(View.VISIBLE);
                    } else {
                        refreshHintView.setVisibility(View.GONE);
                    }
                }
            });
            loadingInfoView.setRefreshListener((RefreshListener) getPresenter());

            // After the adapter and header are attached and the back-to-top button is wired, the
            // final statement triggers the presenter's first refresh of the feed.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(((HomeFeedPresenter) getPresenter()).getAdapter());
            recyclerView.addHeaderView(headerView);

            // Looked up from rootView, not headerView, so the button floats over the list instead
            // of scrolling with the header.
            refreshHintView = rootView.findViewById(R.id.rl_img_back_to_top);
            refreshHintView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.scrollToTop();
                }
            });

            ((HomeFeedPresenter) getPresenter()).onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        log.debug("onDestroyView called");
        if (rootView != null) {
            // A View that still has a parent cannot be added to another ViewGroup. Removing the
            // cached root here lets a later onCreateView return it without an
            // IllegalStateException.
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        log.debug("onResume called");

        // The header is reloaded on every resume, including the first one, and the nearby shop
        // check runs each time as well.
        showPriceDialog();
        ((HomeFeedPresenter) getPresenter()).checkNearbyShopAndItem();
        // An empty ad list leads to a full rebuild through showAdvertise. Otherwise only the
        // auto-scroll that onPause stopped is restarted.
        if (ListUtils.isEmpty(advertiseViewPager.getData())) {
            showAdvertise();
        } else {
            if (advertiseViewPager != null) {
                advertiseViewPager.startAutoScroll();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the things that run in the background while the screen is hidden: ad auto-scroll,
        // the presenter's location updates and the operation entrance timers.
        if (advertiseViewPager != null) {
            advertiseViewPager.stopAutoScroll();
        }
        stopLocating();
        quickEntryHeader.cancelTimers();
    }

    /**
     * Ad pager cleanup runs only when isRemoving() holds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        log.debug("onDestroy called");
        if (isRemoving()) {
            if (advertiseViewPager != null) {
                advertiseViewPager.stopAutoScroll();
                advertiseViewPager.refresh();
            }
        }
    }

    @Override
    public void showPriceDialog() {
        // Reached from onResume and from showMapView. The entry id from the presenter's operation
        // request is handed to both entrance bars after loadOperation is started.
        log.info("reload the header");
        ((HomeFeedPresenter) getPresenter()).removeEmptyParams();
        ((HomeFeedPresenter) getPresenter()).loadOperation();
        operationHeader.setEntryId(((HomeFeedPresenter) getPresenter()).getOperationRequest());
        quickEntryHeader.setEntranceId(((HomeFeedPresenter) getPresenter()).getOperationRequest());
    }

    public void showAdvertise() {
        // Each call builds a new adapter from the presenter's current ad list, so newly loaded ads
        // replace the old pages. The pager is made visible again after showCollectButton or
        // showLoadFailure hid it.
        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(getActivity(), ((HomeFeedPresenter) getPresenter()).getAdList(), "homepage", "gtb_index");
        advertiseViewPager.setAdapter(bannerAdapter);
        advertiseViewPager.refreshIndicator(true);
        advertiseViewPager.setVisibility(View.VISIBLE);
        advertiseViewPager.startAutoScroll();
    }

    private void bindGroupBuy(GroupBuyResult data) {
        // The adapter is created once and reused. Only its result is swapped, then restorePosition
        // keeps the carousel's page after new data arrives.
        if (groupBuyAdapter == null) {
            groupBuyAdapter = new GroupBuyPagerAdapter(getActivity());
        }
        groupBuyAdapter.setResult(data);
        groupBuyViewPager.setAdapter(groupBuyAdapter);
        groupBuyViewPager.restorePosition();
        groupBuyViewPager.setVisibility(View.VISIBLE);
    }

    public void setAdvertiseRatio(float ratio) {
        // The incoming ratio is inverted before it is applied: a ratio of 2.75 gives an aspect
        // ratio of 1 / 2.75, about 0.364.
        float aspectRatio = 1.0f / ratio;
        advertiseViewPager.setAspectRatio(aspectRatio);
    }

    private void refreshPageState() {
        // Always ends any refresh or load-more spinner first, then picks how to report the
        // failure.
        recyclerView.stopRefresh();
        recyclerView.stopLoadMore();
        // With no feed items, or no adapter yet, the whole page switches to the error view and
        // load-more is turned off. Otherwise existing content stays and only a toast appears.
        if (((HomeFeedPresenter) getPresenter()).peekAdapter() == null || ((HomeFeedPresenter) getPresenter()).peekAdapter().getItemCount() == 0) {
            recyclerView.setLoadMoreEnabled(false);
            loadingInfoView.showError();
        } else {
            // No toast is shown when the presenter reports isResumed.
            if (((HomeFeedPresenter) getPresenter()).isResumed()) {
                return;
            }
            UiUtil.showToast(getActivity(), getString(R.string.network_no_wifi));
        }
    }

    @Override
    public void showSkuPanel() {
        // The full-page loading view appears only when the feed, the ad list and both entrance
        // bars are all empty or hidden. Otherwise loading happens behind content that is already
        // visible.
        if ((((HomeFeedPresenter) getPresenter()).peekAdapter() == null || ((HomeFeedPresenter) getPresenter()).peekAdapter().getItemCount() == 0)
                && (((HomeFeedPresenter) getPresenter()).getAdList() == null || ((HomeFeedPresenter) getPresenter()).getAdList().isEmpty())
                && (!operationHeader.isVisible() && !quickEntryHeader.isVisible())) {
            recyclerView.stopRefresh();
            recyclerView.stopLoadMore();
            loadingInfoView.showLoadingDefault();
        }
    }

    private void hideLoading() {
        loadingInfoView.hide();
    }

    /**
     * state 0 shows the platform text and hides the reminder UI. 1 shows an enabled, unselected
     * reminder button. 2 shows it selected and disabled, meaning a reminder is already set. Any
     * other value changes nothing.
     */
    private void setRemindState(int state, Product product) {
        TextView remindBtn = (TextView) productContainer.findViewById(R.id.remind_btn);
        TextView scaleTime = (TextView) productContainer.findViewById(R.id.scale_discount_time);
        TextView scaleInfo = (TextView) productContainer.findViewById(R.id.tv_platform);
        // product is not read in this branch, which is why hideMapView can pass null.
        if (state == 0) {
            remindBtn.setVisibility(View.GONE);
            scaleTime.setVisibility(View.GONE);
            scaleInfo.setVisibility(View.VISIBLE);
        } else if (1 == state) {
            remindBtn.setVisibility(View.VISIBLE);
            remindBtn.setSelected(false);
            remindBtn.setEnabled(true);

            scaleTime.setVisibility(View.VISIBLE);
            scaleTime.setSelected(false);
            // The time label is computed from product.startTime at this moment and is not updated
            // afterward. The running countdown is shown in countdownView.
            scaleTime.setText(TimeFormatUtils.formatCountdownFromNow(product.startTime));

            scaleInfo.setVisibility(View.GONE);
        } else if (2 == state) {
            remindBtn.setVisibility(View.VISIBLE);
            remindBtn.setSelected(true);
            remindBtn.setEnabled(false);

            scaleTime.setVisibility(View.VISIBLE);
            scaleTime.setSelected(true);
            scaleTime.setText(TimeFormatUtils.formatCountdownFromNow(product.startTime));

            scaleInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 修改秒杀产品状态
     *
     * @param priceType price type
     * @param product product
     */
    private void updateProductState(int priceType, final Product product) {
        // Switches the product card to white text on the discount background. resetProductColors
        // undoes this, and showDataWithDelay calls it on every new product.
        TextView nameTextView = (TextView) productContainer.findViewById(R.id.product_name);
        TextView currentPriceTextView = (TextView) productContainer.findViewById(R.id.price_main);
        TextView originalPriceTextView = (TextView) productContainer.findViewById(R.id.price_small);
        View bgView = productContainer.findViewById(R.id.price_view);
        bgView.setBackgroundResource(R.drawable.scale_discount_product_bg);
        nameTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
        currentPriceTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
        originalPriceTextView.setTextColor(getActivity().getResources().getColor(R.color.white));

        // The platform line becomes a link to the shop's detail page, with shopId passed under the
        // jump_key_shop_id extra. Products without a shop leave the text and any earlier listener
        // unchanged.
        if (product.hasShop) {
            TextView platformTextView = (TextView) productContainer.findViewById(R.id.tv_platform);
            platformTextView.setText("去店铺看看 >");
            platformTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                    intent.putExtra("jump_key_shop_id", product.shopId);
                    startActivity(intent);
                }
            });
        }

        // The two price prefix labels sit inside the price background view and are dimmed to
        // white30 to match the discount theme.
        TextView currentPricePrefix = (TextView)bgView.findViewById(R.id.current_price_prefix);
        currentPricePrefix.setTextColor(getResources().getColor(R.color.white30));
        TextView originalPricePrefix = (TextView)bgView.findViewById(R.id.original_price_prefix);
        originalPricePrefix.setTextColor(getResources().getColor(R.color.white30));
    }

    /**
     * Restores the normal card look: black name, red current price and prefixes, and a rounded
     * background.
     */
    private void resetProductColors() {
        TextView nameTextView = (TextView) productContainer.findViewById(R.id.product_name);
        TextView currentPriceTextView = (TextView) productContainer.findViewById(R.id.price_main);
        TextView originalPriceTextView = (TextView) productContainer.findViewById(R.id.price_small);
        View bgView = productContainer.findViewById(R.id.price_view);

        nameTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
        currentPriceTextView.setTextColor(getActivity().getResources().getColor(R.color.red));
        originalPriceTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
        bgView.setBackgroundResource(R.drawable.bg_radius_shape);

        TextView currentPriceSuffix = (TextView)productContainer.findViewById(R.id.current_price_prefix);
        currentPriceSuffix.setTextColor(getResources().getColor(R.color.red));
        TextView originalPriceSuffix = (TextView)productContainer.findViewById(R.id.original_price_prefix);
        originalPriceSuffix.setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    public void showData(Object data) {
        // Only clears loading indicators and ends load-more, and the data argument is not used.
        hideLoading();
        loadingInfoView.hide();
        recyclerView.stopLoadMore();
    }

    @Override
    public void showDetailData(Object data) {
        hideLoading();
        loadingInfoView.hide();
        recyclerView.stopRefresh();
        recyclerView.stopLoadMore();
        // The first successful feed load turns on load-more, which starts disabled in
        // onViewCreated.
        if (!recyclerView.isLoadMoreEnabled()) {
            recyclerView.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void hideSkuPanel() {
        // Hides the loading view and ends the pull refresh. The log line marks the ad load as
        // successful.
        log.info("load advertise successfully");
        hideLoading();
        recyclerView.stopRefresh();
    }

    @Override
    public void showExtraData(Object data) {
        log.info("load operation area successfully");
        hideLoading();
        recyclerView.stopRefresh();
        // The response is cast but not read. The ad ratio comes from parsing the literal "2.75",
        // and the ad pager is then rebuilt.
        VapAdResponse mResponse = (VapAdResponse) data;
        float ratioValue = ValueParser.parseFloat("2.75");
        setAdvertiseRatio(ratioValue);

        showAdvertise();
    }

    @Override
    public void showBannerData(Object data) {
        log.info("load nearby jalnelix area successfully");
        hideLoading();
        // Receives the nearby result from the presenter and renders it after hiding the page
        // loader.
        showNearbyShops(data);
    }

    @Override
    public void showStatus(Status requestState) {
        // Each of the status and error callbacks below begins by ending both list spinners through
        // finishRefresh.
        finishRefresh();
    }

    @Override
    public void showStatusBadge(Status requestState) {
        finishRefresh();
    }

    @Override
    public void showNetError(ErrorInfo errorInfo) {
        finishRefresh();
    }

    @Override
    public void showLoadFailure(ErrorInfo errorInfo) {
        finishRefresh();
        // The ad pager is hidden only if no ads were loaded, so ads from an earlier load stay
        // visible.
        if (ListUtils.isEmpty(((HomeFeedPresenter) getPresenter()).getAdList())) {
            advertiseViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetryError(ErrorInfo errorInfo) {
        finishRefresh();
        statusText.setText("网络错误,加载失败");
        // View.setBackground was added in API 16 (JELLY_BEAN). Older devices use the deprecated
        // setBackgroundDrawable to clear the status background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            statusText.setBackgroundDrawable(null);
        } else {
            statusText.setBackground(null);
        }
        // Shows the retry button. Its listener was attached once in onViewCreated.
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimeoutError(ErrorInfo errorInfo) {
        finishRefresh();
        log.warn("request failed, network error, code=" + errorInfo.getErrorCode());
        // The toast is skipped while the full-page loading or error view is showing, so the user
        // is not told about the same failure twice.
        if (!loadingInfoView.isShowing()) {
            UiUtil.showToast(getActivity(), getString(R.string.network_no_wifi));
        }
    }

    @Override
    public void hideBuyButton() {
        // Reports a failed feed load, either as the full-page error or as a toast, depending on
        // whether any items exist.
        refreshPageState();
    }

    @Override
    public void showAuthError(ErrorInfo errorInfo) {
        finishRefresh();
        log.error("request failed, server error returned");
    }

    @Override
    public void showBuyButton() {
        // Puts the nearby block into its locating state: spinner shown, list hidden, status text
        // on the loading background, retry hidden.
        loadingView.setVisibility(View.VISIBLE);
        nearbyContainer.setVisibility(View.GONE);
        statusText.setText("正在获取定位...");
        statusText.setBackgroundResource(R.drawable.bg_wd_refresh_round_rect_loading);
        retryView.setVisibility(View.GONE);
    }

    @Override
    public void hideShareDialog() {
        // Hides the whole nearby block, both the list and the spinner.
        nearbyContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void finishRefresh() {
        recyclerView.stopRefresh();
        recyclerView.stopLoadMore();
    }

    private void searchNearby() {
        // A null location means locating failed or never finished. The block shows the
        // network-failure text with no background and offers retry instead of searching.
        if (location == null) {
            statusText.setText("网络错误,加载失败");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                statusText.setBackgroundDrawable(null);
            } else {
                statusText.setBackground(null);
            }
            retryView.setVisibility(View.VISIBLE);
        } else {
            statusText.setText("努力搜索中...");
            statusText.setBackgroundResource(R.drawable.bg_wd_refresh_round_rect_loading);
            retryView.setVisibility(View.GONE);

            ((HomeFeedPresenter) getPresenter()).loadNearbyShopAndItem();
        }
    }

    private void showNearbyShops(Object data) {
        // The spinner is hidden before parsing, so a failure in the try block leaves neither the
        // spinner nor the list showing.
        loadingView.setVisibility(View.GONE);
        NearByShopAndItemResult result = (NearByShopAndItemResult) data;
        try {
            // The shop view is built on the first result and updated on later ones, each time with
            // the presenter's current nearby request.
            if (nearbyAdapter == null) {
                nearbyAdapter = new NearByShopView(getActivity(), result, nearbyContainer, ((HomeFeedPresenter) getPresenter()).getNearbyRequest());
            } else {
                nearbyAdapter.update(result, ((HomeFeedPresenter) getPresenter()).getNearbyRequest());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error while binding hides the nearby block instead of failing the screen.
            nearbyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMapMarker(com.tencent.map.a.b location) {
        // Location updates are stopped on the first fix. Its b() and c() values are copied into a
        // new Location's latitude and longitude before the nearby search starts.
        stopLocating();
        this.location = new Location();
        this.location.latitude = location.b();
        this.location.longitude = location.c();
        searchNearby();
        if (LogConfig.isEnabled()) {
            log.debug("get location success," + this.location);
        }
    }

    @Override
    public void showToastWithCode(int code, String message) {
        if (LogConfig.isEnabled()) {
            log.debug("get location fail," + code + "," + message);
        }
        // Locating failed, so the nearby block shows the same failure text and retry button as
        // searchNearby does when location is null, and location updates stop.
        statusText.setText("网络错误,加载失败");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            statusText.setBackgroundDrawable(null);
        } else {
            statusText.setBackground(null);
        }
        retryView.setVisibility(View.VISIBLE);
        stopLocating();
    }

    @Override
    public void setRatingScore(float ratioValue) {
        //表示的是advertise没有变化
        log.info("advertise is not change");
        // The ad pager is rebuilt only if it is hidden. A pager that is already visible is left as
        // it is.
        if (advertiseViewPager.getVisibility() != View.VISIBLE) {
            setAdvertiseRatio(ratioValue);
            showAdvertise();
        }
    }

    @Override
    public void showCollectButton() {
        advertiseViewPager.setVisibility(View.GONE);
    }

    @Override
    public void showQuickEntrance(Object data) {
        OperationResult operationResult = (OperationResult) data;
        // The QuickEntranceView field is bound to the quickEntrance section of the result. The
        // other bar takes the op section in showCouponData.
        operationHeader.bindEntries(operationResult.quickEntrance.data);
    }

    @Override
    public void showCouponData(Object data) {
        OperationResult operationResult = (OperationResult) data;
        // The server timestamp is parsed and passed in before binding, so the bar's timers measure
        // against server time rather than the device clock.
        quickEntryHeader.setCurrentTime(ValueParser.parseLong(operationResult.currentservertimestamp));
        quickEntryHeader.bindEntries(operationResult.op.data);
    }

    @Override
    public void showDataWithDelay(Object data, long delay) {
        // Binds the featured product into the header card and makes it visible. The delay argument
        // is not read.
        final Product product = (Product) data;
        productContainer.setVisibility(View.VISIBLE);
        emptyImageView.setVisibility(View.GONE);

        ImageUtils.loadImage((WdImageView) productContainer.findViewById(R.id.product_pic)
                , product.img);

        // Both prices are the currency string followed by the formatted number, with no separator
        // between them.
        currentPriceView.setText(product.currency + TextFormatUtils.formatNumber(product.currentPrice));

        String priceStr = product.currency + TextFormatUtils.formatNumber(product.originalPrice);
        SpannableString spannableString = new SpannableString(priceStr);
        
        // The span covers the whole string, so the currency is struck through along with the
        // original price.
        StrikethroughSpan strikeThroughSpan = new StrikethroughSpan();
        spannableString.setSpan(strikeThroughSpan, 0, priceStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        originalPriceView.setText(spannableString);
        TextView discountRateView = (TextView) productContainer.findViewById(R.id.current_price_prefix);
        // The current_price_prefix label is set to the formatted discount rate here.
        // showMessageState can later replace it with message text.
        discountRateView.setText(TextFormatUtils.formatNumber(product.discountRate));
        TextView soldAmountView = (TextView) productContainer.findViewById(R.id.promotion_sale_num);
        soldAmountView.setText("销量" + product.soldAmount);

        List<String> priceTagList = product.priceTagList;
        // Tags from the presenter are formatted as a prefix in front of the product name.
        String prefixString = ((HomeFeedPresenter) getPresenter()).formatTags(priceTagList);
        productNameView.setText(prefixString + product.name);

        TextView platormTextView = (TextView) productContainer.findViewById(R.id.tv_platform);
        platormTextView.setText(product.platform);

        // Must run after binding, because an earlier updateProductState may have left the card in
        // the white discount theme.
        resetProductColors();

        remindView.setVisibility(View.VISIBLE);

        // A new listener is attached on each bind, so a tap opens the most recently bound product.
        productContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeFeedPresenter) getPresenter()).openProductDetail(product);
            }
        });
    }

    @Override
    public void showGroupBuy(Object data) {
        OperationResult result = (OperationResult) data;
        // The pager is made visible here and again inside bindGroupBuy, and hideCartButton is what
        // hides it.
        groupBuyViewPager.setVisibility(View.VISIBLE);
        //group buy
        bindGroupBuy(result.groupbuyitems);
    }

    @Override
    public void hideQuickEntrance() {
        operationHeader.hide();
    }

    @Override
    public void hideOperationEntrance() {
        quickEntryHeader.hide();
    }

    @Override
    public void showCartButton() {
        productContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideCartButton() {
        groupBuyViewPager.setVisibility(View.GONE);
    }

    @Override
    public void showMapView() {
        //会触发showPriceDialog()方法
        showPriceDialog();
    }

    @Override
    public void hideMapView() {
        // State 0 hides the reminder button and time and shows the platform text, so passing null
        // is allowed.
        setRemindState(0, null);
    }

    @Override
    public void refreshProductView() {
        // Reports an invalid discount item with a toast and turns off load-more on the feed.
        recyclerView.setLoadMoreEnabled(false);
        UiUtil.showToast(getActivity(), getString(R.string.scale_discount_item_invalid_message));
    }

    @Override
    public void setFavoriteState(boolean state) {
        recyclerView.setLoadMoreEnabled(state);
    }

    @Override
    public void startActivityForIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void setLoading(boolean state) {
        // This local view is the product card's own loading view and is a different view from the
        // nearby loadingView field.
        View loadingView = productContainer.findViewById(R.id.loading_view);
        if (state) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProduct(Product product) {
        updateProductState(2, product);
    }

    @Override
    public void showSimilarProduct(Product product) {
        updateProductState(-1, product);
    }

    @Override
    public void showRecommendData(boolean isRecommend) {
        // A recommended product hides both the price background view and the original price.
        View strikeLine = productContainer.findViewById(R.id.price_view);
        View originalPriceLayout = productContainer.findViewById(R.id.price_small);
        if (isRecommend) {
            strikeLine.setVisibility(View.GONE);
            originalPriceLayout.setVisibility(View.GONE);
        } else {
            strikeLine.setVisibility(View.VISIBLE);
            originalPriceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessageState(boolean showMessage, String messageContent) {
        // With a message, the discount-rate label shows the text instead and the original price
        // prefix is hidden. Without one, only the prefix is shown again and the label keeps its
        // current text.
        if (showMessage) {
            ((TextView) productContainer.findViewById(R.id.current_price_prefix)).setText(messageContent);
            productContainer.findViewById(R.id.original_price_prefix).setVisibility(View.GONE);
        } else {
            productContainer.findViewById(R.id.original_price_prefix).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showProductDetail(boolean isVisible, final Product product, final String productId, final String currentTime) {
        if (!isVisible) {
            // Hidden state: no countdown, and the card goes back to showing the platform text.
            countdownView.setVisibility(View.GONE);
            setRemindState(0, product);
        } else {
            countdownView.setVisibility(View.VISIBLE);
            // The running timer is stored as remindView's tag so the next call can cancel it.
            // Without this, two timers could update the same views.
            HideCountdownTimer countdownTimer = (HideCountdownTimer) remindView.getTag();
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            long startTime = ValueParser.parseLong(currentTime);
            // Time left is the product start minus the given current time. For example, startTime
            // 1000 and currentTime 400 give a diff of 600, in whatever unit both values share.
            long diff = product.startTime - startTime;
            countdownTimer = ((HomeFeedPresenter) getPresenter()).createCountdownTask(productId, countdownView, remindView, diff);
            countdownTimer.start();
            remindView.setTag(countdownTimer);

            // Reminder state 2 if the presenter already has an alarm for this product, otherwise
            // state 1.
            setRemindState(((HomeFeedPresenter) getPresenter()).isAlarmSet(productId) ? 2 : 1, product);
        }
        // Checked outside the visibility branch, so the set-reminder label also appears when the
        // countdown is hidden.
        if (((HomeFeedPresenter) getPresenter()).isAlarmSet(productId)) {
            remindView.setText("已提醒");
        }
        // Tapping toggles the alarm in the presenter using the product's preAlertSeconds. The
        // result comes back through showProductState.
        remindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeFeedPresenter) getPresenter()).toggleAlarm(productId, product, product.preAlertSeconds);
            }
        });
    }

    @Override
    public void showProductState(boolean isSuccess, Product product) {
        // On success the button is locked to state 2, given the set-reminder label and a toast
        // confirms it.
        if (isSuccess) {
            setRemindState(2, product);
            remindView.setText("已提醒");
            UiUtil.showToast(getActivity(), "提醒已开启");
        } else {
            remindView.setText("已提醒");
        }
    }

    private void stopLocating() {
        ((HomeFeedPresenter) getPresenter()).stopLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // A successful result with request code 105 refreshes the nearby shop view, and other
            // successful codes are ignored. Only non-OK results reach the superclass.
            if (nearbyAdapter != null && requestCode == 105) {
                nearbyAdapter.refresh();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
