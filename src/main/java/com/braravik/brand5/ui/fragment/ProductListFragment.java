/*
 * Shows a paged product list for a theme inside a pull-to-refresh RecyclerView, with a
 * LoadingInfoView for the loading, empty and error states. onViewCreated binds the presenter's
 * adapter and listeners and shows the loading view. It then calls the presenter's onRefresh to
 * fetch the first page. The presenter drives the screen through the ProductBuyView callbacks.
 * Those callbacks stop spinners, swap the loading view's state, switch to a grid, or show toasts.
 * Each one is described by what its code does, not by its name.
 */
package com.braravik.brand5.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpFragment;
import com.braravik.brand5.ui.presenter.ThemeProductListPresenter;
import com.braravik.brand5.ui.view.ProductBuyView;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;

/**
 * Product list of a theme (ThemeActivity) or of one sub-theme tab (SubThemeActivity); the hosting
 * activity gives the request parameters (RequestListener), ThemeProductListPresenter pages them.
 */
public class ProductListFragment extends MvpFragment<ProductBuyView, ThemeProductListPresenter>
        implements ProductBuyView {
    /**
     * The list; it starts as a single column and becomes a grid once showBuyCount is called.
     */
    private WdSimpleRecyclerView recyclerView;
    /**
     * This view covers the loading, empty and error states, and its refresh action goes to the
     * same presenter.
     */
    private LoadingInfoView loadingView;

    @Override
    public ThemeProductListPresenter createPresenter() {
        // pageKey and referUrl are not declared here; the arguments bundle carries the request
        // parameters to the presenter.
        return new ThemeProductListPresenter(getActivity(), pageKey, referUrl, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (WdSimpleRecyclerView) view.findViewById(R.id.recycler_view);
        loadingView = (LoadingInfoView) view.findViewById(R.id.msg_load_holder);
        // A linear layout is set first so the list can draw before the presenter has given any
        // span count.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(getPresenter().getAdapter());
        recyclerView.setOnRefreshListener(getPresenter());
        recyclerView.setOnLoadMoreListener(getPresenter());
        recyclerView.setOnItemClickListener(getPresenter());
        loadingView.setRefreshListener(getPresenter());
        // The loading state is shown before the first request so that nothing blank appears while
        // it runs.
        loadingView.showLoadingDefault();
        // The first page is fetched by the same method a pull-down calls.
        getPresenter().onRefresh();
    }

    /**
     * The list, whose scroll offset tells whether the theme's header is folded.
     */
    public RecyclerView getScrollHeader() {
        return recyclerView;
    }

    @Override
    public void showBuyDialog() {
        // Only the refresh and load-more spinners stop here; no dialog is involved.
        recyclerView.stopRefresh();
        recyclerView.stopLoadMore();
    }

    @Override
    public void hideBuyDialog() {
        loadingView.hide();
    }

    @Override
    public void hideLoading() {
        // This is the same call as hideBuyDialog: the loading view is hidden and the list shows.
        loadingView.hide();
    }

    @Override
    public void setBuyEnabled(boolean isEmpty) {
        // no network: an empty list shows the error view, a filled one keeps its rows
        if (isEmpty) {
            loadingView.showError();
        } else {
            UiUtil.showToast(getActivity(), getString(R.string.error_no_network));
        }
    }

    @Override
    public void setBuyVisible(boolean isEmpty) {
        if (isEmpty) {
            // With no rows the loading view shows its network-error state. With rows, a
            // server-busy toast keeps them on screen.
            loadingView.showNetworkErrorDefault();
        } else {
            UiUtil.showToast(getActivity(), getString(R.string.error_server_busy));
        }
    }

    @Override
    public void startBuyActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showBuyMessage(String tips) {
        // The given text appears as the empty state of the loading view.
        loadingView.showEmpty(tips);
    }

    @Override
    public void showBuyCount(int spanCount) {
        // A new GridLayoutManager replaces the current one; a spanCount of 2, for example, lays
        // out two products per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
    }

    @Override
    public void showBuyError(String message) {
        UiUtil.showToast(getActivity(), message);
    }

    @Override
    public void setBuyLoading(boolean hasMore) {
        // Load-more stays on only while the presenter reports more pages.
        recyclerView.setLoadMoreEnabled(hasMore);
    }
}
