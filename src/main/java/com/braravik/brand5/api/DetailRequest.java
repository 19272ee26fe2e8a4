/*
 * Fetches goodsDetail.do and maps the answer onto a BabyDetailInfo with fastjson, which matches
 * JSON field names to the class's fields.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.braravik.brand5.model.BabyDetailInfo;

import java.util.Map;

/** A product's detail (id); a BabyDetailInfo. */
public class DetailRequest extends ApiRequest {

	public DetailRequest(Context context, Map params, Message message) {
		super(context, params, message);
	}

	@Override
	public String getUrl() {
		return "goodsDetail.do";
	}

	@Override
	protected BabyDetailInfo parse(Object result) throws Exception {
		// String.valueOf hands fastjson the answer as JSON text.
		return JSON.parseObject(String.valueOf(result), BabyDetailInfo.class);
	}
}
