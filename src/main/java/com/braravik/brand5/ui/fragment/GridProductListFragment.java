/*
 * Shows products in a two-column grid that a presenter drives. buildPresenter creates a
 * ProductListFragment2, and onViewCreated uses it for the adapter, load-more, item-click and retry
 * listeners, then starts the first load. The presenter reports back through the ProductView
 * methods. Each one first calls resetLoadingState and then shows an empty placeholder, an error or
 * a toast. The model is given from outside through setModel, and the presenter reads it back with
 * getRequestCallback.
 */
package com.braravik.brand5.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.contract.RequestCallback;
import com.braravik.brand5.mvp.MvpFragment;
import com.braravik.brand5.mvp.Presenter;
import com.braravik.brand5.ui.presenter.ProductListFragment2;
import com.braravik.brand5.ui.view.ProductView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.RefreshListener;
import com.braravik.brand5.view.TopChecker;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.ptr.OnItemClickListener;
import com.jalnelix.ui.ptr.OnToggleListener;
import com.jalnelix.ui.ptr.WdRecyclerView;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;

/**
 * 商品列表
 */
public class GridProductListFragment extends MvpFragment implements ProductView, TopChecker {
    public static final Logger2 LOG = LogHolder.getLogger();

    WdSimpleRecyclerView recyclerView;
    private LoadingInfoView loadingView;
    /**
     * Set only by setModel and returned as-is by getRequestCallback, so it stays null until
     * setModel is called.
     */
    private RequestCallback model;
    /**
     * Looked up after the toggle listener is registered; the listener reads it only when it fires,
     * so the order works.
     */
    ImageView backToTopButton;

    // 永不执行，仅引用 Predicate 类
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public GridProductListFragment() {
    }

    @Override
    public Presenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_grid_product_list, null);
    }

    public ProductListFragment2 buildPresenter() {
        // Passes the reqId and pageKey fields inherited from BaseFragment, as they stand at call
        // time, together with this fragment's arguments.
        return new ProductListFragment2(getActivity(), reqId, pageKey, getArguments());
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (WdSimpleRecyclerView) view.findViewById(R.id.recycler_view);
        loadingView = (LoadingInfoView) view.findViewById(R.id.msg_load_holder);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // These casts throw ClassCastException unless the presenter is a ProductListFragment2 that
        // also implements OnLoadMoreListener, OnItemClickListener and RefreshListener.
        recyclerView.setAdapter(((ProductListFragment2) getPresenter()).getAdapter());
        recyclerView.setOnLoadMoreListener((OnLoadMoreListener) getPresenter());
        recyclerView.setOnItemClickListener((OnItemClickListener) getPresenter());

        // Combines the two mode flags so pull-to-refresh and load-more are both active.
        recyclerView.setMode(WdRecyclerView.MODE_REFRESH | WdRecyclerView.MODE_LOAD_MORE);

        recyclerView.setOnToggleListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    backToTopButton.setVisibility(View.VISIBLE);
                } else {
                    backToTopButton.setVisibility(View.GONE);
                }
            }
        });
        // The list is passed as parent only for layout params; attachToRoot is false because
        // addFooterView does the adding.
        recyclerView.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.footer_product_list, recyclerView, false));

        backToTopButton = (ImageView) view.findViewById(R.id.floating_action_button);
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A single event object is fed to the list as a down and then a cancel at
                    // (1,1), and recycled afterwards. Any exception is only logged, so the scroll
                    // to top below still runs.
                    MotionEvent motionEvent = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
                    recyclerView.onTouchEvent(motionEvent);
                    motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                    recyclerView.onTouchEvent(motionEvent);
                    motionEvent.recycle();
                } catch (Exception e) {
                    LOG.error(Log.getStackTraceString(e));
                }
                recyclerView.scrollToTop();
                backToTopButton.setVisibility(View.GONE);
            }
        });

        // The loading view's retry also goes to the presenter; after this, the first load is
        // started directly.
        loadingView.setRefreshListener((RefreshListener) getPresenter());

        ((ProductListFragment2) getPresenter()).onRefresh();

    }

    public void setModel(RequestCallback model) {
        this.model = model;
    }

    @Override
    public boolean isTop() {
        return recyclerView.getScrollY() == 0;
    }

    /**
     * Used when a page comes back with no items. Load-more is turned off; an empty first page
     * shows the placeholder, while a later page shows a "no more data" toast.
     */
    private void handleProductVisible(boolean isFirstPage) {
        recyclerView.stopRefresh();
        recyclerView.stopLoadMore();
        recyclerView.setLoadMoreEnabled(false);
        if (isFirstPage) {
            loadingView.showEmptyDefault();
        } else {
            UiUtil.showToast(getActivity(), getString(R.string.no_more_data2));
        }
    }

    private void handleProductError(boolean isFirstPage, ErrorInfo errorInfo) {
        recyclerView.stopRefresh();
        recyclerView.stopLoadMore();
        recyclerView.setLoadMoreEnabled(false);
        // Codes above 10000 show the server's own message whatever the page. For example, 10001
        // shows that message, while 500 shows the generic error view on the first page and a toast
        // on later pages.
        if (errorInfo.getErrorCode() > 10000) {
            loadingView.showMessage(errorInfo.getErrorMessage());
        } else if (isFirstPage) {
            loadingView.showError();
        } else {
            UiUtil.showToast(getActivity(), getString(R.string.server_error2));
        }
    }

    /**
     * setProductLoading passes its flag straight in as empty, so true shows the empty placeholder
     * and false shows the network-error toast.
     */
    private void handleProductLoading(boolean empty) {
        this.resetLoadingState();
        recyclerView.setLoadMoreEnabled(false);
        if (empty) {
            loadingView.showEmptyDefault();
        } else {
            UiUtil.showToast(getActivity(), getString(R.string.network_error2));
        }
    }

    @Override
    public void setProductLoading(boolean loading) {
        this.resetLoadingState();
        this.handleProductLoading(loading);
    }

    @Override
    public void showProductResult(int action, Object obj) {
        // Only clears the loading indicators; the list contents come from the presenter's adapter.
        this.resetLoadingState();
    }

    @Override
    public void updateProductResult(int action, Object obj) {
        this.resetLoadingState();
    }

    @Override
    public void setProductVisible(boolean firstPage) {
        this.resetLoadingState();
        this.handleProductVisible(firstPage);
    }

    @Override
    public void showProductError(boolean firstPage, ErrorInfo errorInfo) {
        this.resetLoadingState();
        this.handleProductError(firstPage, errorInfo);
    }

    @Override
    public void showProductDialog() {
        // Stays visible until the next result callback hides it through resetLoadingState.
        loadingView.showLoadingDefault();
    }

    @Override
    public void setProductEnabled(boolean enabled) {
        // The only place load-more is turned back on after the handle methods switch it off.
        recyclerView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void startProductActivity(Intent intent) {
        // Needs the fragment to be attached, since getActivity() is used without a check.
        getActivity().startActivity(intent);
    }

    @Override
    public RequestCallback getRequestCallback() {
        return this.model;
    }

    /**
     * Shared first step of every result callback, so the placeholder and both spinners are cleared
     * before the new state is shown.
     */
    private void resetLoadingState() {
        loadingView.hide();
        recyclerView.stopRefresh();
        recyclerView.stopLoadMore();
    }
}
