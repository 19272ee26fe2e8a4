/*
 * Shows a two-column grid of a shop's other products, with the presenter as its adapter,
 * item-click listener and load-more listener. The presenter drives the view through the SearchView
 * callbacks. onSuccess and onFail end the load-more spinner, setSearchVisible turns paging on or
 * off, and setSearchEnabled(false) shows the empty notice. showSearchText shows a toast and
 * startSearchActivity opens a page. isTop lets a parent tell whether the grid is scrolled to its
 * start.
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
import com.braravik.brand5.ui.presenter.SameShopProductPresenter;
import com.braravik.brand5.ui.view.SearchView;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.TopChecker;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;

/**
 * The "shop's picks" tab of a product page: the shop's other products, paged by
 * SameShopProductPresenter.
 */
public class SameShopProductListFragment extends MvpFragment<SearchView, SameShopProductPresenter>
        implements SearchView, TopChecker {
    private WdSimpleRecyclerView recyclerView;
    private LoadingInfoView loadingView;

    @Override
    public SameShopProductPresenter createPresenter() {
        return new SameShopProductPresenter(getActivity(), pageKey, reqId, getArguments());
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
        // The loading notice starts hidden and is shown only when setSearchEnabled reports no
        // items; nothing in this class hides it again.
        loadingView.hide();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(getPresenter().getAdapter());
        recyclerView.setOnLoadMoreListener(getPresenter());
        recyclerView.setOnItemClickListener(getPresenter());
        // Paging starts enabled, so each scroll to the end asks the presenter for more until
        // setSearchVisible(false) turns it off.
        recyclerView.setLoadMoreEnabled(true);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        recyclerView.stopLoadMore();
    }

    @Override
    public void onFail(int requestCode, ErrorInfo e) {
        recyclerView.stopLoadMore();
    }

    @Override
    public void setSearchVisible(boolean hasMore) {
        recyclerView.setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setSearchEnabled(boolean hasItems) {
        // true leaves the view as it is, so an empty notice shown earlier stays up.
        if (!hasItems) {
            loadingView.showEmptyDefault();
        }
    }

    @Override
    public void showSearchText(String text) {
        UiUtil.showToast(getActivity(), text);
    }

    @Override
    public void startSearchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public boolean isTop() {
        // Before onViewCreated the list is null, and that counts as being at the top.
        return recyclerView == null || recyclerView.computeVerticalScrollOffset() == 0;
    }
}
