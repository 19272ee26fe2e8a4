package com.braravik.brand5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.braravik.brand5.R;
import com.braravik.brand5.adapter.JalnelixListAdapter;
import com.braravik.brand5.model.ShopInfo;
import com.braravik.brand5.net.JalnelixListRequest;
import com.braravik.brand5.net.JalnelixListResponse;
import com.braravik.brand5.util.AppUtils;
import com.braravik.brand5.util.CollectionUtils;
import com.braravik.brand5.view.LoadListener;
import com.braravik.brand5.view.LoadingInfoView;
import com.fenvolin.net.error.ErrorInfo;
import com.fenvolin.lib.log.Logger;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.widget.IOSListView;
import com.fenvolin.widget.PullToRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists nearby shops page by page. Request code 100 reloads from the first page and 101 appends
 * the next page.
 */
public class NearByJalnelixActivity extends BaseActivity implements LoadListener,PullToRefreshListener{
	public static Logger logger = LoggerFactory.getLogger(NearByJalnelixActivity.class);
	IOSListView listView;
	private JalnelixListAdapter adapter;
	/**
	 * Zero-based page sent as "page". It is reset to 0 on refresh and advanced after every
	 * accepted response, including an empty one.
	 */
	private int pageIndex;
	/**
	 * Code of the latest request. Responses carrying any other code are dropped in onDataLoaded.
	 */
	private int requestCode;
	private LoadingInfoView loadingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("身边美食");
		setContentView(R.layout.activity_nearby_jalnelix);
		listView = (IOSListView) findViewById(R.id.nearby_jalnelix_listview);
		loadingView = (LoadingInfoView) findViewById(R.id.loading_view);
		loadingView.setLoadListener(this);
		listView.setPullToRefreshListener(this);
		
		adapter = new JalnelixListAdapter(context);
		listView.setAdapter(adapter);

		/*
		 * listview item click listener
		 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShopInfo shopInfo = (ShopInfo) parent.getAdapter().getItem(position);
				Intent intent = createIntent(com.braravik.brand5.activity.ShopDetailActivity.class);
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
					ev.recycle();
				} catch(Exception e) {
					logger.error(Log.getStackTraceString(e));
				}
				listView.setSelection(0);
				backToTopButton.setVisibility(View.GONE);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The button shows once the first visible row is position 3 or later, that is,
				// after scrolling past three rows.
				if(listView.getFirstVisiblePosition() >= 3) {
					backToTopButton.setVisibility(View.VISIBLE);
				} else {
					backToTopButton.setVisibility(View.GONE);
				}
			}
		});
		
		refresh();
	}
	
	public void loadPage(int requestCode) {
		// Without network no request is sent, and requestCode keeps its previous value.
		if (!AppUtils.isNetworkAvailable(this.context)) {
			 initActionBar();
			 return;
		}
		
		// The full loading view only covers an empty list; later pages load under the rows already
		// shown.
		if(adapter.getCount() == 0) {
			loadingView.showLoading();
		}
		// Stored before sending so that onDataLoaded can tell this response from one sent with the
		// other code.
		this.requestCode = requestCode;
		//100 is a refresh, which starts again from the first page
		if(100
				== this.requestCode) {
			pageIndex = 0;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "10");
		params.put("page", pageIndex + "");
		if(!TextUtils.isEmpty(this.referUrl)) {
			params.put("refer", this.referUrl);
		}
		Message handlerMsg = uiHandler.obtainMessage(this.requestCode);
		JalnelixListRequest request = new JalnelixListRequest(this.context, params, handlerMsg);
		request.execute();
		this.pageReferUrl = request.getRefer();
	}

	@Override
	protected void onDataLoaded(int requestCode, Object data) {
		// For example, if a refresh (100) is pending when load more (101) is issued, the refresh
		// reply is ignored.
		if(requestCode != this.requestCode) {
			 logger.warn("request expires, last request code="
                     + this.requestCode + ", ignore");
             return;
		}
		
		loadingView.hide();
		listView.stopRefresh();
		listView.stopLoadMore();
		
		JalnelixListResponse response = (JalnelixListResponse) data;
		// An empty page ends loading: pull-to-load is turned off and either the empty view or a
		// "no more" toast is shown.
		if(CollectionUtils.isEmpty(response.items)) {
			showEmptyState();
		} else {
			// A refresh replaces the rows, while load more appends to them.
			if(100 == requestCode) {
				adapter.clear();
			}
			adapter.addData(response.items);
			listView.setPullLoadEnable(response.hasMore);
		}
		
		++pageIndex;
	}

	@Override
	protected void onError(int requestCode, ErrorInfo errorInfo) {
		loadingView.hide();
		listView.stopLoadMore();
		listView.stopRefresh();
		
		// Code 11 takes the same no-network path as the offline check in loadPage.
		if(errorInfo.getCode() == 11) {
			 initActionBar();
		} else {
			showRequestError(errorInfo);
		}
	}

	@Override
	public void refresh() {
		this.loadPage(100);
	}

	@Override
	public void loadMore() {
		this.loadPage(101);
	}
	
	/**
	 * request failed due to invalid network
	 */
	private void initActionBar() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
		if(adapter.getCount() == 0) {
			loadingView.showNoNetwork();
		} else {
			AppUtils.showToast(context, getString(R.string.no_network));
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
		if(errorInfo.getCode() > 10000) {
			loadingView.showErrorMessage(errorInfo.getMessage());
		} else if(adapter.getCount() == 0) {
			loadingView.showRequestError();
		} else {
			AppUtils.showToast(context, getString(R.string.net_connect_fail));
		}
	}
	
	private void showEmptyState() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
		
		// The empty view only replaces an empty list; with rows present a toast is shown instead.
		if(adapter.getCount() == 0) {
			loadingView.showEmpty();
		} else {
			AppUtils.showToast(context, getString(R.string.no_more));
		}
	}
}
