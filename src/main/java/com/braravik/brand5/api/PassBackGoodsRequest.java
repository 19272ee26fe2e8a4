/*
 * Asks passBackGoods.do for one page of a pass-back category's products. The answer is read into a
 * ProductPage by the shared page reader, which also keeps the request's params.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import com.braravik.brand5.model.ProductPage;

import java.util.Map;

/** A page of a pass-back category's products (passBackType 1); a ProductPage. */
public class PassBackGoodsRequest extends ApiRequest {

	public PassBackGoodsRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "passBackGoods.do";
	}

	@Override
	protected ProductPage parse(Object result) throws Exception {
		return Parsers.page(result, params);
	}
}
