/*
 * Asks categoryGoods.do for one page of a category's products. The JSON answer is read by the
 * shared page reader, which also keeps this request's params on the ProductPage it returns.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import com.braravik.brand5.model.ProductPage;

import java.util.Map;

/** A page of a category's products (categoryId, categoryType, sortKey, filters, page); a ProductPage. */
public class CategoryGoodsRequest extends ApiRequest {

	public CategoryGoodsRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "categoryGoods.do";
	}

	@Override
	protected ProductPage parse(Object result) throws Exception {
		return Parsers.page(result, params);
	}
}
