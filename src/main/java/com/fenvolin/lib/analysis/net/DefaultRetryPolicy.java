/*
 * Decides after each failed attempt whether a request may be tried again: onError returns quietly
 * to allow another attempt, and throws the error to stop. Only timeouts are retried, up to
 * maxRetries times and only while the device reports a network. Each timeout doubles the stored
 * timeout. The counters live in the instance, so the count builds up across calls on the same
 * object.
 */
package com.fenvolin.lib.analysis.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvolin.lib.analysis.net.excepiton.RequestError;
import com.fenvolin.lib.analysis.net.excepiton.TimeoutError;
import com.fenvolin.lib.analysis.net.request.Request;
import com.fenvolin.lib.config.IdentityUtil;

public class DefaultRetryPolicy implements RequestListener {

	private int currentTimeout;

	private int retryCount;

	private final int maxRetries;

	private int getRetryCount() {
		return retryCount;
	}

	public DefaultRetryPolicy() {
		// Defaults are 15000 ms and no retries, so the first timeout is rethrown.
		this(15000, 0);
	}

	public DefaultRetryPolicy(int timeoutMs) {
		this(timeoutMs, 0);
	}

	/**
	 * Constructs a new retry policy.
	 * 
	 * @param timeoutMs
	 *            The timeout for the current attempt.
	 */
	public DefaultRetryPolicy(int timeoutMs, int maxRetries) {
		this.currentTimeout = timeoutMs;
		this.maxRetries = maxRetries;
	}

	@Override
	public void onError(Request request, RequestError error) throws RequestError {
		if (error instanceof TimeoutError) {
			retryCount++;
			currentTimeout = currentTimeout * 2;
			// With maxRetries 2, the first and second timeouts raise the count to 1 and 2 and
			// return, while the third raises it to 3 and throws; meanwhile a 15000 timeout becomes
			// 30000, 60000, then 120000.
			if (getRetryCount() > maxRetries || !hasNetworkConnection()) {
				throw error;
			}
		} else {
			throw error;
		}
	}

	@Override
	public void onSuccess(Request request) {
	}

	private static boolean hasNetworkConnection() {
		boolean isNetAvailable = true;
		Context context = IdentityUtil.getContext();
		// Without a context the network is assumed to be available.
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// Being either available or connected counts as online.
			isNetAvailable = (info != null && (info.isAvailable() || info.isConnected()));
		}
		return isNetAvailable;
	}
}
