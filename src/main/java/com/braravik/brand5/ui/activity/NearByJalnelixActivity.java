/*
 * Lists nearby shops page by page and opens a shop's detail screen when a row is tapped. Requests
 * go through NearbyJalnelixPresenter.loadNearby, and replies come back through the SearchBaseView
 * callbacks onSuccess and onFail. Code 100 is a refresh that restarts at page 0 and clears the
 * list when rows arrive; code 101 appends the next page. pageIndex and requestCode are the state
 * these paths share. A back-to-top button appears once the list has scrolled a few rows down.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.braravik.brand5.R;
import com.braravik.brand5.bean.NearByJalnelixResult;
import com.braravik.brand5.bean.Shop;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.adapter.NearByShopAdapter;
import com.braravik.brand5.ui.presenter.NearbyJalnelixPresenter;
import com.braravik.brand5.ui.view.SearchBaseView;
import com.braravik.brand5.utils.ListUtils;
import com.braravik.brand5.utils.LogHolder;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.listener.OnLoadMoreListener;
import com.jalnelix.ui.listener.OnRefreshListener;
import com.jalnelix.ui.ptr.OnItemClickListener;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class NearByJalnelixActivity extends MvpToolbarActivity<SearchBaseView, NearbyJalnelixPresenter>
		implements SearchBaseView, RefreshListener, OnRefreshListener, OnLoadMoreListener {
	public static Logger2 logger = LogHolder.getLogger();
	WdSimpleRecyclerView listView;
	private NearByShopAdapter adapter;
	/**
	 * Zero-based page to request next; a refresh resets it to 0 and each accepted reply advances
	 * it.
	 */
	private int pageIndex;
	/**
	 * Code of the latest request. Responses carrying any other code are dropped in onSuccess.
	 */
	private int requestCode;
	private LoadingInfoView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("身边美食");
		setContentView(R.layout.activity_nearby_jalnelix);
		listView = (WdSimpleRecyclerView) findViewById(R.id.nearby_jalnelix_listview);
		loadingView = (LoadingInfoView) findViewById(R.id.loading_view);
		loadingView.setRefreshListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLoadMoreListener(this);
		listView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new NearByShopAdapter(mContext);
		listView.setAdapter(adapter);
		/*
		 * list item click listener
		 */
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView parent, RecyclerView.ViewHolder viewHolder, int position) {
				Shop shopInfo = (Shop) adapter.getItem(position);
				// The presenter builds the intent from mRequestRefer and mRequestId, the id
				// returned by the last loadNearby call.
				Intent intent = getPresenter().newIntent(mContext, ShopDetailActivity.class, mRequestRefer, mRequestId);
				intent.putExtra("jump_key_shop_id", shopInfo.shopId);
				startActivity(intent);
			}
		});

		final View backToTopButton = this.findViewById(R.id.btn_back_to_top);
		backToTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					//feed a down/cancel pair to the list to stop its scrolling
					MotionEvent ev = MotionEvent.obtain(
							System.currentTimeMillis(),
							System.currentTimeMillis(), 
							MotionEvent.ACTION_DOWN, 1.0f, 1.0f, 0);
					listView.onTouchEvent(ev);
					ev.setAction(MotionEvent.ACTION_CANCEL);
					listView.onTouchEvent(ev);
					// The event is recycled once both actions have been delivered;
					// scrollToPosition then jumps to the top.
					ev.recycle();
				} catch(Exception e) {
					logger.error(Log.getStackTraceString(e));
				}
				listView.scrollToPosition(0);
				backToTopButton.setVisibility(View.GONE);
			}
		});
		listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				LinearLayoutManager layout = (LinearLayoutManager) listView.getLayoutManager();
				// Index 3 is the fourth row: once it or a later row is the first visible one the
				// button shows, and above that it hides.
				if(layout.findFirstVisibleItemPosition() >= 3) {
					backToTopButton.setVisibility(View.VISIBLE);
				} else {
					backToTopButton.setVisibility(View.GONE);
				}
			}
		});
		refresh();
	}

	@NonNull
	@Override
	public NearbyJalnelixPresenter createPresenter() {
		return new NearbyJalnelixPresenter(this);
	}

	public void loadPage(int requestCode) {
		// Without a network no request is sent and requestCode keeps its previous value.
		if (!UiUtil.isNetworkAvailable(mContext)) {
			 initActionBar();
			 return;
		}
		// The full loading view is used only for an empty list; rows already shown stay in place
		// while the request runs.
		if(adapter.getItemCount() == 0) {
			loadingView.showLoadingDefault();
		}
		// Stored before sending so that onSuccess can tell this response from one sent with the
		// other code.
		this.requestCode = requestCode;
		//100 is a refresh, which starts again from the first page
		if(100
				== this.requestCode) {
			pageIndex = 0;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Example: a refresh sends page=0 and pageSize=10, and after its reply a load more sends
		// page=1.
		params.put("pageSize", "10");
		params.put("page", pageIndex + "");
		// refer is added only when a previous refer exists.
		if(!TextUtils.isEmpty(this.mPreRequestRefer)) {
			params.put("refer", this.mPreRequestRefer);
		}
		// The returned id is kept in mRequestId and later passed into the detail intent.
		this.mRequestId = getPresenter().loadNearby(this.requestCode, params);
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		// Example: a reply to a load more (101) that arrives after a refresh (100) was sent is
		// dropped here, so it is not appended to the fresh list.
		if(requestCode != this.requestCode) {
			 logger.warn("request expires, last request code="
                     + this.requestCode + ", ignore");
             return;
		}
		loadingView.hide();
		listView.stopRefresh();
		listView.stopLoadMore();
		NearByJalnelixResult response = (NearByJalnelixResult) data;
		// An empty page turns off load more through showEmptyState, and rows already shown are
		// kept.
		if(ListUtils.isEmpty(response.shopList)) {
			showEmptyState();
		} else {
			if(100 == requestCode) {
				adapter.clearItems();
			}
			adapter.addItems(response.shopList);
			// hasMore decides whether pulling up can ask for another page.
			listView.setPullLoadEnable(response.hasMore);
		}
		// Advances even after an empty page, so the next load more asks for the page after it.
		++pageIndex;
	}

	@Override
	public void onFail(int requestCode, ErrorInfo errorInfo) {
		loadingView.hide();
		listView.stopLoadMore();
		listView.stopRefresh();
		// Code 11 takes the same no-network path as a failed network check in loadPage.
		if(errorInfo.getErrorCode() == 11) {
			 initActionBar();
		} else {
			showRequestError(errorInfo);
		}
	}

	public void refresh() {
		this.loadPage(100);
	}

	public void loadMore() {
		this.loadPage(101);
	}

	@Override
	public void onRefresh() {
		refresh();
	}

	@Override
	public void onLoadMore() {
		loadMore();
	}

	/**
	 * request failed due to invalid network
	 */
	private void initActionBar() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
		// An empty list shows the loading view's error state; a list with rows keeps them and
		// shows a toast instead.
		if(adapter.getItemCount() == 0) {
			loadingView.showError();
		} else {
			UiUtil.showToast(mContext, getString(R.string.no_network));
		}
	}

	/**
	 * request failed due to server error returned
	 */
	private void showRequestError(ErrorInfo errorInfo) {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
		//error codes above 10000 come with a message to show
		if(errorInfo.getErrorCode() > 10000) {
			loadingView.showMessage(errorInfo.getErrorMessage());
		} else if(adapter.getItemCount() == 0) {
			loadingView.showNetworkErrorDefault();
		} else {
			UiUtil.showToast(mContext, getString(R.string.net_connect_fail));
		}
	}

	private void showEmptyState() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
		// An empty list gets the empty view; when rows are already shown, a no-more toast appears
		// instead.
		if(adapter.getItemCount() == 0) {
			loadingView.showEmptyDefault();
		} else {
			UiUtil.showToast(mContext, getString(R.string.no_more));
		}
	}
}
