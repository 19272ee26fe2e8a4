/*
 * Runs two QR order lookups under ServerUrls.JRBJ_URL. Each builds its RequestBuilder chain
 * directly instead of going through BaseApi, so it can set both a timeout of 1 and request type 3.
 * Each method returns the query path from UrlBuilder.buildQueryPath for the same url and params.
 */
package com.braravik.brand5.api;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.braravik.brand5.bean.OrderQrCodeResult;
import com.braravik.brand5.bean.QrOrderInfoResult;
import com.braravik.brand5.config.ServerUrls;
import com.braravik.brand5.net.ResponseCallback;
import com.braravik.brand5.net.proxy.RequestBuilder;
import com.braravik.brand5.net.proxy.UrlBuilder;

import java.util.Map;

public class OrderQrApi {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String getOrderInfoByQr(Context context,
    		ResponseCallback<QrOrderInfoResult> cb,
                        Map<String, String> params) {
    	final String url = ServerUrls.JRBJ_URL + "/getOrderInfoByQR.do";
    	// Unlike BaseApi, params and the callback go straight to the builder with no empty or null
    	// check, so their handling is left to RequestBuilder.
    	new RequestBuilder(context).setUrl(url)
				.setParams(params)
				.setResponseClass(cb, QrOrderInfoResult.class)
				.setTimeout(1)
                .setRequestType(3)
                .getConfig()
                .execute();
		return UrlBuilder.buildQueryPath(url, params);
    }

    public static String listUndeliveriedOrders(Context context,
            ResponseCallback<OrderQrCodeResult> cb,
            Map<String, String> params) {
    	final String url = ServerUrls.JRBJ_URL + "/listUndeliveriedOrders.do";
    	// Same chain as getOrderInfoByQr; only the path and the OrderQrCodeResult class differ.
    	new RequestBuilder(context).setUrl(url)
				.setParams(params)
                .setResponseClass(cb, OrderQrCodeResult.class)
                .setTimeout(1)
                .setRequestType(3)
				.getConfig()
				.execute();
		return UrlBuilder.buildQueryPath(url, params);
    }
}
