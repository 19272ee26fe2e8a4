/*
 * Bridges a web page's WeChat pay request to a native pay handler and sends the result back to the
 * page. handlePayResult URL-decodes the page's json and cburl values and reads the signed order
 * fields from the json's "channel" object. It stores a callback URL with notifyToken appended and
 * passes the order fields to the handler. register must run before payment so that the receiver
 * sees the result broadcast. The receiver then calls loadCallbackUrl on success, or showPayFailed
 * on error or cancel. The action, result key and codes are static and shared with
 * WXPayResultReceiver, so the latest helper built with a non-null handler sets them for every
 * receiver.
 */
package com.fenvolin.jsbridge.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvolin.jsbridge.view.WDWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

public class WXPayHelper {

	/**
	 * These are static so the receiver can read them without a helper reference. The codes start
	 * at Integer.MAX_VALUE, and getIntExtra falls back to -1, so before a handler sets them no
	 * result matches any branch.
	 */
	static String payAction = "";
	static String resultKey = "";
	static int successCode = Integer.MAX_VALUE;
	static int errorCode = Integer.MAX_VALUE;
	static int cancelCode = Integer.MAX_VALUE;

	private WDWebViewAction.OnWXPayHandler payHandler;

	private String callbackUrl;

	/**
	 * Each helper owns one receiver that points back to it, so the callbacks use this instance's
	 * web view and callback URL.
	 */
	private WXPayResultReceiver receiver = new WXPayResultReceiver(this);
	private Context context;
	private WDWebView webView;

	private WXPayHelper(Context context, WDWebView webView, WDWebViewAction.OnWXPayHandler payHandler) {
		this.context = context;
        this.webView = webView;
		this.payHandler = payHandler;
		if (payHandler != null) {
			WXPayHelper.payAction = payHandler.getAction();
			WXPayHelper.resultKey = payHandler.getResultKey();
			WXPayHelper.successCode = payHandler.getSuccessCode();
			WXPayHelper.errorCode = payHandler.getErrorCode();
			WXPayHelper.cancelCode = payHandler.getCancelCode();
		}
	}

	public static WXPayHelper create(Context context, WDWebView webView, WDWebViewAction.OnWXPayHandler payHandler) {
		return new WXPayHelper(context, webView, payHandler);
	}

	/**
	 * The filter reads payAction when this runs, so it must follow creation with a handler. Only
	 * senders holding the named permission can deliver to the receiver.
	 */
	public void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(payAction);
		filter.addCategory("android.intent.category.DEFAULT");
		context.registerReceiver(receiver, filter, "com.fenvolin.jsbridge.WXPay_Permission", null);
	}

	public void unregister() {
		context.unregisterReceiver(receiver);
	}

	/**
	 * callbackUrl stays null until handlePayResult reaches the point where it builds the URL.
	 */
	final void loadCallbackUrl() {
	try {
        if (webView != null) {
            webView.loadUrl(callbackUrl);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
	}

	final void showPayFailed() {
		Toast.makeText(context, "微信支付失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 处理微信支付请求
	 */
	public boolean handlePayResult(Map<String, String> queryMap) {
		if (queryMap == null) {
			return false;
		}
		String json = null;
		String url;
		try {
            json = URLDecoder.decode(queryMap.get("json"), "UTF-8");
            url = URLDecoder.decode(queryMap.get("cburl"), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			url = null;
		}
		if (json == null || TextUtils.isEmpty(url)) {
			return false;
		}
		try {
			JSONObject payInfo = new JSONObject(json);
			// A missing key in the JSON makes these getters throw. The catch below turns that into
			// a false return without calling the handler.
			JSONObject channel = payInfo.getJSONObject("channel");
			String appId = channel.getString("appid");
			String partnerId = channel.getString("partnerid");
			String prepayId = channel.getString("prepayid");
			String nonceStr = channel.getString("noncestr");
			String timestamp = channel.getString("timestamp");
			String packageStr = channel.getString("package");
			String sign = channel.getString("sign");
            //设置微信回调地址
            String notifyToken = payInfo.getString("notify_token");
            callbackUrl = WebUtils.appendQuery(url, "notifyToken" + "=" + notifyToken);

			// 发起微信支付
			if (payHandler != null) {
				// The handler's own return value becomes the result. Without a handler the method
				// returns false even though callbackUrl is set.
				return payHandler.onWXPay(appId, partnerId, prepayId,
						nonceStr, timestamp, packageStr, sign);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
