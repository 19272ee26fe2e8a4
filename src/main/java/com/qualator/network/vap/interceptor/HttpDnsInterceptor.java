/*
 * Rewrites a request's host to an IP address from an HTTP DNS service and sends the original host
 * in a Host header. If that path fails, it falls back to normal domain resolution. The rewrite is
 * skipped when pre-resolve is off, when the request carries x-localdns: 1, when a system proxy is
 * set in a non-debuggable build, when the host is already an IP, when HTTPS is used with HTTP DNS
 * off, or when no IP URL comes back. Fallback calls are tagged x-localdns: 1, so any pass through
 * this interceptor proceeds unchanged. A static failure counter closes the service at ten.
 */
package com.qualator.network.vap.interceptor;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.qualator.network.vap.core.VapCore;
import com.qualator.network.vap.core.config.RequestConfig;
import com.qualator.network.vap.core.dns.HttpDnsService;
import com.qualator.network.vap.util2.VapUtils;

import java.io.IOException;
import java.net.SocketException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsInterceptor implements Interceptor {
	private HttpDnsService httpDns;
	/**
	 * Shared across all instances and never reset here. When it reaches ten, the service is given
	 * the count, the URL's cache entry is removed, and the SDK is closed.
	 */
	private static final AtomicInteger failCount = new AtomicInteger(0);
	private boolean useSecondaryClient = false;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * secondary chooses which VapCore client runs domain fallbacks: the cache client when true,
	 * the regular client otherwise.
	 */
	public HttpDnsInterceptor(HttpDnsService httpDns, boolean secondary) {
		if (httpDns == null) {
			throw new IllegalArgumentException("IHttpDns can't be null");
		}
		this.httpDns = httpDns;
		this.useSecondaryClient = secondary;
	}

	public HttpDnsInterceptor() {
		this(HttpDnsService.DEFAULT_SERVICE, false);
	}

	@Override
	public Response intercept(Chain chain) throws IOException {

		RequestConfig config = VapCore.getInstance().getConfig();
		Request request = chain.request();
		Response response = null;

		if (httpDns == null || !httpDns.isPreResolveEnabled()) {
			Log.e("HttpDNS", "getHttpDns is null or httpdns is disable");
			return chain.proceed(request);

		}
		String urlWholePath = request.url().toString();

		String xlocalHeader = request.header("x-localdns");
		if (!TextUtils.isEmpty(xlocalHeader) && xlocalHeader.equals("1")) {
			Log.e("HttpDNS", "Header X-LocalDNS is 1.using original url");
			return chain.proceed(request);

		}
		if (!config.isDebuggable() && isProxySet(VapCore.getInstance().getContext())) { //有代理不走httpdns
			Log.e("HttpDNS", "ProxyExist using localDNS");
			return chain.proceed(request);
		}

		String host = VapUtils.getHost(urlWholePath);
		boolean hasIp = VapUtils.isIpAddress(host);

		if (hasIp) {
			Log.e("HttpDNS", "the address contains ip,don't need to httpdns");
			return chain.proceed(request);
		}
		if (request.isHttps() && !httpDns.isHttpDnsEnabled()) {
			Log.e("HttpDNS", "Protocol is https,use url to connect");
			return chain.proceed(request);
		}
		// The result is used as a full URL, since its host is extracted below. Null or empty means
		// no address is known and the request proceeds as is.
		String ipUrl = httpDns.getIpByHost(urlWholePath);

		if (ipUrl != null && !ipUrl.equals("")) {

			Request newRequest = request.newBuilder().url(ipUrl)
					.header("host", host)
					.build();

			String myReqHost = VapUtils.getHost(ipUrl);
			// Stores the original domain in VapCore's extras under the IP host it was replaced
			// with.
			VapCore.getInstance().putExtra(myReqHost, host);
			Log.e("HttpDNS", "Replaced with ip,now the ipUrl is " + ipUrl);
			try {
				response = chain.proceed(newRequest);
			} catch (Exception e) {
				Log.e("HttpDNS", "exception message=>", e);
				// Socket-closed and Canceled errors are rethrown without clearing the cache or
				// counting a failure, because they come from the call being closed or cancelled,
				// not from the IP being unreachable.
				if (e instanceof SocketException && "Socket closed".equalsIgnoreCase(e.getMessage())) {
					Log.e("HttpDNS", "Socket closed. ignore it==>" + newRequest);
					throw e;
				}
				if (e instanceof IOException && "Canceled".equalsIgnoreCase(e.getMessage())) {
					Log.e("HttpDNS", "Canceled. ignore it==>" + newRequest);
					throw e;
				}
				// 清空缓存
				httpDns.removeHttpDns(urlWholePath);
				Log.e("HttpDNS", "chain error,retry with domain => " + response);
				Log.e("HttpDNS", "remove httpdns because failed");

				Log.e("HttpDNS", "fail to connect with ip,now retry with domain");
				// Retries the original URL on a new call outside this chain, with Host removed and
				// x-localdns set. That response is returned whatever its status, and an exception
				// from execute propagates.
				response = (useSecondaryClient ? VapCore.getInstance().getCacheHttpClient() : VapCore.getInstance().getHttpClient())
						.newCall(newRequest.newBuilder().url(urlWholePath).removeHeader("host").addHeader("x-localdns", "1").build()).execute();

				// Only a fallback that succeeds with 2xx or 3xx counts here. For example, the
				// tenth such success shuts the SDK down.
				if (response != null && (response.code() >= 200 && response.code() < 400)) {
					httpDns.onIpFailureDomainSuccess(urlWholePath);
					int failures = failCount.incrementAndGet();
					if (failures >= 10) {
						httpDns.setFailMaxCount(failures);
						httpDns.removeHttpDns(urlWholePath);
						httpDns.closeSdk();
					}
				}

				return response;
			}

			// An HTTP error from the IP path also triggers a fallback. Here the counter grows
			// whatever the retry's outcome, and the first response is closed before its request is
			// reused to build the retry.
			if (response != null && response.code() >= 400) {
				// 失败次数够多，则关闭httpdns
				httpDns.onIpFailureDomainSuccess(urlWholePath);
				int failures = failCount.incrementAndGet();
				if (failures >= 10) {
					httpDns.setFailMaxCount(failures);
					httpDns.removeHttpDns(urlWholePath);
					httpDns.closeSdk();
				}

				httpDns.removeHttpDns(urlWholePath);
				Log.e("HttpDNS", "remove httpdns because failed");

				Log.e("HttpDNS",
						"fail to connect with ip,now retry with domain => "
								+ response);
				response.close();
				response = (useSecondaryClient ? VapCore.getInstance()
						.getCacheHttpClient() : VapCore.getInstance()
						.getHttpClient())
						.newCall(response.request().newBuilder().url(urlWholePath).removeHeader("host")
								.addHeader("x-localdns", "1").build()).execute();

			}

		} else {
			Log.e("HttpDNS",
					"can't get ip from httpdns,not replace with ip==>"
							+ request.url());
			return chain.proceed(request);
		}

		return response;
	}
	
	/**
	 * On API 14 and above this reads the JVM proxy system properties; older versions query
	 * android.net.Proxy. A proxy counts as set only when the host is non-null and the port is not
	 * -1. A missing port property becomes -1, and a non-numeric one makes parseInt throw, which is
	 * caught and leaves the result false.
	 */
	public static boolean isProxySet(Context context) {
		boolean isProxySet = false;
		int sdkVersion = Build.VERSION.SDK_INT;
		try {
			String host = null;
			int port = -1;
			if (sdkVersion >= 14) {
				host = System.getProperty("http.proxyHost");
				String portStr = System.getProperty("http.proxyPort");
				if (portStr == null) {
					portStr = "-1";
				}
				port = Integer.parseInt(portStr);
			} else {
				host = Proxy.getHost(context);
				port = Proxy.getPort(context);
			}
			if (host == null || port == -1) {
				isProxySet = false;
			} else {
				isProxySet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isProxySet;
	}

}
