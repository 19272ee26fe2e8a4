/*
 * Shows one filter tab of a shop's products as a two-column grid, with the presenter as adapter
 * and as item-click, load-more and retry listener. The loading notice covers the grid from
 * onViewCreated until onSuccess, hideFooter or showContent hides it. A failure only ends the
 * load-more spinner. The presenter picks the notice through the setFooter calls: error, network
 * error or empty, each shown only when the list is empty. setFooterChecked turns paging on or off.
 */
package com.braravik.brand5.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpFragment;
import com.braravik.brand5.ui.presenter.ShopProductListPresenter;
import com.braravik.brand5.ui.view.ProductActionView;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.TopChecker;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;

/**
 * One tab of a shop's products under one filter, paged by ShopProductListPresenter.
 */
public class ShopProductListFragment extends MvpFragment<ProductActionView, ShopProductListPresenter>
        implements ProductActionView, TopChecker {
    private WdSimpleRecyclerView recyclerView;
    private LoadingInfoView loadingView;

    @Override
    public ShopProductListPresenter createPresenter() {
        return new ShopProductListPresenter(getActivity(), pageKey, getArguments());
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
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(getPresenter().getAdapter());
        recyclerView.setOnLoadMoreListener(getPresenter());
        recyclerView.setOnItemClickListener(getPresenter());
        // A tap on the notice's retry goes to the presenter.
        loadingView.setRefreshListener(getPresenter());
        // The notice is shown before any data arrives, so the first page loads behind it.
        loadingView.showLoadingDefault();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        recyclerView.stopLoadMore();
        loadingView.hide();
    }

    @Override
    public void onFail(int requestCode, ErrorInfo e) {
        // Unlike onSuccess, this leaves the notice as it is, so the presenter's setFooter call
        // decides what a failed load shows.
        recyclerView.stopLoadMore();
    }

    @Override
    public void setFooterVisible(boolean isEmpty) {
        // With items on screen (isEmpty false) nothing changes here, and the list stays visible.
        if (isEmpty) {
            loadingView.showError();
        }
    }

    @Override
    public void setFooterLoading(boolean isEmpty) {
        if (isEmpty) {
            loadingView.showNetworkErrorDefault();
        }
    }

    @Override
    public void setFooterEnabled(boolean isEmpty) {
        if (isEmpty) {
            loadingView.showEmptyDefault();
        }
    }

    @Override
    public void setFooterChecked(boolean hasMore) {
        // false keeps the grid from asking for another page when it is scrolled to the end.
        recyclerView.setLoadMoreEnabled(hasMore);
    }

    @Override
    public void startFooterActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showFooter() {
        loadingView.showLoadingDefault();
    }

    @Override
    public void hideFooter() {
        loadingView.hide();
    }

    @Override
    public void showContent() {
        loadingView.hide();
    }

    @Override
    public boolean isTop() {
        // Null before onViewCreated, which counts as being at the top.
        return recyclerView == null || recyclerView.computeVerticalScrollOffset() == 0;
    }
}
