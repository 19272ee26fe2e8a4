/*
 * Shows the products read from a scanned order QR code and their total count, and sends a delivery
 * confirmation for that order. onCreate rebuilds the order from the "order_data" bundle in the
 * launching intent, binds its product list to the adapter and sums the counts once. Tapping
 * confirm sends the request with message code 100 through uiHandler. Success sets RESULT_OK and
 * finishes; failure shows a retry toast and finishes without setting a result.
 */
package com.braravik.brand5.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.R;
import com.braravik.brand5.account.UserStore;
import com.braravik.brand5.adapter.ProductScanAdapter;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.bean.QrCodeOrderStatus;
import com.braravik.brand5.bean.QrOrderInfoResult.ResultEntity;
import com.braravik.brand5.bean.QrOrderInfoResult.ResultEntity.OrdersEntity;
import com.braravik.brand5.bean.UserInfo;
import com.braravik.brand5.dialog.TipDialog;
import com.braravik.brand5.stats.EventReporter;
import com.braravik.brand5.utils.UiUtil;
import com.braravik.brand5.utils.ValueParser;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.widget.IOSListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductQrCodeScanListActivity extends BaseActivity implements View.OnClickListener{
	private IOSListView listView;
	private TextView totalText;
	private TextView confirmButton;

	private ProductScanAdapter adapter;
	private ResultEntity order;
	private TipDialog progressDialog;

	/**
	 * Empty by default; setupAdapter replaces it with the order's own list when an order was
	 * passed in.
	 */
	private List<OrdersEntity> products = new ArrayList<OrdersEntity>();
	/**
	 * Summed once by computeTotal in onCreate and sent along with the confirm click event.
	 */
	private int totalCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//从二维码扫描的返回获取扫描结果
		Bundle extras = getIntent().getBundleExtra("order_data");
		if(extras != null){
			order = new ResultEntity();
			order.shopId = extras.getString("shop_id");
			order.shopName = extras.getString("shop_name");
			order.orderId = extras.getString("order_id");
			// The key is spelled exactly as the sender writes it; the list holds the scanned
			// product entries.
			order.orders = extras.getParcelableArrayList("prduct_datas");
		}

		setContentView(R.layout.activity_product_qrcode_membership);
		setTitle("验证结果");

		progressDialog = new TipDialog(this);
		listView = (IOSListView) findViewById(R.id.product_qrcode_vip_listview);
		totalText = (TextView) findViewById(R.id.product_qrcode_membership_total);
		confirmButton = (TextView) findViewById(R.id.product_qrcode_membership_confirm);

		this.listView.setFooterEnabled(false);
		this.listView.setHeaderEnabled(false);

		this.initActionBar();
		this.setupAdapter();
		// Runs after setupAdapter and after totalText is found, and reads order.orders, the same
		// list the adapter shows.
		this.computeTotal(order.orders);
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_product_qrcode_vip;
	}
	
	private void initActionBar(){
		confirmButton.setOnClickListener(this);
	}

	private void setupAdapter() {
		if(order != null){
			products = order.orders;
		}

		this.adapter = new ProductScanAdapter(this, products);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.product_qrcode_membership_confirm:
			this.submitConfirm();
			break;
		default:
			break;			
		}		
	}

	/**
	 * 依次计算商品数量，得到本次盘点的总的商品数
	 */
	private void computeTotal(List<OrdersEntity> products) {
		for(OrdersEntity item : products) {
			// ValueParser turns each count string into an int; counts "2" and "3" give a total of
			// 5 and the text 共5件商品.
			this.totalCount += ValueParser.parseInt(item.count);
		}
		totalText.setText("共" + this.totalCount + "件商品");
	}

	private void submitConfirm() {
		EventReporter.sendEvent(this.context, "click", "confirm", order.shopId, "", String.valueOf(this.totalCount));
		progressDialog.setMessage("确认中...");
		progressDialog.show();
		// Stays disabled until a reply arrives so the confirmation is not sent twice; both reply
		// handlers enable it again.
		confirmButton.setEnabled(false);

		UserInfo userSession = UserStore.loadLoginUser(this.context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("plain", "true");
		params.put("appid", "YOUR_APP_ID");
		// Confirm sends the seller id and its wduss, while the list request uses userId and wduss.
		params.put("userID", userSession.sellerId);
		params.put("orderID", order.orderId);
		params.put("wduss", userSession.sellerWdUss);

		// MessageCallback hands the obtained message with code 100 back to uiHandler when the
		// request completes.
		ShopApi.getDeliveryStatus(this.context,
				new MessageCallback<QrCodeOrderStatus>(uiHandler.obtainMessage(100)), params);
	}

	@Override
	protected void onDataLoaded(int requestCode, Object data) {
		progressDialog.dismiss();
		confirmButton.setEnabled(true);
		// The reply data is not inspected; any success reports RESULT_OK to the caller.
		this.setResult(Activity.RESULT_OK);
		this.finish();
	}

	@Override
	protected void onError(int requestCode, ErrorInfo errorInfo) {
		progressDialog.dismiss();
		confirmButton.setEnabled(true);
		//没有网络，或者服务端不正常
		UiUtil.showToast(ProductQrCodeScanListActivity.this, "操作失败，请重试...");
		// Finishes without setResult, so the caller receives Android's default RESULT_CANCELED.
		this.finish();
	}

}
