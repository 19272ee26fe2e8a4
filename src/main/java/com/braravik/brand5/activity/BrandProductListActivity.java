/*
 * Lists every product of one brand: onCreate reads title and brandId from the intent and adds a
 * GridProductListFragment, which uses this activity as its provider for both the request
 * parameters and the request itself. The fragment receives this page's referUrl in its arguments.
 */
package com.braravik.brand5.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.braravik.brand5.R;
import com.braravik.brand5.fragment.GridProductListFragment;
import com.braravik.brand5.api.ShopApi;
import com.braravik.brand5.base.MessageCallback;
import com.braravik.brand5.bean.SearchBrandResult;
import com.braravik.brand5.listener.BrandProductListener;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌下的全部商品列表
 */
public class BrandProductListActivity extends BaseActivity implements BrandProductListener {
	public static Logger2 log = LoggerFactory.getLogger(BrandProductListActivity.class.getSimpleName());
	// 品牌的id
	private String brandId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_products);

		String title = getIntent().getStringExtra("title");
		brandId = getIntent().getStringExtra("brandId");

		// Without both extras the page keeps its default title and no fragment is added, so it
		// stays empty.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(brandId)) {
			log.error("failed to load data for brand, title and brandId are required!");
			return;
		}

		setTitle(title);

		GridProductListFragment fragment = new GridProductListFragment();
		fragment.setProvider(this);

		Bundle bundle = new Bundle();
		bundle.putString("refer", referUrl);
		fragment.setArguments(bundle);

		getSupportFragmentManager().beginTransaction().add(R.id.id_brand_product_list_container, fragment).commit();
	}

	@Override
	public Map<String, String> getParams(int pageIndex) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("brandId", brandId);
		return params;
	}

	@Override
	public String createRequest(Context context, Map<String, String> params, Message callback) {
		// Wraps the caller's Message in a MessageCallback typed for SearchBrandResult and returns
		// whatever ShopApi.listBrandItems returns.
		return ShopApi.listBrandItems(context, new MessageCallback<SearchBrandResult>(callback), params);
	}

	@Override
	public void onResponse(int callerId, Object data) {
	}
}
