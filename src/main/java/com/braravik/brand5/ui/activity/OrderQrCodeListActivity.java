/*
 * Shows the orders that can be received by QR code in a pull-to-refresh list, with the presenter
 * doing all network work and owning the list's adapter. onCreate wires refresh, error-view retry
 * and item clicks to the presenter, then starts the first request. The presenter reports back
 * through the view callbacks. The success and failure callbacks end the refresh spinner, showData
 * toggles the empty view, and the error callbacks choose between the full error view and a toast.
 * Paging is switched off, so only a refresh reloads the list.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.bean.OrderQrCodeResult;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.OrderQrCodePresenter;
import com.braravik.brand5.ui.view.OrderQrCodeView;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.lib.log.Logger2;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;

/**
 * 二维码收货页面
 */
public class OrderQrCodeListActivity extends MvpToolbarActivity<OrderQrCodeView, OrderQrCodePresenter>
        implements OrderQrCodeView{

	private static Logger2 logger = LogHolder.getLogger();

	private LoadingInfoView mLoadingInfoView;

	/**
	 * Passed to the presenter as the identifier of the order-list request.
	 */
	private static final int MESSAGE_QRCODE_ORDER_LIST = 100;

	private WdSimpleRecyclerView mListView;
	private View emptyView;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_qrcode_list);

		// 设置标题
		setTitle("二维码收货");
		mListView = (WdSimpleRecyclerView) findViewById(R.id.order_list_view);
		emptyView = findViewById(R.id.order_empty_view);
		mLoadingInfoView = (LoadingInfoView) findViewById(R.id.loading_info);

		// Paging is off from the start. The presenter listens for both pull-to-refresh and the
		// error view's retry, so both paths reload the whole list through the same object.
		mListView.setLoadMoreEnabled(false);
		// 下拉刷新
		mListView.setOnRefreshListener(getPresenter());
		// 设置刷新ErrorView事件监听
		mLoadingInfoView.setRefreshListener(getPresenter());
		// 设置Adapter
		mListView.setLayoutManager(new LinearLayoutManager(this));
		// The presenter owns the adapter, so the rows shown are whatever the presenter puts into
		// it.
		mListView.setAdapter(getPresenter().getAdapter());
		mListView.setOnItemClickListener(getPresenter());
		// Runs after the adapter and listeners are attached, so the first results and errors have
		// a list and callbacks to reach.
		loadOrderData();
	}

	private void loadOrderData() {
		// 联网操作
		getPresenter().requestOrderList(MESSAGE_QRCODE_ORDER_LIST);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@NonNull
	@Override
	public OrderQrCodePresenter createPresenter() {
		return new OrderQrCodePresenter(this);
	}

	@Override
	public void loadDataSuccess() {
		// 隐藏ErrorInfoView
		hideLoadingInfoView();
		// 隐藏更新框
		mListView.onRefreshComplete();
	}

	@Override
	public void loadDataFail() {
		// 隐藏更新框
		mListView.onRefreshComplete();
		// Ends any load-more state too, so the list is left idle whichever spinner was running.
		mListView.onLoadMoreComplete();
	}

	/**
	 * 隐藏LoadingInfoView
	 */
	private void hideLoadingInfoView() {
		mLoadingInfoView.hide();
	}

	@Override
	public void showNoNetwork(boolean hasError, boolean needToast) {//有错误显示页面没有网络
		// 隐藏更新框
		mListView.onRefreshComplete();
		// With hasError the full error view replaces the content and paging stays disabled.
		// Otherwise only a toast can appear and the list is left as it is.
		mListView.onLoadMoreComplete();

		// 如果上报错误
		if (hasError) {
			// 设置不分页
			mListView.setLoadMoreEnabled(false);
			// 显示错误信息框
			mLoadingInfoView.showError();

		} else {
			if (!needToast) {
				UiUtil.showToast(mContext, getString(R.string.no_network_error));
			}
		}
	}

	@Override
	public void showData(boolean isHaveData, OrderQrCodeResult data) {
		// 有数据时隐藏空视图
		if (isHaveData) {
			// Only the flag decides visibility here; the data argument is not read by this method.
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showNoNetwork(String error) {
		// Toasts only while the full error view is hidden, so one failure never produces both the
		// error page and a toast.
		if (!mLoadingInfoView.isShowing()) {
			UiUtil.showToast(mContext, getString(R.string.no_network_error));
		}
	}

	@Override
	public void showServerError(String error) {
		if (!mLoadingInfoView.isShowing()) {
			UiUtil.showToast(mContext, getString(R.string.server_error));
		}
	}

	@Override
	public void startActivityWithIntent(Intent intent) {
		// Lets the presenter open other screens, such as after an item click, through the view
		// interface.
		startActivity(intent);
	}
}
