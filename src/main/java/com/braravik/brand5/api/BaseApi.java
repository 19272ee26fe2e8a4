/*
 * Shared helpers that configure a RequestBuilder from a URL, optional params and an optional
 * callback, and start it with getConfig().execute(). Each helper then returns
 * UrlBuilder.buildQueryPath(url, params). request and requestWithType decode the reply into a
 * plain Class, while requestTyped takes a fastjson TypeReference for generic results such as
 * lists.
 */
package com.braravik.brand5.api;

import android.content.Context;

import com.alibaba.fastjson.TypeReference;
import com.android.internal.util.Predicate;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.net.proxy.RequestBuilder;
import com.braravik.brand5.net.proxy.UrlBuilder;
import com.braravik.brand5.utils.ListUtils;

import java.util.Map;

public class BaseApi {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	protected static <T> String request(Context context, final String url,
			Map<String, String> params, ResponseCallback<T> cb,
			Class<T> clazz) {
		// The int argument is fixed at 0, and requestWithType feeds it to setTimeout.
		return requestWithType(context, url, params, cb, clazz, 0);
	}

	protected static <T> String requestWithType(Context conext, final String url,
			Map<String, String> params, ResponseCallback<T> cb,
			Class<T> clazz, int requestType) {
		// Despite its name, requestType goes to setTimeout; setRequestType is never called here.
		RequestBuilder builder = new RequestBuilder(conext).setUrl(url)
				.setTimeout(requestType);

		// Params are attached only when ListUtils.isEmpty reports them non-empty, yet the same map
		// still reaches buildQueryPath below.
		if (!ListUtils.isEmpty(params)) {
			builder.setParams(params);
		}

		if (cb != null) {
			builder.setResponseClass(cb, clazz);
		}

		builder.getConfig().execute();
		return UrlBuilder.buildQueryPath(url, params);
	}

	protected static <T> String requestTyped(Context conext, final String url,
			Map<String, String> params, ResponseCallback<T> cb,
			TypeReference<T> type) {
		// This path makes no setTimeout call, unlike requestWithType, which always makes one.
		RequestBuilder builder = new RequestBuilder(conext).setUrl(url);

		if (!ListUtils.isEmpty(params)) {
			builder.setParams(params);
		}

		if (cb != null) {
			builder.setResponseType(cb, type);
		}

		builder.getConfig().execute();
		return UrlBuilder.buildQueryPath(url, params);
	}
}
