/*
 * Subclasses supply a path and may override parse and onResult; send and execute start the same
 * work. A pooled worker runs call, which returns either a Parsed wrapper or a RequestError. A
 * Runnable posted to MAIN then runs deliver, so onResult and then the message's target run on the
 * main thread, in that order.
 */
package com.braravik.brand5.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.braravik.brand5.util.ActivityUtil;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.log.LoggerFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One call of the top-level family's API (ActivityUtil.baseUrl + "/" + getUrl()): the params are
 * posted as a form on a worker thread; the answer {"status":{"code":..,"description":..},"result":..}
 * is read back on the main thread. Code 0: parse(result) goes to onResult and, as the message's obj,
 * to the message's target; otherwise a RequestError does. refer (= referValue) names the call (its
 * path and parameters, without refer) and is handed on as the next call's refer.
 */
public abstract class ApiRequest {

	protected static final Logger2 logger = LoggerFactory.getLogger("brand5");

	/**
	 * A cached pool reuses idle threads and adds new ones as needed, so concurrent requests run in
	 * parallel and may finish in any order.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	protected final Context context;
	/** The caller's parameters, handed back with the result and the error. */
	protected final Map params;
	/**
	 * May be null; then only onResult sees the outcome, and a RequestError reaches no one.
	 */
	protected final Message message;
	/** What is sent: the parameters as they were when the request was made. */
	private final Map sent = new IdentityHashMap();

	public String refer;
	public String referValue;

	public ApiRequest(Context context, Map params, Message message) {
		this.context = context;
		this.params = params;
		// A copy, so the caller may reuse its map for the next request; an IdentityHashMap keeps
		// a key that repeats (key=a&key=b).
		if (params != null) {
			sent.putAll(params);
		}
		this.message = message;
		// buildRefer calls getUrl from this constructor, before a subclass's own fields are set,
		// so getUrl must not rely on them. For example, getUrl "getAds.do" with params page=1 and
		// refer=x gives "getAds.do?page=1".
		refer = buildRefer();
		referValue = refer;
	}

	public ApiRequest(Context context, Map params) {
		this(context, params, null);
	}

	/** The path of this call under ActivityUtil.baseUrl. */
	public abstract String getUrl();

	/** Turns the answer's result into what the caller gets; the JSON value itself by default. */
	protected Object parse(Object result) throws Exception {
		return result;
	}

	/** Runs on the main thread with the parsed result, before the caller's message is sent. */
	protected void onResult(Object data) {
	}

	public void send() {
		execute();
	}

	public void execute() {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Object answer;
				try {
					answer = call();
				} catch (Exception e) {
					logger.error("request " + getUrl() + " failed", e);
					// Any exception in call, such as a timeout or a refused connection, becomes a
					// network error; String.valueOf turns a missing message into "null".
					answer = new RequestError(RequestError.CODE_NETWORK, String.valueOf(e.getMessage()), params);
				}
				final Object result = answer;
				// The result goes back to the main looper before deliver touches onResult or the
				// message.
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						deliver(result);
					}
				});
			}
		});
	}

	private Object call() throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(ActivityUtil.baseUrl + "/" + getUrl()).openConnection();
		// Allows 15 seconds each to connect and to wait for data.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(buildBody().getBytes("UTF-8"));
		out.close();
		int status = conn.getResponseCode();
		// A non-200 status is reported without reading the body.
		if (status != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return new RequestError(RequestError.CODE_NETWORK, "HTTP " + status, params);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at the end of the stream, which stops the loop.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		conn.disconnect();
		JSONObject json;
		try {
			json = new JSONObject(bytes.toString("UTF-8"));
		} catch (Exception e) {
			return new RequestError(RequestError.CODE_DATA, "bad answer", params);
		}
		JSONObject statusJson = json.optJSONObject("status");
		// An answer without a status object counts as success, code 0.
		int code = statusJson == null ? 0 : statusJson.optInt("code");
		if (code != 0) {
			return new RequestError(code, statusJson.optString("description"), params);
		}
		try {
			// Wrapping in Parsed keeps a parsed null apart from an error; an exception in parse
			// becomes a data error.
			return new Parsed(parse(json.opt("result")));
		} catch (Exception e) {
			logger.error("parse " + getUrl() + " failed", e);
			return new RequestError(RequestError.CODE_DATA, String.valueOf(e.getMessage()), params);
		}
	}

	private void deliver(Object answer) {
		Object obj;
		if (answer instanceof Parsed) {
			obj = ((Parsed) answer).data;
			onResult(obj);
		} else {
			obj = answer;
		}
		// The message is sent only when it has a target handler; its obj is either the parsed data
		// or the RequestError.
		if (message != null && message.getTarget() != null) {
			message.obj = obj;
			message.sendToTarget();
		}
	}

	private String buildBody() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Object e : sent.entrySet()) {
			Map.Entry entry = (Map.Entry) e;
			// Null keys and values are left out. For example, page=1 and q="a b" give
			// "page=1&q=a+b", since URLEncoder encodes a space as +.
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private String buildRefer() {
		StringBuilder sb = new StringBuilder(getUrl());
		String sep = "?";
		for (Object e : sent.entrySet()) {
			Map.Entry entry = (Map.Entry) e;
			// Unlike the body, refer is built from raw values without URL encoding and writes a
			// null value as "null".
			if (!"refer".equals(entry.getKey())) {
				sb.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
				sep = "&";
			}
		}
		return sb.toString();
	}

	/** A result (which may be null) as opposed to a RequestError. */
	private static final class Parsed {
		final Object data;

		Parsed(Object data) {
			this.data = data;
		}
	}
}
