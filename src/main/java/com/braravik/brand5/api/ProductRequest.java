/*
 * Asks themeGoods.do for one page of a theme's products. The answer is read into a ProductPage by
 * the shared page reader, whose type field carries the list style.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import com.braravik.brand5.model.ProductPage;

import java.util.Map;

/** A page of a theme's products (themeId, page, pageSize); a ProductPage whose type is the theme's list style. */
public class ProductRequest extends ApiRequest {

	public ProductRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "themeGoods.do";
	}

	@Override
	protected ProductPage parse(Object result) throws Exception {
		return Parsers.page(result, params);
	}
}
