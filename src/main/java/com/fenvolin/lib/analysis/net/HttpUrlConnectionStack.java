/*
 * Runs a Request over HttpURLConnection and turns the result into an Apache HttpResponse. execute
 * opens a connection, going through the carrier proxy on a WAP network. It sets the timeouts and
 * headers, and applies GET or POST along with its body. It then copies the status, the first value
 * of each header and a body stream into the response. The connection is kept in a field so that
 * cancel can disconnect it. Any exception, checked or not, reaches the caller unwrapped through
 * sneakyThrow, even though execute declares none.
 */
package com.fenvolin.lib.analysis.net;

import android.content.Context;

import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.net.request.Request;
import com.fenvolin.lib.config.IdentityUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

class HttpUrlConnectionStack implements RequestExecutor {

	/**
	 * Last connection opened by execute; cancel disconnects it and clears the field.
	 */
	private HttpURLConnection connection;

	private Logger2 logger = MainThread.getLogger();

	@SuppressWarnings("deprecation")
	@Override
	public HttpResponse execute(Request request) {
		URL url = null;
		HttpEntity entity = null;
		try {
			url = new URL(request.getUrl());
			entity = request.getEntity();
			connection = openConnection(url, request);

			Map<String, String> map = request.getHeaders();
			if (map != null) {
				for (String name : map.keySet()) {
					// addRequestProperty appends rather than replaces, so a caller's Content-Type
					// and the one writeBody adds for POST are both sent.
					connection.addRequestProperty(name, map.get(name));
				}
			}
			applyMethod(connection, request.getMethod(), entity, request.getContentType());

			// getResponseCode sends the request if it has not gone out yet, and returns -1 when
			// the reply is not valid HTTP.
			int responseCode = connection.getResponseCode();
			if (responseCode == -1) {
				throw new IOException("Could not retrieve response code from HttpUrlConnection.");
			}

			// The version is always set to HTTP/1.1 instead of being read from the reply.
			ProtocolVersion responseVersion = new ProtocolVersion("HTTP", 1, 1);
			StatusLine responseStatus = new BasicStatusLine(responseVersion, connection.getResponseCode(),
					connection.getResponseMessage());

			BasicHttpResponse response = new BasicHttpResponse(responseStatus);
			// The body is a live stream from the connection and is not buffered, so it has to be
			// read before the connection is disconnected.
			response.setEntity(toHttpEntity(connection));
			for (Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
				// The status line is reported under a null key and is skipped; for a repeated
				// header only its first value is kept.
				if (header.getKey() != null) {
					Header h = new BasicHeader(header.getKey(), header.getValue().get(0));
					response.addHeader(h);
				}
			}
			return response;
		} catch (Exception e) {
			// Checked exceptions leave unchanged although execute declares none.
			throw sneakyThrow(e);
		}
	}

	@Override
	public void cancel() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	private HttpURLConnection openConnection(URL url, Request request) throws IOException {
		HttpURLConnection connection = openConnection(url);

		int timeoutMs = request.getTimeout();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		// Caching is off and input is on, so each call reads a fresh response.
		connection.setUseCaches(false);
		connection.setDoInput(true);

		return connection;
	}

	private HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection connection;
		Context context = IdentityUtil.getContext();
		if (NetworkUtils.isWapNetwork(context)) {
			SocketAddress addr = new InetSocketAddress(NetworkUtils.getProxyHost(context),
					NetworkUtils.getProxyPort(context));
			Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);
			connection = (HttpURLConnection) url.openConnection(proxy);
		} else {
			// openConnection does not connect yet; that happens when the body is written or the
			// response code is read.
			connection = (HttpURLConnection) url.openConnection();
		}
		return connection;
	}

	@SuppressWarnings("deprecation")
	private static HttpEntity toHttpEntity(HttpURLConnection connection) {
		BasicHttpEntity entity = new BasicHttpEntity();
		InputStream inputStream;
		try {
			// For error statuses getInputStream throws, so the error body is used instead;
			// getErrorStream can be null when the server sent none.
			inputStream = connection.getInputStream();
		} catch (IOException ioe) {
			inputStream = connection.getErrorStream();
		}
		entity.setContent(inputStream);
		// getContentLength returns -1 when the length is unknown.
		entity.setContentLength(connection.getContentLength());
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		return entity;
	}

	private static void applyMethod(HttpURLConnection connection, int method, HttpEntity entity, String contentType)
			throws ProtocolException {
		// Same codes as the Apache stack, 0 for GET and 1 for POST; any other value throws before
		// anything is sent.
		switch (method) {
		case 0: // GET
			connection.setRequestMethod("GET");
			break;
		case 1: // POST
			connection.setRequestMethod("POST");
			writeBody(connection, entity, contentType);
			break;
		default:
			throw new IllegalStateException("Unknown method type[" + method + "]");
		}
	}

	private static void writeBody(HttpURLConnection connection, HttpEntity entity, String contentType) {
		OutputStream out = null;
		try {
			// A POST without an entity sends no body and no Content-Type.
			if (entity == null) {
				return;
			}
			// setDoOutput has to be called before getOutputStream, and that call starts the
			// request.
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-Type", contentType);
			out = new DataOutputStream(connection.getOutputStream());
			entity.writeTo(out);
			out.close();
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	// rethrows the original exception unchanged, without declaring or wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the throwable is thrown as it is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
