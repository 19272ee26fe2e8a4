/*
 * Asks for one page of the user's favourites and reads it into a ProductPage through the shared
 * page reader. The endpoint's name is public, because it is also where the refer of these pages
 * begins.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import com.braravik.brand5.model.ProductPage;

import java.util.Map;

/**
 * A page of the user's favourite products (page, pageSize); a ProductPage. Its refer, and so the
 * refer of a detail page opened from the list, starts with FAVORITE_SOURCE.
 */
public class ProductListRequest extends ApiRequest {

	/**
	 * Serves as both the endpoint and the refer prefix, so changing it changes both.
	 */
	public static final String FAVORITE_SOURCE = "favoriteGoods.do";

	public ProductListRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return FAVORITE_SOURCE;
	}

	@Override
	protected ProductPage parse(Object result) throws Exception {
		return Parsers.page(result, params);
	}
}
