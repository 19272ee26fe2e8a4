/*
 * Loads one channel's flash-sale slots through ScareBuyingPresenter and shows them in a
 * pull-to-refresh list with loading, empty and error states. Pull-down and the first load both
 * call onRefresh, whose request comes back through onSuccess or onFail, and the LoadingInfoView is
 * given this page as its RefreshListener. The channel id is read once from the launch intent and
 * reused on every refresh.
 */
package com.braravik.brand5.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.ScareBuyingResult;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.adapter.ScareBuyingAdapter;
import com.braravik.brand5.ui.adapter.ScareBuyingEntry;
import com.braravik.brand5.ui.presenter.ScareBuyingPresenter;
import com.braravik.brand5.ui.view.EmptyBaseView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Flash sales of a channel (jump type 200): the day's time slots, each with its products and a
 * countdown to its start or end.
 */
public class ScareBuyingActivity extends MvpToolbarActivity<EmptyBaseView, ScareBuyingPresenter>
        implements EmptyBaseView, RefreshListener, OnRefreshListener {
    private WdSimpleRecyclerView mListView;
    private LoadingInfoView mLoadingInfoView;
    private TextView mNoticeView;
    private ScareBuyingAdapter mAdapter;
    private String mChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scare_buying);
        setTitle(getIntent().getStringExtra("scarebuy_title"));
        // May be null when the extra is missing; it is still sent as channelId.
        mChannelId = getIntent().getStringExtra("scarebuy_channel");
        mListView = (WdSimpleRecyclerView) findViewById(R.id.list_view);
        mLoadingInfoView = (LoadingInfoView) findViewById(R.id.loading_info_view);
        mNoticeView = (TextView) findViewById(R.id.tv_notice);
        mAdapter = new ScareBuyingAdapter(this, null, null);
        mAdapter.setShowHeaders(true);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setLoadMoreEnabled(false);
        mLoadingInfoView.setRefreshListener(this);
        // The loading view covers the list until the first response arrives.
        mLoadingInfoView.showLoadingDefault();
        onRefresh();
    }

    @NonNull
    @Override
    public ScareBuyingPresenter createPresenter() {
        return new ScareBuyingPresenter(this);
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channelId", mChannelId);
        if (!TextUtils.isEmpty(mPreRequestRefer)) {
            params.put("refer", mPreRequestRefer);
        }
        // Each request's id replaces mRequestId, so the id kept is always that of the latest
        // request.
        mRequestId = getPresenter().requestScareBuying(100, params);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // The refresh indicator stops on success and failure alike.
        mListView.stopRefresh();
        ScareBuyingResult result = (ScareBuyingResult) data;
        // A null or group-less response shows the empty state without clearing the adapter, so
        // earlier rows remain in it.
        if (result == null || ListUtils.isEmpty(result.groups)) {
            mLoadingInfoView.showEmptyDefault();
            return;
        }
        mLoadingInfoView.hide();
        if (!TextUtils.isEmpty(result.notice)) {
            mNoticeView.setText(result.notice);
        }
        // The adapter gets the server's time when the response carries one, else the device's
        // time.
        long now = result.currentservertimestamp == null ? System.currentTimeMillis() : result.currentservertimestamp;
        mAdapter.clear();
        mAdapter.addGroups(result.groups, now);
        // the slot the jump names: the row of its header
        int showPosition = getIntent().getIntExtra("scarebuy_show_position", -1);
        // header counts the type-1 rows from 0, so showPosition 2 scrolls to the third header row.
        // A value of 0, or the default -1, does no scrolling.
        for (int row = 0, header = -1; showPosition > 0 && row < mAdapter.getItemCount(); row++) {
            if (((ScareBuyingEntry) mAdapter.getItem(row)).type == 1 && ++header == showPosition) {
                mListView.scrollToPosition(row);
                break;
            }
        }
    }

    @Override
    public void onFail(int requestCode, ErrorInfo errorInfo) {
        mListView.stopRefresh();
        // With rows already shown, the error is only a toast and the list stays; an empty list
        // gets a full-page error state, with error code 11 told apart from the rest.
        if (mAdapter.getItemCount() > 0) {
            UiUtil.showToast(mContext, errorInfo.getErrorMessage());
        } else if (errorInfo.getErrorCode() == 11) {
            mLoadingInfoView.showError();
        } else {
            mLoadingInfoView.showNetworkErrorDefault();
        }
    }

    @Override
    protected void onDestroy() {
        mAdapter.stop();
        super.onDestroy();
    }
}
