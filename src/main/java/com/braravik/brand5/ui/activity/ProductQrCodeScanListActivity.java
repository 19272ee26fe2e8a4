/*
 * Lists the products returned by a QR-code check and lets the user confirm the whole order. For
 * navigation launches, getIntent adds navBundle under "order_data". The presenter is built from
 * that intent, supplies the adapter and reports totals through noData and updateProductTotalSum.
 * Submit shows a progress dialog, disables the button and asks the presenter to confirm. onSuccess
 * and onFail both remove the dialog and re-enable the button. Success returns RESULT_OK and closes
 * the screen; failure shows a retry toast.
 */
package com.braravik.brand5.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.braravik.brand5.R;
import com.braravik.brand5.dialog.TipDialog;
import com.braravik.brand5.mvp.MvpToolbarActivity;
import com.braravik.brand5.ui.presenter.ProductQrCodeScanPresenter;
import com.braravik.brand5.ui.view.CartCountView;
import com.braravik.brand5.utils.UiUtil;
import com.fenvolin.net.response.ErrorInfo;
import com.jalnelix.ui.ptr.WdSimpleRecyclerView;

/**
 * 二维码验证结果的列表
 */
public class ProductQrCodeScanListActivity extends MvpToolbarActivity<CartCountView,ProductQrCodeScanPresenter>
		implements View.OnClickListener, CartCountView {

	private WdSimpleRecyclerView mProductListView;
	private TextView mTvProductSubmit;
	private TextView mTvProductAllSum;

	/**
	 * dialog id
	 */
	private static final int DIALOG_PROGERSS = 1;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_qr_code_scan_list);
		setTitle("验证结果");

		mProductListView = (WdSimpleRecyclerView)findViewById(R.id.product_recycler_view);
		mTvProductAllSum = (TextView) findViewById(R.id.tv_product_all_sum);
		mTvProductSubmit = (TextView) findViewById(R.id.tv_product_submit);

		registerListener();

		mProductListView.setLayoutManager(new LinearLayoutManager(this));
		mProductListView.setAdapter(getPresenter().getAdapter());
	}

	@Override
	public Intent getIntent() {
		Intent intent = super.getIntent();
		if (isFromNav()) {
			// The whole navigation bundle is attached, and the presenter reads it from the
			// "order_data" extra.
			intent.putExtra("order_data", navBundle);
		}
		return intent;
	}

	@NonNull
	@Override
	public ProductQrCodeScanPresenter createPresenter() {
		return new ProductQrCodeScanPresenter(this,getIntent());
	}

	/**
	 * 注册事件
	 */
	private void registerListener() {
		// 监听提交
		mTvProductSubmit.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The submit button is the only view registered with this listener.
		case R.id.tv_product_submit:
			// 完成交易
			completeProductDeal();
			break;
		}
	}

	/**
	 * 完成交易
	 */
	private void completeProductDeal() {
		// 提示消息
		showDialog(DIALOG_PROGERSS);
		// 点击拒绝点击事件
		mTvProductSubmit.setEnabled(false);

		// The button stays disabled until the presenter calls onSuccess or onFail, so a second
		// confirm cannot start while one is pending.
		getPresenter().confirmOrder();
	}

	@Override
	protected int getCustomerActionBarView() {
		return R.layout.view_actionbar_just_title;
	}

	@Override
	public void onSuccess(int next, Object old) {
		// 隐藏Dialog
		removeDialog(DIALOG_PROGERSS);
		mTvProductSubmit.setEnabled(true);

		// RESULT_OK tells the calling screen that the order was confirmed.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onFail(int next, ErrorInfo error) {
		removeDialog(DIALOG_PROGERSS);
		mTvProductSubmit.setEnabled(true);
		UiUtil.showToast(this,"操作失败，请重试...");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// showDialog creates this once and caches it, and removeDialog in the callbacks drops the
		// cached copy, so each confirm builds a fresh dialog.
		case DIALOG_PROGERSS: {
			dialog = new TipDialog(this);
			((TipDialog) dialog).setMessage("确认中...");
			break;
		}
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}

	@Override
	public void noData() {
		// 设置GONE
		findViewById(R.id.title_layout).setVisibility(View.GONE);
	}

	@Override
	public void updateProductTotalSum(int count) {
		// Shown again in case noData hid the row earlier. A count of 3 puts "共3" in front of the
		// fixed suffix.
		findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
		// 设置总件数
		mTvProductAllSum.setText("共" + count + "\u4ef6\u5546\u54c1");
	}
}
