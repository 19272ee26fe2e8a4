/*
 * Shows the signed-in user's undelivered QR-code orders as a list, and opens a full-size QR view
 * for a tapped row. onCreate wires up the list, the loading view and the adapter, then sends the
 * list request through initActionBar. The reply goes to uiHandler as a message with code 100,
 * which is the code onDataLoaded looks for. Pull-to-refresh and the loading view's retry both come
 * back through onRefresh, which checks the network before sending the same request again. The
 * refreshing flag decides whether handleNoNetwork shows a toast when the list already has rows.
 */
package com.braravik.brand5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.adapter.OrderQrCodeAdapter;
import com.braravik.brand5.api.OrderQrApi;
import com.braravik.brand5.bean.OrderQrCodeResult;
import com.braravik.brand5.bean.OrderQrCodeResult.ResultEntity.OrdersEntity;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.ui.activity.OrderQrCodeActivity;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.view.LoadingInfoView;
import com.braravik.brand5.view.RefreshListener;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;
import com.fenvolin.widget.IOSListView;
import com.fenvolin.widget.ListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码收货单列表界面
 *
 */
public class OrderQrCodeListActivity extends BaseActivity implements RefreshListener,ListViewListener{
	private static Logger2 logger = LoggerFactory.getLogger(OrderQrCodeListActivity.class.getSimpleName());

	private IOSListView listView;
	private LoadingInfoView loadingView;
	private View emptyView;
	OrderQrCodeAdapter adapter;

	/**
	 * True from an onResume that found a network until the next onRefresh that finds one; while it
	 * is true, handleNoNetwork shows no toast over a list that has rows.
	 */
	private boolean refreshing;
	
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_qrcode);
        setTitle("二维码收货");
        
        listView = (IOSListView) findViewById(R.id.my_order_qrcode_listview);
        emptyView = findViewById(R.id.myorder_empty_layout);
        loadingView = (LoadingInfoView) findViewById(R.id.loading_view);
        
        // The footer stays off because onLoadMore does nothing; the whole list comes back in one
        // request.
        listView.setFooterEnabled(false);
        listView.setListViewListener(this);
        loadingView.setRefreshListener(this);
        // Starts empty so the view can be bound before the first reply arrives; onDataLoaded
        // replaces its data.
        this.adapter = new OrderQrCodeAdapter(this, new ArrayList<OrdersEntity>());
        
        this.listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position runs one ahead of the adapter data, so position 1 opens item
				// 0.
				OrdersEntity item = adapter.getData().get(position-1);
				//点击统计
				if(item != null){
					EventReporter.reportEventWithLabel(context, "click", "bigrecode",item.id);
					String qrcode  = item.qrcode;
					Intent detailIntent = new Intent(OrderQrCodeListActivity.this, OrderQrCodeActivity.class);
					// OrderQrCodeActivity reads these three extras and asks to finish when qrcode
					// is empty.
					detailIntent.putExtra("qrcode", qrcode);
					detailIntent.putExtra("shop_name", item.shopName);
					detailIntent.putExtra("amount", item.amount);
					OrderQrCodeListActivity.this.startActivity(detailIntent);
				}				
			}

		});
        
        // Sends the first list request; initActionBar builds the parameters and posts the reply to
        // uiHandler.
        initActionBar();
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Only checks the network here; the list itself is loaded in onCreate and again on each
		// refresh.
		if(!UiUtil.isNetworkAvailable(context)) {
			handleNoNetwork();
		} else {
			refreshing = true;
		}
	}

	private void initActionBar() {		
		//发送二维码收货单list请求
		Map<String, String> params = new HashMap<String, String>();
		UserInfo userSession = UserStore.loadLoginUser(this.context);
		params.put("plain", "true");
		params.put("appid", "YOUR_APP_ID");
		params.put("userID", userSession.userId);
		params.put("wduss", userSession.wduss);

		// The message is obtained before the request and sent once, from whichever callback fires.
		final Message message = uiHandler.obtainMessage(100);
		OrderQrApi.listUndeliveriedOrders(this.context, new ResponseCallback<OrderQrCodeResult>() {
			@Override
			public void onSuccess(OrderQrCodeResult result) {
				// A null result or a null result body sends null, which onDataLoaded shows as the
				// empty view.
				message.obj = result == null || result.result == null ? null : result.result.orders;
				message.sendToTarget();
			}

			@Override
			public void onFailure(ErrorInfo errorInfo) {
				// On failure the ErrorInfo itself becomes the message object.
				message.obj = errorInfo;
				message.sendToTarget();
			}
		}, params);
		
	}
	/**
	 * 处理无网络的情况
	 */
	private void handleNoNetwork() {
		listView.finishRefresh();
		listView.finishLoadMore();
		// With nothing on screen, the loading view takes over with its network-error state; rows
		// already shown are kept, and at most a toast appears.
		if(adapter == null || adapter.getCount() == 0) {
			listView.setFooterEnabled(false);
			loadingView.showNetworkErrorDefault();
		} else {
			if(!refreshing) {
				UiUtil.showToast(context, getString(R.string.no_network));
			}
		}
	}


	@Override
	protected void onDataLoaded(int requestCode, Object data) {
		hideLoading();
		if (requestCode == 100) {
			this.listView.finishRefresh();
			// The object posted with code 100 on success is the orders list or null.
			List<OrdersEntity> orderlist = (List<OrdersEntity>)data;
			if(orderlist != null && orderlist.size() > 0){
				emptyView.setVisibility(View.GONE);
			}else{
				emptyView.setVisibility(View.VISIBLE);
			}
			adapter.setData(orderlist);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onError(int requestCode, ErrorInfo errorInfo) {
		this.listView.finishRefresh();
		this.listView.finishLoadMore();
		// Code 11 is handled as a network error, and no toast is shown while the loading view is
		// already up.
		if(errorInfo.getErrorCode() == 11) {
			logger.error("request failed, network error, code="+ errorInfo.getErrorCode());
			if(loadingView.isShowing()) return;
			
			UiUtil.showToast(context, getString(R.string.no_network));
		} else {
			logger.warn("request failed, server error returned");
			UiUtil.showToast(context, getString(R.string.net_connect_fail));
		}
	}

	@Override
	public void onRefresh() {
		if(!UiUtil.isNetworkAvailable(context)) {
			handleNoNetwork();
		} else {
			refreshing = false;
			initActionBar();
		}
		
	}

	@Override
	public void onLoadMore() {
		return;
	}

	private void hideLoading() {
		loadingView.hide();
	}
}
