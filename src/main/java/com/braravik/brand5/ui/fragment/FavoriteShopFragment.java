/*
 * Shows the user's favourite shops and mirrors the product tab, but reports to the
 * ExtendedListView callbacks of the FavoriteShopFragment2 presenter. The list is loaded with
 * request code 100, from onViewCreated and again from each tap on the status line. Delete requests
 * use REQUEST_DELETE_SHOP. Every callback picks between the status line, the list and a toast by
 * looking at the adapter's row count, so the adapter must exist before any callback arrives.
 */
package com.braravik.brand5.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.ui.presenter.FavoriteShopFragment2;
import com.braravik.brand5.ui.view.ExtendedListView;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.ptr.WdRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏的店铺: the second tab of MyFavoriteActivity, driven by the FavoriteShopFragment2 presenter.
 */
public class FavoriteShopFragment extends FavoriteListFragment<ExtendedListView, FavoriteShopFragment2>
        implements ExtendedListView, View.OnClickListener {
    /**
     * This is the request code for removing a shop, kept apart from the code 100 used to load the
     * list.
     */
    private static final int REQUEST_DELETE_SHOP = 102;

    /**
     * The list hands refresh, load-more and item clicks straight to the presenter.
     */
    private WdRecyclerView mListView;
    private TextView mStatusView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public FavoriteShopFragment2 createPresenter() {
        // reqId and referUrl are not declared here and are passed to the presenter unchanged.
        return new FavoriteShopFragment2(getActivity(), reqId, referUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This is the same layout and the same view ids as the product tab.
        View view = inflater.inflate(R.layout.fragment_favorite_list, container, false);
        mListView = (WdRecyclerView) view.findViewById(R.id.favorite_list);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStatusView = (TextView) view.findViewById(R.id.favorite_status);
        mStatusView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The superclass call must come before getPresenter, so that the presenter and its adapter
        // exist when they are bound below.
        super.onViewCreated(view, savedInstanceState);
        // The presenter made its adapter in onCreate (reached through onViewCreated).
        FavoriteShopFragment2 presenter = getPresenter();
        mListView.setAdapter(presenter.getAdapter());
        mListView.setOnRefreshListener(presenter);
        mListView.setOnLoadMoreListener(presenter);
        mListView.setOnItemClickListener(presenter);
        // The first load uses code 100, the same code the retry in onClick uses.
        presenter.loadShops(100);
    }

    @Override
    public void onClick(View v) {
        getPresenter().loadShops(100);
    }

    @Override
    public void showData(int requestCode, Object data) {
        // This toast is the only feedback for a finished removal; requestCode and data are not
        // read.
        UiUtil.showToast(getActivity(), getString(R.string.favorite_remove_ok));
    }

    @Override
    public void updateData(int requestCode, Object data) {
        // Both spinners stop, since either a refresh or a load-more may have started the request.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void showLoading() {
        showStatus(R.string.favorite_loading);
    }

    @Override
    public void hideLoading() {
        // This is the content state; hideEmpty goes through here as well.
        mStatusView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // With no rows the status line reports that no shop is favourited. When rows exist,
        // "empty" means no further page, so only load-more is turned off.
        if (getPresenter().getAdapter().getItemCount() == 0) {
            showStatus(R.string.favorite_empty_shop);
        } else {
            mListView.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void hideEmpty() {
        hideLoading();
    }

    @Override
    public void showError(boolean hasData, ErrorInfo error) {
        // The hasData argument is not read; with 0 rows the no-network status replaces the list,
        // otherwise a toast shows over the rows.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        if (getPresenter().getAdapter().getItemCount() > 0) {
            UiUtil.showToast(getActivity(), getString(R.string.network_no_wifi));
        } else {
            showStatus(R.string.network_no_wifi);
        }
    }

    @Override
    public void showLoadMoreError() {
        // This shows the removal-failed toast rather than a load message.
        UiUtil.showToast(getActivity(), getString(R.string.favorite_remove_failed));
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        mListView.setLoadMoreEnabled(enabled);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        // Whatever the enabled flag, this stops both spinners and shows the load-failed status
        // when the adapter has no rows; with rows, nothing else changes.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        if (getPresenter().getAdapter().getItemCount() == 0) {
            showStatus(R.string.favorite_load_failed);
        }
    }

    @Override
    public void showDeleteDialog(Bundle args) {
        // The presenter must put the id under "shopId", the same key that the request below sends.
        final String shopId = args.getString("shopId");
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.favorite_remove_shop_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row goes once the server confirms (removeMarked in the presenter).
                        getPresenter().getAdapter().markForRemoval(shopId);
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("shopId", shopId);
                        // The delete goes through the same presenter method as loading, told apart
                        // only by REQUEST_DELETE_SHOP.
                        getPresenter().loadShopsWithParams(REQUEST_DELETE_SHOP, params);
                    }
                }).show();
    }

    /**
     * The status text always shows, and the list stays visible only when the adapter has rows.
     */
    private void showStatus(int textId) {
        mStatusView.setText(textId);
        mStatusView.setVisibility(View.VISIBLE);
        mListView.setVisibility(getPresenter().getAdapter() != null
                && getPresenter().getAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
