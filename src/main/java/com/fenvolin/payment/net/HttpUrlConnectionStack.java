/*
 * HTTP transport built on HttpURLConnection, chosen by NetClient.createStack from API level 9 on.
 * perform opens a connection, going through the carrier proxy on WAP mobile networks. It then adds
 * headers, sets the method, writes any POST body, and wraps the status, body stream and headers in
 * an Apache BasicHttpResponse. The connection is kept in a field so close can disconnect it later,
 * and abort has no effect. The response body stays a live stream, so close belongs after the
 * caller has read it.
 */
package com.fenvolin.payment.net;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.net.HttpRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * Sdk HttpUrlConnection网络库
 *
 * 主要功能：提供HttpUrlConnection网络操作，方便调用
 */
class HttpUrlConnectionStack  implements HttpStack {
	/**
	 * Connection from the latest perform; close disconnects it and clears it.
	 */
	private HttpURLConnection connection;
	
	
	private Logger2 log = UiThreadPoster.getLogger();

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	 
	
	@Override
	@SneakyThrows
	public HttpResponse perform(HttpRequest request)  {
		URL url = new URL(request.getUrl());
		HttpEntity entity = request.getEntity();
	    connection = openConnection(url, request); 
	    Map<String,String> headers = request.getHeaders();
	    if (headers != null){
	    	Set<String> keys = headers.keySet();
	    	for (String key : keys){
	    		// addRequestProperty adds a value rather than replacing one already set under the
	    		// same key.
	    		connection.addRequestProperty(key, headers.get(key));
	    	}
	    }
	    // Headers must be added before this call, because writing a POST body connects, and
	    // request properties can no longer change after that.
	    setMethod(connection, request.getMethod(), entity, request.getContentType());  	
	    // getResponseCode returns -1 when the reply has no valid HTTP status line.
	    if (connection.getResponseCode() == -1) {
	      throw new IOException("Could not retrieve response code from HttpUrlConnection.");
	    }
	    // The protocol version is fixed at HTTP/1.1, whatever the server sent.
	    ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
		StatusLine responseStatus = new BasicStatusLine(protocolVersion,
				connection.getResponseCode(), connection.getResponseMessage());
		BasicHttpResponse response = new BasicHttpResponse(responseStatus);
		response.setEntity(toEntity(connection));
		 
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			// The status line appears in the header map under a null key and is skipped.
			if (header.getKey() != null) {
				// Only the first value of each header is copied; later values of a repeated header
				// are dropped.
				response.addHeader(new BasicHeader(header.getKey(), header.getValue().get(0)));
			}
		}
		return response;
	}
	
	@Override
	public void abort() {
		//do-nothing
	}
	
	@Override
	public void close() {
		if (connection != null) {
			connection.disconnect();
			// Cleared so that a second close does nothing.
			connection = null;
		}
	}
	
	private HttpURLConnection openConnection(URL url, HttpRequest request) throws IOException { 
		HttpURLConnection connection = openConnection(url);
		// One timeout value serves both for connecting and for each read.
		int timeoutMs = request.getTimeout();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		connection.setUseCaches(false);
		connection.setDoInput(true); 
		return connection;
	}	
	
	private HttpURLConnection openConnection(URL url) throws IOException {
	     HttpURLConnection connection = null;
	     Context context = NetContext.getAppContext();
		 
	     // A proxy is used only when ProxyUtils reports a WAP mobile network; otherwise the
	     // default proxy selection applies.
	     if (ProxyUtils.isWapNetwork(context)) {
				InetSocketAddress socketAddress = new InetSocketAddress(
						ProxyUtils.getProxyHost(context), ProxyUtils.getProxyPort(context));
				Proxy proxy = new Proxy(Proxy.Type.HTTP, socketAddress);
				connection = (HttpURLConnection) url.openConnection(proxy);
		 } else {
			  connection = (HttpURLConnection) url.openConnection();
		 }
		 
		return connection;		
	 }
	
	 private static HttpEntity toEntity(HttpURLConnection connection) {
	    BasicHttpEntity entity = new BasicHttpEntity();
	    InputStream inputStream;
	    try {
	      // getInputStream throws for error statuses such as 404, so the body is then taken from
	      // the error stream, which can be null when there is no body.
	      inputStream = connection.getInputStream();
	    } catch (IOException ioe) {
	      inputStream = connection.getErrorStream();
	    }
	    entity.setContent(inputStream);
	    // The length is -1 when the server gave none.
	    entity.setContentLength(connection.getContentLength());
	    entity.setContentEncoding(connection.getContentEncoding());
	    entity.setContentType(connection.getContentType());
	    return entity;
	  }
	
	private static void setMethod(HttpURLConnection connection, int method, HttpEntity entity, String contentType)
		      throws ProtocolException {
		    // Same method codes as HttpClientStack: 1 is POST, 0 is GET, and anything else throws.
		    switch (method) {
		      case 1: // POST
		        connection.setRequestMethod("POST");
		        writeBody(connection, entity, contentType);
		      break;
		      case 0: // GET
		        connection.setRequestMethod("GET");
		      break;
		      default:
		        throw new IllegalStateException("Unknown method type[" + method + "]");
		    }
		  }
	 
	@SneakyThrows
	private static void writeBody(HttpURLConnection connection, HttpEntity entity, String contentType) { 
		// A POST with a null entity sends no body and adds no Content-Type header.
		if (entity != null) {
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-Type", contentType);  
			DataOutputStream out = new DataOutputStream(connection.getOutputStream());
			entity.writeTo(out);
			// Closing the stream finishes the body before the response is read.
			out.close();
		}
	}
}
