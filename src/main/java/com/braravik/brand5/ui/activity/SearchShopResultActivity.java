/*
 * Lists shops found for a search keyword in a pull-to-refresh recycler list. A LoadingInfoView
 * overlays the loading, empty and error states. onCreate makes the SearchShopPresenter the list's
 * refresh, load-more and item-click listener and takes the list adapter from it. It then starts
 * the first load, and the presenter reports back through the PullListView callbacks. Those
 * callbacks stop the refresh and load-more indicators and show either a full-screen state or a
 * toast.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.braravik.brand5.R;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.SearchShopPresenter;
import com.braravik.brand5.ui.view.PullListView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.OnItemClickListener;
import com.jalnelix.ui.ptr.OnToggleListener;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;

public class SearchShopResultActivity extends MvpToolbarActivity<PullListView, SearchShopPresenter>
        implements PullListView {
    public static final Logger2 logger = LogHolder.getLogger();

    WdSimpleRecyclerView mListView;
    /**
     * Read by the toggle listener only when it fires; it is assigned later in onCreate, after that
     * listener is registered.
     */
    View returnToTopBtn;

    private LoadingInfoView mLoadingInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchshopresult);

        mListView = (WdSimpleRecyclerView) findViewById(R.id.search_shop_list);
        mLoadingInfoView = (LoadingInfoView) findViewById(R.id.loading_info_view);
        mLoadingInfoView.setRefreshListener(getPresenter());

        mListView.setOnRefreshListener((OnRefreshListener) getPresenter());
        mListView.setOnLoadMoreListener((OnLoadMoreListener) getPresenter());
        mListView.setLoadMoreThreshold(5);
        mListView.setOnToggleListener(new OnToggleListener() {
            @Override
            public void onToggle(boolean show) {
                if (show) {
                    returnToTopBtn.setVisibility(View.VISIBLE);
                } else {
                    returnToTopBtn.setVisibility(View.GONE);
                }
            }
        });
        mListView.setOnItemClickListener((OnItemClickListener) getPresenter());
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter comes from the presenter, so the presenter owns the list data.
        mListView.setAdapter(getPresenter().removeEmptyParams());

        returnToTopBtn = findViewById(R.id.returnToTopBtn);
        returnToTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a down followed by a cancel stops any ongoing fling before jumping to the top
                try {
                    MotionEvent motion = MotionEvent.obtain(System.currentTimeMillis(),
                            System.currentTimeMillis(), MotionEvent.ACTION_DOWN, 1.0f, 1.0f, 0);
                    mListView.onTouchEvent(motion);
                    // The same event is reused as the cancel, then recycled back to the pool. Any
                    // failure is only logged, so the jump to the top still happens.
                    motion.setAction(MotionEvent.ACTION_CANCEL);
                    mListView.onTouchEvent(motion);
                    motion.recycle();
                } catch (Exception e) {
                    logger.error(Log.getStackTraceString(e));
                }

                mListView.scrollToPosition(0);
                returnToTopBtn.setVisibility(View.GONE);
            }
        });

        // The first load starts only after every listener and the adapter are in place.
        getPresenter().onRefresh();
    }

    /**
     * Adds the navigation keyword when it is non-empty, before createPresenter reads this Intent.
     */
    @Override
    public Intent getIntent() {// 如果要在presenter的构造函数中用到intent中的参数，请在此重写该方法
        Intent intent = super.getIntent();

        if (isFromNav()) {
            String keyword = getStringByKey("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                intent.putExtra("keyword", keyword);
            }
        }
        return intent;
    }

    @NonNull
    @Override
    public SearchShopPresenter createPresenter() {
        // Passes the request id and referrer fields of the base class to the presenter.
        return new SearchShopPresenter(this, getIntent(), mRequestId, mRequestRefer, mPreRequestRefer);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        mLoadingInfoView.hide();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onFail(int requestId, ErrorInfo info) {
        mLoadingInfoView.hide();
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    @Override
    public void showNoNetwork(boolean isListEmpty) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setPullLoadEnable(false);
        if (!isListEmpty) {
            mLoadingInfoView.showError();
        } else {
            UiUtil.showToast(mContext, getString(R.string.no_net_work));
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void showNoData(boolean isListEmpty) {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setPullLoadEnable(false);
        if (!isListEmpty) {
            mLoadingInfoView.showEmptyDefault();
        } else {
            UiUtil.showToast(mContext, getString(R.string.network_exception_text));
        }
    }

    @Override
    public void showServerError(boolean isListEmpty) {
        if (!isListEmpty) {
            mLoadingInfoView.showNetworkErrorDefault();
        } else {
            UiUtil.showToast(mContext, getString(R.string.service_busy_text));
        }
    }

    @Override
    public void showLoading() {
        mLoadingInfoView.showLoadingDefault();
    }

    @Override
    public void showForbiddenMsg(String msg) {
        mLoadingInfoView.showMessage(msg);
    }

    @Override
    public void setListPullLoadEnable(boolean enable) {
        mListView.setPullLoadEnable(enable);
    }

    @Override
    public void startActivityWithIntent(Intent i) {
        startActivity(i);
    }
}
