/*
 * Shows the user's favourite products in a pull-to-refresh list, with one status line for the
 * loading, empty and error states. onCreateView finds the views. onViewCreated gives the
 * presenter's adapter and listeners to the list and starts the first load with request code 100.
 * From then on the presenter drives the screen through the callbacks below. Each callback either
 * shows the list, shows the status line, or shows a toast, depending on whether the adapter
 * already holds rows. A confirmed delete marks the row in the adapter and sends a removal request
 * with code 102.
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
import com.braravik.brand5.ui.presenter.FavoriteProductPresenter;
import com.braravik.brand5.ui.view.ExtendedView;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.ptr.WdRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏的商品: the first tab of MyFavoriteActivity. FavoriteProductPresenter loads the list and
 * removes a product after the delete dialog is confirmed.
 */
public class FavoriteProductFragment extends FavoriteListFragment<ExtendedView, FavoriteProductPresenter>
        implements ExtendedView, View.OnClickListener {

    /**
     * The list hands refresh, load-more and item clicks straight to the presenter, so this
     * fragment never pages data itself.
     */
    private WdRecyclerView mListView;
    /**
     * One line of text for every non-content state; it is also the retry button, since onClick
     * reloads.
     */
    private TextView mStatusView;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public FavoriteProductPresenter createPresenter() {
        // reqId and referUrl are not declared here and are passed to the presenter unchanged.
        return new FavoriteProductPresenter(getActivity(), reqId, referUrl);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root is not attached here because the container adds it; the shop tab inflates the
        // same layout.
        View view = inflater.inflate(R.layout.fragment_favorite_list, container, false);
        mListView = (WdRecyclerView) view.findViewById(R.id.favorite_list);
        // The list needs a layout manager before it can lay out any row; a plain vertical list is
        // used.
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStatusView = (TextView) view.findViewById(R.id.favorite_status);
        mStatusView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The superclass call must run first, so that getPresenter below returns a presenter whose
        // adapter already exists.
        super.onViewCreated(view, savedInstanceState);
        // The presenter made its adapter in onCreateView (reached through onViewCreated).
        FavoriteProductPresenter presenter = getPresenter();
        mListView.setAdapter(presenter.getFavoriteAdapter());
        mListView.setOnRefreshListener(presenter);
        mListView.setOnLoadMoreListener(presenter);
        mListView.setOnItemClickListener(presenter);
        // This uses the same request code, 100, as the retry in onClick, so a first load and a
        // retry go the same way.
        presenter.loadFavorites(100);
    }

    @Override
    public void onClick(View v) {
        // The status line retries a failed or empty load.
        getPresenter().loadFavorites(100);
    }

    @Override
    public void onListLoaded(int requestCode, Object result) {
        // Both spinners are stopped because the result may answer either a pull-down refresh or a
        // load-more.
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onRemoveLoaded(int requestCode, Object result) {
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        // The presenter calls this to switch the list's load-more footer on or off.
        mListView.setLoadMoreEnabled(enable);
    }

    @Override
    public void showContent() {
        // This is the only place here that hides the status line; showStatus always leaves it
        // visible.
        mStatusView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        showStatus(R.string.favorite_loading);
    }

    @Override
    public void showNoData() {
        showStatus(R.string.favorite_empty_product);
    }

    @Override
    public void showNoNetwork(boolean hasData, ErrorInfo error) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // The hasData argument is not read; the adapter's row count decides instead. With 3 rows a
        // toast appears and the rows stay; with 0 rows the status line shows the no-network text
        // and the list is hidden.
        if (getPresenter().getFavoriteAdapter() != null
                && getPresenter().getFavoriteAdapter().getItemCount() > 0) {
            UiUtil.showToast(getActivity(), getString(R.string.network_no_wifi));
        } else {
            showStatus(R.string.network_no_wifi);
        }
    }

    @Override
    public void showServerError(boolean hasData) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Server failures get the same split as the no-network case, but with the load-failed
        // text.
        if (getPresenter().getFavoriteAdapter().getItemCount() > 0) {
            UiUtil.showToast(getActivity(), getString(R.string.favorite_load_failed));
        } else {
            showStatus(R.string.favorite_load_failed);
        }
    }

    @Override
    public void showRemoveSuccess() {
        UiUtil.showToast(getActivity(), getString(R.string.favorite_remove_ok));
    }

    @Override
    public void showRemoveFailed() {
        UiUtil.showToast(getActivity(), getString(R.string.favorite_remove_failed));
    }

    @Override
    public void showDeleteDialog(Bundle args) {
        // The presenter must put the id under "productId"; the request below sends it under "id".
        final String productId = args.getString("productId");
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.favorite_remove_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row goes once the server confirms (applyRemovals in the presenter).
                        getPresenter().getFavoriteAdapter().markRemoved(productId);
                        // The removal request carries the single "id" parameter and code 102, the
                        // same code the shop tab uses for its delete.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id", productId);
                        getPresenter().sendFavoriteAction(102, params);
                    }
                }).show();
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        startActivity(intent);
    }

    /**
     * The status text always becomes visible, and the list stays visible only when the adapter has
     * rows.
     */
    private void showStatus(int textId) {
        mStatusView.setText(textId);
        mStatusView.setVisibility(View.VISIBLE);
        // With a null adapter or 0 rows the list is GONE, so only the status line shows; with 5
        // rows both show.
        mListView.setVisibility(getPresenter().getFavoriteAdapter() != null
                && getPresenter().getFavoriteAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
