/*
 * Shows one theme's products in a list run by ThemeListPresenter, which loads neighbouring themes
 * as the user pulls. onCreate wires the list and the loading view to the presenter, then calls
 * init, onShow and onRefresh in that order to start the first load. The adapter is taken from the
 * presenter on every success, not at start, so the list stays empty until the first load succeeds.
 * The header is built on the first createHeaderView call, and load-more follows whether older
 * themes remain.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.ThemeListPresenter;
import com.braravik.brand5.ui.view.RefreshableView;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.HistoryThemeHeaderView;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

/**
 * A theme with its earlier and later ones (jump type 209): pulling down loads the theme before,
 * pulling up the one after.
 */
public class HistoryThemeActivity extends MvpToolbarActivity<RefreshableView, ThemeListPresenter>
        implements RefreshableView {
    private static final int DIALOG_SHARE = 1;

    private WdSimpleRecyclerView mListView;
    private LoadingInfoView mLoadingInfoView;
    private HistoryThemeHeaderView mHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_theme);
        mListView = (WdSimpleRecyclerView) findViewById(R.id.list_view);
        mLoadingInfoView = (LoadingInfoView) findViewById(R.id.loading_info_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setOnRefreshListener(getPresenter());
        mListView.setOnLoadMoreListener(getPresenter());
        mListView.setOnItemClickListener(getPresenter());
        mLoadingInfoView.setRefreshListener(getPresenter());
        getPresenter().init();
        getPresenter().onShow();
        getPresenter().onRefresh();
    }

    @NonNull
    @Override
    public ThemeListPresenter createPresenter() {
        return new ThemeListPresenter(this, mRequestRefer, mRequestId, getIntent());
    }

    /**
     * Whether a theme before this one exists (the pull header's text).
     */
    public boolean hasNewTheme() {
        return getPresenter().isHasNewer();
    }

    @Override
    protected int getCustomerActionBarView() {
        return R.layout.actionbar_subtheme;
    }

    public void onMenuItemSharePressed(View view) {
        getPresenter().onMenuItemSharePressed();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        mLoadingInfoView.hide();
        // Set again on each success, so whatever adapter the presenter holds now is the one shown.
        mListView.setAdapter(getPresenter().getAdapter());
    }

    @Override
    public void onFail(int requestCode, ErrorInfo e) {
        // Failures show a full-page view only while nothing is listed; when items are shown, the
        // screen stays as it is.
        if (getPresenter().getAdapter() == null || getPresenter().getAdapter().getItemCount() == 0) {
            // Error code 11 gets showError, and any other code gets the default network error
            // view.
            if (e.getErrorCode() == 11) {
                mLoadingInfoView.showError();
            } else {
                mLoadingInfoView.showNetworkErrorDefault();
            }
        }
    }

    @Override
    public void stopRefresh() {
        mListView.stopRefresh();
    }

    @Override
    public void stopLoadMore() {
        mListView.stopLoadMore();
    }

    @Override
    public void showToast(String msg) {
        UiUtil.showToast(mContext, msg);
    }

    @Override
    public void setThemeTitle(String theme) {
        setTitle(theme);
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showLoading(boolean hasItems) {
        // With items already shown, no full-page loading view appears, so the list stays in sight.
        if (!hasItems) {
            mLoadingInfoView.showLoadingDefault();
        }
    }

    @Override
    public void animate(int loadMode) {
        // another theme replaced the list: show it from its top
        if (loadMode == 2 || loadMode == 3) {
            mListView.scrollToPosition(0);
        }
    }

    @Override
    public void createHeaderView(boolean noNewer) {
        // Built once; later calls keep the first header.
        if (mHeaderView == null) {
            // Inflated with the list as parent to get its layout params, but not attached, since
            // addHeaderView adds it.
            mHeaderView = (HistoryThemeHeaderView) LayoutInflater.from(this)
                    .inflate(R.layout.history_theme_header, mListView, false);
            mHeaderView.setActivity(this);
            mListView.addHeaderView(mHeaderView);
        }
    }

    @Override
    public void createFooterView(boolean noOlder) {
        // Load more is enabled only while older themes remain.
        mListView.setLoadMoreEnabled(!noOlder);
    }

    @Override
    public void loadMoreEnable(boolean isEnable) {
        mListView.setLoadMoreEnabled(isEnable);
    }

    @Override
    public void showDialogWithCode(int code) {
        // Offers the same six share items, in the same order, as the cover theme page, and ignores
        // any other code.
        if (code == DIALOG_SHARE) {
            ShareItem[] items = new ShareItem[]{
                    ShareDialog.getItem(4),
                    ShareDialog.getItem(5),
                    ShareDialog.getItem(1),
                    ShareDialog.getItem(2),
                    ShareDialog.getItem(9),
                    ShareDialog.getItem(7)
            };
            new ShareDialog(this, items, getPresenter(), 3).show();
        }
    }
}
