/*
 * HTTP transport built on Apache HttpClient, chosen by NetClient.createStack below API level 9.
 * perform turns the request into an HttpGet or HttpPost, copies its headers, applies the request
 * timeout to both connect and read, and executes it on a fresh AndroidHttpClient whose user agent
 * and proxy come from the app context. The built request is kept in a field so that abort can
 * cancel it; close does nothing.
 */
package com.fenvolin.payment.net;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.net.HttpRequest;

import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class HttpClientStack implements HttpStack {
	
	/**
	 * The last request built by perform; only this one can be reached by abort.
	 */
	private HttpUriRequest currentRequest;
	
	private Logger2 log = UiThreadPoster.getLogger();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	 
	@Override
	@SneakyThrows
	public HttpResponse perform(HttpRequest request) {
		currentRequest = createRequest(request, request.getEntity());
		addHeaders(currentRequest, request.getHeaders()); 
		HttpParams httpParams = currentRequest.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams , request.getTimeout());
		HttpConnectionParams.setSoTimeout(httpParams, request.getTimeout());
		HttpClient client = createClient(); 
		return client.execute(currentRequest);
	}
	
	@Override
	public void abort() {
		if (currentRequest != null) {
			currentRequest.abort();
		}
	}
	
	@Override
	public void close() {
		//doNothing;
	} 
	
	private static HttpUriRequest createRequest(HttpRequest request,
			HttpEntity entity) {
		HttpUriRequest httpRequest = null;
		// Method codes are 0 for GET and 1 for POST, the same codes HttpUrlConnectionStack uses;
		// any other value throws.
		switch (request.getMethod()) {
		case 0: { // GET
			httpRequest = new HttpGet(request.getUrl()); 
			break;
		}
		case 1: { // POST
			HttpPost httpPost = new HttpPost(request.getUrl());
			httpRequest = httpPost;
			// The content type is set from the request even when there is no entity.
			httpPost.addHeader("Content-Type", request.getContentType());
			setEntity(httpPost, entity);
			break;
		}
		default:
			throw new IllegalStateException("Unknown request method.");
		}
		return httpRequest;
	}
	
	private static void setEntity(HttpEntityEnclosingRequestBase r,
			HttpEntity entity) {
		if (entity != null) {
			r.setEntity(entity);
		}
	}

	private static void addHeaders(HttpUriRequest httpRequest,
			Map<String, String> headers) {
		if (headers != null) {
			Set<String> keys = headers.keySet();
			for (String key : keys) {
				// setHeader replaces any header already set with that name, so each request header
				// overrides one of the same name.
				httpRequest.setHeader(key, headers.get(key));
			}
		}
	}

	private HttpClient createClient() {
		// Used when there is no app context or the package lookup fails.
		String userAgent = "com.example.default/1"; 
		Context context = NetContext.getAppContext();
		if (context != null){
			try{
				String packageName = context.getPackageName();
				String versionName = context.getPackageManager().getPackageInfo(packageName, 0 ).versionName;
				// For example, package com.example.app at version 2.1 gives com.example.app/2.1.
				userAgent = packageName + "/" + versionName; 
			}catch(Exception ex){
				log.errorWithCause("create user agent error", ex);
			}
		}
		AndroidHttpClient client = null;
		client = AndroidHttpClient.newInstance(userAgent); 
		// On a WAP mobile connection, the carrier proxy from ProxyUtils becomes the client's
		// default route.
		if (ProxyUtils.isWapNetwork(context) ) { 
			HttpHost  proxy = new HttpHost(ProxyUtils.getProxyHost(context), ProxyUtils.getProxyPort(context) );
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
        
		return client;
	}
	
}
