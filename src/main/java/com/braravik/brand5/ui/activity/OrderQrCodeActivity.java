/*
 * Shows one order's QR code as a large image, with its shop name and item count. onCreate reads
 * the qrcode, shop_name and amount extras from the launching intent. initActionBar then renders
 * the code string into a bitmap with ImageUtil.createQrCode and puts it in the image view.
 */
package com.braravik.brand5.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.braravik.brand5.R;
import com.braravik.brand5.utils.ImageUtil;
import com.fenvolin.lib.log.Logger2;

public class OrderQrCodeActivity extends ToolbarActivity {
	private static String TAG = OrderQrCodeActivity.class.getSimpleName();
	private String shopName;
	private String qrCode;
	private int amount;

	private ImageView qrImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		String orderCode = intent.getStringExtra("qrcode");
		
		// An empty or missing code is logged and the activity is asked to finish.
		if(TextUtils.isEmpty(orderCode)) {
			Logger2.getLogger(TAG).error("no order code content");
			this.finish();
		}

		this.shopName = intent.getStringExtra("shop_name");
		// A missing amount reads as 0, which passes the check below and shows 0件商品.
		this.amount = intent.getIntExtra("amount", 0);
		
		this.qrCode = orderCode;
		setContentView(R.layout.activity_order_qrcode);
		setTitle("查看二维码");
		qrImageView = (ImageView) findViewById(R.id.order_qrcode);
		
		// Must run after qrImageView is found, because it fills that view with the QR bitmap.
		this.initActionBar();
		
		TextView shopNameTextView = (TextView) this.findViewById(R.id.orderqrcode_shopname);
		shopNameTextView.setText(shopName);
		
		if(this.amount >= 0) {
			TextView amountTextView = (TextView) this.findViewById(R.id.orderqrcode_amount);
			amountTextView.setText(this.amount + "件商品");
		}
	}
	
	private void initActionBar() {
		Bitmap qrBitmap = ImageUtil.createQrCode(this.qrCode);
		qrImageView.setImageBitmap(qrBitmap);
	}
}
