/*
 * Runs one NetRequest over HttpURLConnection and repackages the result as an Apache HttpResponse,
 * the same type the Apache-based executor returns. execute reports large request bodies, opens the
 * connection, through the WAP proxy when needed, then sets timeouts and caching and adds headers.
 * It then sets the method and writes any POST body before reading the status, body stream and
 * headers. The connection stays in a field until release disconnects it, and the response entity
 * streams straight from it, so the body has to be read before release. Every failure leaves
 * execute unchanged through sneakyThrow.
 */
package com.fenvolin.net;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.net.request.NetRequest;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.SocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * HttpUrlConnection Http Executor
 */
class UrlConnectionExecutor implements RequestExecutor {

    /**
     * Set once openConnection succeeds; release disconnects and clears it, so a second release
     * does nothing.
     */
    private HttpURLConnection connection;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public HttpResponse execute(NetRequest netRequest) {
        try {
            URL url = new URL(netRequest.getUrl());
            HttpEntity entity = netRequest.getEntity();
            if (entity != null) {
                long size = entity.getContentLength();
                // Stored as text, e.g. "2048"; the value is -1 when the entity can't tell its
                // length.
                netRequest.addExtra("request_length", size + "");
                // Bodies over 500,000 bytes still go out; they only raise a monitoring event
                // tagged with the URL and the size.
                if (size > 500 * 1000) {
                    Map<String, String> data = new HashMap<String, String>();
                    data.put("url", netRequest.getUrl() + "-[size:" + size + "]");
                    MonitorFacade.recordEvent("request_tooLarge", data, true);
                }
            }
            connection = openConnection(url, netRequest);

            Map<String, String> headers = netRequest.getHeaders();
            if (headers != null) {
                Set<String> keys = headers.keySet();
                for (String key : keys) {
                    // addRequestProperty appends rather than replaces, and it only works before
                    // the connection connects, which is why headers go on before applyMethod can
                    // open the output stream.
                    connection.addRequestProperty(key, headers.get(key));
                }
            }

            applyMethod(connection, netRequest.getMethod(), entity,
                    netRequest.getContentType());

            // For a GET, getResponseCode is the call that connects; it blocks until the status
            // line arrives or the read timeout passes.
            if (connection.getResponseCode() == -1) {
                // -1 is returned by getResponseCode() if the response code could
                // not be
                // retrieved. Signal to the caller that something was wrong with the
                // connection.
                throw new IOException(
                        "Could not retrieve response code from HttpUrlConnection.");
            }
            // The protocol version is fixed at HTTP/1.1 whatever the server sent; only the code
            // and reason phrase come from the connection.
            StatusLine responseStatus = new BasicStatusLine(new ProtocolVersion(
                    "HTTP", 1, 1), connection.getResponseCode(),
                    connection.getResponseMessage());
            BasicHttpResponse response = new BasicHttpResponse(responseStatus);
            response.setEntity(toHttpEntity(connection));
            for (Map.Entry<String, List<String>> header : connection
                    .getHeaderFields().entrySet()) {
                // The null key holds the status line itself, so it is skipped; for repeated
                // headers only the first listed value is copied.
                if (header.getKey() != null) {
                    Header h = new BasicHeader(header.getKey(), header.getValue()
                            .get(0));
                    response.addHeader(h);
                }
            }
            return response;
        } catch (Throwable e) {
            // Catching Throwable and rethrowing through sneakyThrow passes IOException and runtime
            // errors to the caller unwrapped, without a throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public void release() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * 返回conn
     */
    private HttpURLConnection openConnection(URL url, NetRequest request)
            throws IOException {
        // One value serves as both the connect and the read timeout. Caches are off unless the
        // request enables them, so every call goes to the network.
        HttpURLConnection connection = openProxiedConnection(url);
        int timeoutMs = request.getTimeout();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(request.isCacheEnabled());
        connection.setDoInput(true);
        return connection;
    }

    /**
     * 使用代理
     */
    private HttpURLConnection openProxiedConnection(URL url) throws IOException {
        // The proxy host and port are read from ProxyUtil each time a connection is opened.
        HttpURLConnection connection;
        Context appContext = AppContext.getAppContext();
        // 在WAP网络下使用代理设置
        if (ProxyUtil.isWapNetwork(appContext)) {
            SocketAddress proxyAddr = new InetSocketAddress(
                    ProxyUtil.getProxyHost(appContext),
                    ProxyUtil.getProxyPort(appContext));
            java.net.Proxy proxy = new java.net.Proxy(
                    java.net.Proxy.Type.HTTP, proxyAddr);
            connection = (HttpURLConnection) url.openConnection(proxy);
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        return connection;
    }

    /**
     * 将httpconnection中的response转换成httpEntity
     */
    private static HttpEntity toHttpEntity(HttpURLConnection connection) {
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inputStream;
        try {
            // getInputStream throws for error statuses such as 404, so the error stream supplies
            // the body instead; it may be null when the server sent none, leaving the entity
            // without content.
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }
        entity.setContent(inputStream);
        // The length is -1 when unknown, and the stream is not buffered, so the entity reads
        // straight from the open connection.
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());
        return entity;
    }

    private static void applyMethod(HttpURLConnection connection, int method,
                                    HttpEntity entity, String contentType) throws ProtocolException {
        switch (method) {
            case 0:
                // The method has to be set before the connection connects; for POST, writeBody
                // then connects by opening the output stream.
                connection.setRequestMethod("GET");
                break;
            case 1:
                connection.setRequestMethod("POST");
                writeBody(connection, entity, contentType);
                break;
            default:
                throw new IllegalStateException("Unknown method type["
                        + method + "]");
        }
    }

    private static void writeBody(HttpURLConnection connection,
                                  HttpEntity entity, String contentType) {
        try {
            if (entity != null) {
                // setDoOutput has to be on before getOutputStream; a POST with a null entity sends
                // no body and no Content-Type.
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-Type", contentType);
                DataOutputStream dataOut = new DataOutputStream(
                        connection.getOutputStream());
                entity.writeTo(dataOut);
                // Closing the stream ends the body; execute reads the response only after this
                // returns.
                dataOut.close();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions pass through
        // undeclared; callers write throw sneakyThrow(e) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
