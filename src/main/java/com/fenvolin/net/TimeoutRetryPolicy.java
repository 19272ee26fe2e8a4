/*
 * Decides after each failure of a request whether to let it go again. Only a TimeoutError may
 * pass, and each one doubles the timeout, until the retry limit is passed or the device reports no
 * usable network. Any other error, or a refused retry, is rethrown unchanged. The count and
 * timeout live in the instance, so they keep growing across every request that shares one.
 */
package com.fenvolin.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.internal.util.Predicate;
import com.fenvolin.net.excepiton.RequestError;
import com.fenvolin.net.excepiton.TimeoutError;
import com.fenvolin.net.request.NetRequest;

/**
 * request timeout retry policy
 */
public class TimeoutRetryPolicy implements RetryPolicy {

    private int timeoutMs;
    private int retryCount;
    private final int maxRetries;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public TimeoutRetryPolicy() {
        // Defaults of 15,000 ms and no retries, so the first timeout is rethrown.
        this(15000, 0);
    }

    public TimeoutRetryPolicy(int timeoutMs) {
        this(timeoutMs, 0);
    }

    public TimeoutRetryPolicy(int timeoutMs, int maxRetryCount) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetryCount;
    }

    /**
     * The current timeout, doubled on each retried timeout.
     */
    public int getTimeout() {
        return timeoutMs;
    }

    /**
     * Returns the current retry count.
     */
    private int getRetryCount() {
        return retryCount;
    }

    @Override
    public void onError(NetRequest netRequest, RequestError error) {
        // 当请求超时时，进行重试，且只针对请求超时
        if ((error instanceof TimeoutError)) {
            // Both values grow before the check, so the timeout doubles even when the error is
            // then rethrown. E.g. 15000 ms with 2 retries: the first timeout moves it to 30000,
            // the second to 60000, and the third makes the count 3 > 2 and is thrown.
            retryCount++;
            timeoutMs *= 2;
            if (getRetryCount() > maxRetries || !isNetworkAvailable()) {
                throw sneakyThrow(error);
            }
            return;
        }
        throw sneakyThrow(error);
    }


    @Override
    public void onStart(NetRequest netRequest) {
    }

    private static boolean isNetworkAvailable() {
        Context context = AppContext.getAppContext();
        // 当无法获取网络状态时，默认当做网络可用
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // With no active network the retry is refused; an active one counts if it is either
            // available or connected.
            if (networkInfo == null) {
                return false;
            } else {
                if (networkInfo.isAvailable() || networkInfo.isConnected())
                    return true;
                return false;
            }
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
