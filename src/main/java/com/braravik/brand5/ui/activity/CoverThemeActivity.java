/*
 * Shows a cover theme as a list whose presenter owns the data, the adapter and every listener;
 * this activity only sets up the views and carries out the presenter's calls. onCreate wires the
 * recycler, loading view and cover pager to the presenter and then calls onViewShown. The
 * presenter reports back through the CoverListView methods: the loading, success, empty, error and
 * finished states, the top picture, the cover list and the share dialog. Errors get a full-page
 * view while the list is empty and only a toast once items are shown.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.BigCoverThemePresenter;
import com.braravik.brand5.ui.view.CoverListView;
import com.braravik.brand5.utils.ImageUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ValueParser;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.ScaleImageView;
import com.braravik.brand5.view.ThemeCoverViewPager;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;
import com.qualator.share.view.ShareDialog;
import com.qualator.share.view.ShareItem;

import java.util.List;

/**
 * A theme of big product covers (jump type 211): full-screen cover pictures first, then the
 * theme's products, one big card each.
 */
public class CoverThemeActivity extends MvpToolbarActivity<CoverListView, BigCoverThemePresenter>
        implements CoverListView {
    private static final int DIALOG_SHARE = 1;

    private WdSimpleRecyclerView mListView;
    private LoadingInfoView mLoadingInfoView;
    private ThemeCoverViewPager mCoverView;
    private ScaleImageView mTopView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_theme);
        mListView = (WdSimpleRecyclerView) findViewById(R.id.list_view);
        mLoadingInfoView = (LoadingInfoView) findViewById(R.id.loading_info_view);
        mCoverView = (ThemeCoverViewPager) findViewById(R.id.theme_cover_viewpager);
        // The top picture is built in code and stays hidden as a list header until loadTopView
        // supplies it.
        mTopView = new ScaleImageView(this);
        mTopView.setVisibility(View.GONE);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addHeaderView(mTopView);
        mListView.setAdapter(getPresenter().getProductAdapter());
        mListView.setOnRefreshListener(getPresenter());
        mListView.setOnLoadMoreListener(getPresenter());
        mListView.setOnItemClickListener(getPresenter());
        mLoadingInfoView.setRefreshListener(getPresenter());
        mCoverView.setListener(getPresenter());
        // Called last, after every listener is set, so whatever the presenter starts finds the
        // views wired.
        getPresenter().onViewShown();
    }

    @NonNull
    @Override
    public BigCoverThemePresenter createPresenter() {
        return new BigCoverThemePresenter(this, getIntent(), mRequestRefer, mPreRequestRefer, mRequestId);
    }

    @Override
    protected int getCustomerActionBarView() {
        return R.layout.actionbar_subtheme;
    }

    public void onMenuItemSharePressed(View view) {
        getPresenter().onMenuItemSharePressed();
    }

    @Override
    public void setActionBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public void loadTopView(String imgRatio, String imgUrl) {
        // The ratio arrives as text and is applied before the image loads, so the view is already
        // sized for it.
        mTopView.setAspectRatio(ValueParser.parseFloat(imgRatio));
        mTopView.setVisibility(View.VISIBLE);
        ImageUtils.loadImage(mTopView, imgUrl);
    }

    @Override
    public void loadCoverView(List<String> covers) {
        // A null or empty list leaves the cover pager as it was.
        if (covers != null && !covers.isEmpty()) {
            mCoverView.setVisibility(View.VISIBLE);
            mCoverView.loadImages(covers.toArray(new String[covers.size()]), getPresenter().getThemeId());
        }
    }

    @Override
    public void showServerError(boolean isListEmpty) {
        // Both pull indicators stop, whichever request failed.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // With nothing listed, the full-page error view replaces the list; otherwise a toast keeps
        // the loaded items in sight.
        if (isListEmpty) {
            mLoadingInfoView.showNetworkErrorDefault();
        } else {
            UiUtil.showToast(mContext, getString(R.string.error_server_busy));
        }
    }

    @Override
    public void showNoNetwork(boolean isListEmpty) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        if (isListEmpty) {
            mLoadingInfoView.showError();
        } else {
            UiUtil.showToast(mContext, getString(R.string.error_no_network));
        }
    }

    @Override
    public void showNoData() {
        mLoadingInfoView.showEmptyDefault();
    }

    @Override
    public void showFinished() {
        mCoverView.setVisibility(View.GONE);
    }

    @Override
    public void showDialogWithCode(int code) {
        // Only DIALOG_SHARE opens anything, and other codes are ignored. The items appear in the
        // dialog in the order listed here.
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

    @Override
    public void setListPullEnable(boolean canPull) {
        // Turns pull-up loading of more items on or off.
        mListView.setPullLoadEnable(canPull);
    }

    @Override
    public void showLoading() {
        mLoadingInfoView.showLoadingDefault();
    }

    @Override
    public void loadDataSuccess() {
        // Clears the loading view and both pull indicators in one step.
        mLoadingInfoView.hide();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startActivityWithIntent(Intent intent) {
        startActivity(intent);
    }
}
