/*
 * Turns a product-page JSON object into a ProductPage. Every request here that returns such a page
 * shares it.
 */
package com.braravik.brand5.api;

import com.alibaba.fastjson.JSON;
import com.braravik.brand5.model.FilterData;
import com.braravik.brand5.model.Product;
import com.braravik.brand5.model.ProductPage;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** Reads the API's product pages: {"products":[...],"hasMore":bool,"type":n,"filterData":{...}}. */
final class Parsers {

	static ProductPage page(Object result, Map params) {
		ProductPage page = new ProductPage();
		// params are set even when the answer is not a JSON object, so an empty page still records
		// what was asked for.
		page.params = params;
		if (result instanceof JSONObject) {
			JSONObject json = (JSONObject) result;
			List<Product> products = JSON.parseArray(String.valueOf(json.optJSONArray("products")), Product.class);
			page.addAll(products);
			// The opt getters never throw: a missing hasMore reads as false and a missing type as
			// 0.
			page.hasMore = json.optBoolean("hasMore");
			page.type = json.optInt("type");
			JSONObject filter = json.optJSONObject("filterData");
			// Without filterData the page's filterData is left untouched.
			if (filter != null) {
				page.filterData = JSON.parseObject(filter.toString(), FilterData.class);
			}
		}
		return page;
	}
}
