/*
 * Runs a Request through Apache's AndroidHttpClient and returns a response whose body has already
 * been read into memory. execute builds a GET or POST from the request, copies its headers, and
 * applies the request timeout to both connecting and reading. It then opens a fresh client, routed
 * through the carrier proxy on a WAP network. Because that client is closed in the finally block,
 * the body is buffered first so callers can still read it afterwards. The user agent is the app's
 * package name and version when a context is available.
 */
package com.fenvolin.lib.analysis.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.http.AndroidHttpClient;

import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.net.request.Request;
import com.fenvolin.lib.config.IdentityUtil;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
class ApacheHttpStack implements RequestExecutor {

	private HttpUriRequest currentRequest;

	private Logger2 logger = MainThread.getLogger();

	@Override
	public void cancel() {
	}

	@SuppressWarnings("deprecation")
	@Override
	public HttpResponse execute(Request request) throws IOException {
		currentRequest = createRequest(request, request.getEntity());
		addHeaders(currentRequest, request.getHeaders());
		HttpParams params = currentRequest.getParams();
		// The same millisecond value limits both the connect phase and each socket read.
		HttpConnectionParams.setConnectionTimeout(params, request.getTimeout());
		HttpConnectionParams.setSoTimeout(params, request.getTimeout());

		// A new client is built for every call and closed once the response body is buffered.
		HttpClient client = createClient();
		try {
			HttpResponse response = client.execute(currentRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				// BufferedHttpEntity reads the whole body now, while the connection is still open.
				response.setEntity(new BufferedHttpEntity(entity));
			}
			return response;
		} finally {
			((AndroidHttpClient) client).close();
		}
	}

	private static HttpUriRequest createRequest(Request request, HttpEntity entity) {
		// Method codes are 0 for GET and 1 for POST; any other value throws IllegalStateException
		// before any network work starts.
		switch (request.getMethod()) {
		case 0: // GET
			return new HttpGet(request.getUrl());
		case 1: // POST
			HttpPost postRequest = new HttpPost(request.getUrl());
			// Content-Type is set from the request even when there is no entity to send.
			postRequest.addHeader("Content-Type", request.getContentType());
			attachEntity(postRequest, entity);
			return postRequest;
		default:
			throw new IllegalStateException("Unknown request method.");
		}
	}

	private static void attachEntity(HttpEntityEnclosingRequestBase request, HttpEntity entity) {
		if (entity == null) {
			return;
		}
		request.setEntity(entity);
	}

	private static void addHeaders(HttpUriRequest request, Map<String, String> headers) {
		if (headers == null) {
			return;
		}
		Iterator<String> it = headers.keySet().iterator();
		while (it.hasNext()) {
			String name = it.next();
			// setHeader overwrites a header of the same name that is already present, including
			// the POST Content-Type set earlier, so a caller-supplied header wins.
			request.setHeader(name, headers.get(name));
		}
	}

	@SuppressWarnings("deprecation")
	private HttpClient createClient() {
		// Fallback used when there is no context or the package lookup fails.
		String userAgent = "com.fenvolin.default/1";
		Context context = IdentityUtil.getContext();
		if (context != null) {
			try {
				String packageName = context.getPackageName();
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
				// For example, package com.example.app at version 2.0 gives com.example.app/2.0.
				userAgent = packageName + "/" + packageInfo.versionName;
			} catch (Exception e) {
				logger.error("create user agent error", e);
			}
		}
		HttpClient httpClient = AndroidHttpClient.newInstance(userAgent);
		if (NetworkUtils.isWapNetwork(context)) {
			// Proxy host and port come from NetworkUtils for the same context.
			HttpHost proxy = new HttpHost(NetworkUtils.getProxyHost(context), NetworkUtils.getProxyPort(context));
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		return httpClient;
	}
}
