/*
 * Opens one HTTP connection per download and rejects any status other than 200 before returning.
 * The body is wrapped in a buffered stream whose available() is fixed once the headers arrive.
 */
package com.fenvolin.lib.file.loader.fetch;

import android.content.Context;

import com.fenvolin.lib.file.loader.download.Downloader;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads over HttpURLConnection with the given connect and read timeouts (ms). A response other
 * than 200 is an IOException; the stream's available() is the Content-Length.
 */
public class HttpFetcher implements Downloader {

    private final Context context;
    private final int connectTimeout;
    private final int readTimeout;

    public HttpFetcher(Context context, int connectTimeout, int readTimeout) {
        this.context = context.getApplicationContext();
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public InputStream download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // getResponseCode sends the request and waits for the headers, so both timeouts must
        // already be set; network failures throw IOException here.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("download failed, response code " + code + ": " + url);
        }
        // getContentLength gives -1 when the header is missing, and max turns that into 0, the
        // unknown-size value.
        final int length = Math.max(conn.getContentLength(), 0);
        return new FilterInputStream(new BufferedInputStream(conn.getInputStream())) {
            // Returns the same length on every call, however much of the stream has been read.
            @Override
            public int available() {
                return length;
            }
        };
    }
}
