/*
 * Sends a bridge call's result back to the page. If a ResultDispatcher was set, the data goes to
 * it. Otherwise complete builds {status:{code,msg},data} and runs Cambridge.onComplete(id, json)
 * in the WebView through a javascript: URL. The WebView is held weakly, so a callback never keeps
 * a page alive.
 */
package com.fenvolin.jsbridge;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.qualator.lib.jsbridge.core.ResultDispatcher;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * JavaScript回调类
 */

public class JsCallback {
	/**
	 * Starts true and is not changed within this class, so the once-only check passes here.
	 */
	private boolean permanent = true;
	private WeakReference<WebView> webViewRef;
	private String callbackId;
	private com.qualator.lib.jsbridge.core.ResultDispatcher callback;

	public void setCallback(ResultDispatcher callback) {
		this.callback = callback;
	}

	public JsCallback(WebView webView, String callbackId) {
		this.webViewRef =  new WeakReference<>(webView);
		this.callbackId = callbackId;
	}

	public void complete(boolean result, String msg, JSONObject data) throws JsCallbackException {
		// Once the WebView has been garbage-collected, the result cannot be delivered and the
		// caller gets an exception.
		if (webViewRef.get() == null) {
			throw new JsCallbackException("the WebView related to the JsCallback has been recycled");
		}

		if (!permanent) {
			throw new JsCallbackException("the JsCallback isn't permanent,cannot be called more than once");
		}
		JSONObject resObj = new JSONObject();
		try {
		    if (callback != null) {
		        // For a failure without data, the dispatcher receives {"errorMsg": msg}; a success
		        // without data passes null.
		        if (!result && data == null) {
		            data = new JSONObject();
		            data.putOpt("errorMsg", msg);
                }
                callback.sendResult(data);
                return;
            }
			JSONObject status = new JSONObject();
			// Example: complete(false, "bad", null) builds {"status":{"code":1,"msg":"bad"}};
			// complete(true, "", d) builds code 0, msg SUCCESS and data d.
			status.put("code",result?0:1);
			if (!result && !TextUtils.isEmpty(msg)) {
				status.putOpt("msg", msg);
			}
			if (result) {
				status.putOpt("msg", TextUtils.isEmpty(msg)? "SUCCESS":msg);
			}
			resObj.putOpt("status", status);

			if (null != data) {
				resObj.putOpt("data", data);
			}

		} catch (Exception e) {
			// If building the object fails, whatever was built is still sent.
			e.printStackTrace();
		}

		String execJs = String.format("javascript:Cambridge.onComplete(%s, %s);", toJsStringLiteral(callbackId), String.valueOf(resObj));

		Log.d("JsCallBack", execJs);

		webViewRef.get().loadUrl(execJs);
	}

	private static String toJsStringLiteral(String value) {
		String quoted = JSONObject.quote(value == null ? "" : value);
		return quoted.replace("%", "\\u0025");
	}

	public static class JsCallbackException extends Exception {

		public JsCallbackException(String exception) {
			super(exception);
		}
	}
}
