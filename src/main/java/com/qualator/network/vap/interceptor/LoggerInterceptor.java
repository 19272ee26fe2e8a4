/*
 * Logs each request and response at a chosen detail level. Bodies logged at BODY level are read as
 * bytes, decrypted through VapClient when an X-SignKey header is present, gunzipped when X-Gzip is
 * 1, then parsed and pretty-printed as JSON. Errors while logging a body are caught and printed,
 * so the call itself still goes ahead.
 */
package com.qualator.network.vap.interceptor;

import com.alibaba.fastjson.JSON;
import com.android.internal.util.Predicate;
import com.jalnelix.vap.android.Utils;
import com.jalnelix.vap.android.VapClient;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

public class LoggerInterceptor implements Interceptor {

    /**
     * Each level includes the one before it: BASIC logs the request and response lines, HEADERS
     * adds the headers, and BODY adds the bodies. NONE passes requests through without logging.
     */
    public enum Level {

        NONE,

        BASIC,

        HEADERS,

        BODY;

        static {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }
    }


    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger2 logger;
    private volatile Level level = Level.BODY;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public LoggerInterceptor() {
        this(Logger2.DEFAULT);
    }

    public LoggerInterceptor(Logger2 logger) {
        this.logger = logger;
    }

    @Override public Response intercept(Chain chain) throws IOException {
        // Copied to a local so one call uses a single level throughout, even if the volatile field
        // changes mid-call.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logBody = (level == Level.BODY);
        boolean logHeaders = (logBody || level == Level.HEADERS);
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        Connection connection = chain.connection();
        // Application interceptors have no connection, so the protocol is reported as HTTP/1.1 in
        // that case.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        // The size is appended only at BASIC; at HEADERS and BODY it appears as a Content-Length
        // line instead. contentLength() is -1 when the length is unknown.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        logger.log(requestStartMessage);
        if (logHeaders) {
            if (hasRequestBody) {
                if (requestBody.contentType() != null) {
                    logger.log("Content-Type: " + requestBody.contentType());
                }
                if (requestBody.contentLength() != -1) {
                    logger.log("Content-Length: " + requestBody.contentLength());
                }
            }
            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // These two are skipped because they were already logged from the body's own type
                // and length above.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    logger.log(name + ": " + headers.value(i));
                }
            }
            try {
                if (!logBody || !hasRequestBody) {
                    logger.log("--> END " + request.method());
                } else if (isEncoded(request.headers())) {
                    logger.log("--> END " + request.method() + " (encoded body omitted)");
                } else {
                    Buffer buffer = new Buffer();
                    // Copies the body into a local buffer for logging; the request passed down the
                    // chain is unchanged.
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    byte[] body;
                    body = buffer.readByteArray();
                    // These are request header values. Decryption runs before gunzip, so a body
                    // that is both signed and gzipped is taken to be compressed and then
                    // encrypted.
                    String gzip = headers.get("X-Gzip");
                    String signKey = headers.get("X-SignKey");

                    if(Utils.isNotEmpty(signKey)){
                        body = VapClient.getInstance().decrypt(body,signKey);
                    }
                    if("1".equals(gzip)){
                        body = Utils.gunzip(body);
                    }
                    logger.log("");
                    // JSON.parse throws for a non-JSON body. The catch below only prints the
                    // error, so for such a request the END line is not logged.
                    logger.log(JSON.toJSONString(JSON.parse(body), true));
                    logger.log("--> END " + request.method()
                            + " (" + requestBody.contentLength() + "-byte body)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long startNs = System.nanoTime();
        // The timing covers only the rest of the chain, not the logging above.
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        // -1 means the length is unknown, as with chunked responses, and it is reported as
        // unknown-length.
        long contentLength = responseBody.contentLength();
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        logger.log("<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ? ", "
                + bodySize + " body" : "") + ')');
        Protocol responseProtocol = response.protocol();
        logger.log("<-- responseProtocol:" + responseProtocol);
        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                logger.log(headers.name(i) + ": " + headers.value(i));
            }
            if (!logBody || !HttpHeaders.hasBody(response)) {
                logger.log("<-- END HTTP");
            } else if (isEncoded(response.headers())) {
                logger.log("<-- END HTTP (encoded body omitted)");
            } else {
                BufferedSource source = responseBody.source();
                // Asking for Long.MAX_VALUE makes the source buffer the whole body. Only a clone
                // of that buffer is read below, so the caller can still consume the body.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    try {
                        charset = contentType.charset(UTF8);
                    } catch (UnsupportedCharsetException e) {
                        logger.log("");
                        logger.log("Couldn't decode the response body; charset is likely malformed.");
                        logger.log("<-- END HTTP");

                        // Returns early with the response untouched when the charset name is not
                        // supported.
                        return response;
                    }
                }
                try {
                    // Zero means the server declared an empty body. A length of -1 still goes
                    // through and parses whatever was buffered.
                    if (contentLength != 0) {
                        logger.log("");
                        byte[] body = buffer.clone().readByteArray();
                        // These are the response's headers, because the name was rebound in this
                        // block.
                        String gzip = headers.get("X-Gzip");
                        String signKey = headers.get("X-SignKey");

                        if(Utils.isNotEmpty(signKey)){
                            body = VapClient.getInstance().decrypt(body,signKey);
                        }
                        if("1".equals(gzip)){
                            body = Utils.gunzip(body);
                        }
                        logger.log("");
                        logger.log(JSON.toJSONString(JSON.parse(body), true));
                    }
                    // buffer.size() is the full count of buffered bytes, which reading the clone
                    // does not change.
                    logger.log("<-- END HTTP (" + buffer.size() + "-byte body)"  );
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Any Content-Encoding other than identity, such as gzip, marks the body as encoded, and its
     * bytes are not logged.
     */
    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

}
