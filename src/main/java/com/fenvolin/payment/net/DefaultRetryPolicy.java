package com.fenvolin.payment.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.net.excepiton.RequestError;
import com.fenvolin.net.excepiton.TimeoutError;

import lombok.SneakyThrows;

/**
 * Retries only timeouts, doubling the timeout on each one, and gives up after maxRetries or when
 * no network is active.
 */
public class DefaultRetryPolicy implements RetryPolicy{
	/** The current timeout in milliseconds. */
	private int timeoutMs;

	/** The current retry count. */
	private int retryCount;

	/** The maximum number of attempts. */
	private final int maxRetries;

	/** The default socket timeout in milliseconds */
	public static final int DEFAULT_TIMEOUT_MS = 15000;

	/** The default number of retries */
	public static final int DEFAULT_MAX_RETRIES = 0;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * Constructs a new retry policy using the default timeout for socket
	 * connects and reads, and the default number of retries.
	 */
	public DefaultRetryPolicy() {
		this(DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES);
	}

	public DefaultRetryPolicy(int interval) {
		this(interval, DEFAULT_MAX_RETRIES);
	}

	/**
	 * Constructs a new retry policy.
	 * 
	 * @param maxRetries
	 *            The maximum number of retries.
	 */
	public DefaultRetryPolicy(int interval, int maxRetries) {
		this.timeoutMs = interval;
		this.maxRetries = maxRetries;
	}

	/**
	 * Returns the current retry count.
	 */
	private int getCurrentRetryCount() {
		return retryCount;
	}

	/**
	 * Returning normally means the request may be retried; any other outcome rethrows the error.
	 * With the default of 0 retries, the first timeout is rethrown.
	 */
	@Override
	@SneakyThrows
	public void retry(HttpRequest request, RequestError error) {
		if (error instanceof TimeoutError) { 
			retryCount++;
            // Doubles each time, for example 15000, then 30000, then 60000.
            timeoutMs += timeoutMs;
            if (!(getCurrentRetryCount() <= maxRetries && hasNetwork())) {
                throw error;
            }
		}else{
			throw error;
		}
	}

	@Override
	public void onRequestStart(HttpRequest request) {
		
	}
	
	/**
	 * Reports a network when no app context is set, but none when there is no active network.
	 */
	private static boolean hasNetwork() {
		boolean result = true;
		Context context = NetContext.getAppContext();
		if (context != null) {
			ConnectivityManager man = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo net = man.getActiveNetworkInfo();
			if (net == null) {
				return false;
			}
			result = net.isAvailable() || net.isConnected();
		}
		return result;
	}
}
