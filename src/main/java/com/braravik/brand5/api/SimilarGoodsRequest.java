/*
 * Asks similarGoods.do for one page of products like a given one. The shared page reader turns the
 * answer into a ProductPage that keeps the request's params.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import com.braravik.brand5.model.ProductPage;

import java.util.Map;

/** A page of the products like one (productId, filters, page); a ProductPage. */
public class SimilarGoodsRequest extends ApiRequest {

	public SimilarGoodsRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "similarGoods.do";
	}

	@Override
	protected ProductPage parse(Object result) throws Exception {
		return Parsers.page(result, params);
	}
}
