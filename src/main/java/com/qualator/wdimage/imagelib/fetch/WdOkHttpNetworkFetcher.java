/*
 * Performs the network downloads for Fresco's pipeline with OkHttp, adding optional host-to-IP
 * replacement and load statistics. fetch may swap the URL's host for an IP from ImageUrlUtils
 * while keeping the original name in the Host header, then enqueues the call. Successes end in
 * onFetchCompletion, and failures go through handleFailure. The shared maps line up by pipeline
 * URI: the fetchers store the original URL in the primary map under the rewritten URL, and fetch
 * stores the URL actually sent under the same key.
 */
package com.qualator.wdimage.imagelib.fetch;

import android.content.Context;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.logging.FLog;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.qualator.wdimage.imagelib.ImageComponent;
import com.qualator.wdimage.imagelib.cache.ImageStatsReporter;
import com.qualator.wdimage.imagelib.cache.ImageUrlUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WdOkHttpNetworkFetcher extends OkHttpNetworkFetcher {

    private final OkHttpClient client;
    /**
     * OkHttp's dispatcher executor, used to run call.cancel off the main thread.
     */
    Executor executor;

    public WdOkHttpNetworkFetcher(OkHttpClient client) {
        super(client);
        this.client = client;
        this.executor = client.dispatcher().executorService();
    }

    @Override
    public void fetch(final OkHttpNetworkFetchState state, final Callback callback) {
        // onFetchCompletion measures elapsed time from this value, so it is taken before any URL
        // work.
        state.submitTime = SystemClock.elapsedRealtime();
        final Uri uri = state.getUri();
        String url = uri.toString();
        String host = uri.getHost();
        if (useDomainReplacement()) {
            //切换域名
            String ip = ImageUrlUtils.getFirstIp(uri.getHost());
            // An empty or null IP leaves the URL unchanged. Otherwise only the first occurrence of
            // the host text is replaced.
            if (!TextUtils.isEmpty(ip)) {
                url = url.replaceFirst(uri.getHost(), ip);
            }
        }
        final String requestUrl = url;

        // Keyed by the pipeline URI, which is the rewritten URL also used as the key of the
        // primary map. onFetchCompletion reads both maps with that key. Fresco calls fetch from
        // its io threads at once, and the map is not thread-safe.
        synchronized (ImageComponent.getInstance().getSecondaryHeaderMap()) {
            ImageComponent.getInstance().getSecondaryHeaderMap().put(uri.toString(), url);
        }
        if (ImageComponent.getInstance().isDebug()) {
            Log.e("WdOkHttpNetworkFetch", url);
        }
        // noStore keeps this response out of OkHttp's own HTTP cache.
        Request.Builder builder = new Request.Builder()
                .cacheControl(new CacheControl.Builder().noStore().build())
                .url(url)
                .get();
        // The Host header keeps the original domain name, so an IP-based URL still names the right
        // host.
        if (host != null) {
            builder.addHeader("Host", host);
        }
        Request request = builder.build();

        final Call call = client.newCall(request);
        // A pipeline cancellation is forwarded to the OkHttp call. The call then ends in onFailure
        // with isCanceled true, which handleFailure reports as a cancellation.
        state.getContext().addCallbacks(
                new BaseProducerContextCallbacks() {
                    @Override
                    public void onCancellationRequested() {
                        // On the main thread the cancel is posted to the dispatcher executor, so
                        // call.cancel never runs on the UI thread.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            call.cancel();
                        } else {
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    call.cancel();
                                }
                            });
                        }
                    }
                });
        call.enqueue(
                new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        state.responseTime = SystemClock.elapsedRealtime();
                        // The body is closed before reporting, and a status such as 404 becomes an
                        // IOException carrying the response text.
                        if (!response.isSuccessful()) {
                            response.body().close();
                            handleFailure(call, new IOException("Unexpected HTTP code " + response), callback, uri.toString(), requestUrl);
                            return;
                        }

                        ResponseBody body = response.body();
                        try {
                            long contentLength = body.contentLength();
                            // OkHttp gives -1 for an unknown length, which is passed on as 0, and
                            // the long is cast to the int that Fresco's callback takes.
                            if (contentLength < 0) {
                                contentLength = 0;
                            }
                            // The callback consumes the stream before returning, which is why the
                            // finally block can close the body afterwards.
                            callback.onResponse(body.byteStream(), (int) contentLength);
                        } catch (Exception e) {
                            handleFailure(call, e, callback, uri.toString(), requestUrl);
                        } finally {
                            try {
                                body.close();
                            } catch (Exception e) {
                                FLog.w("WdOkHttpNetworkFetch", "Exception when closing response body", e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException exception) {
                        handleFailure(call, exception, callback, uri.toString(), requestUrl);
                    }
                });

    }

    @Override
    public void onFetchCompletion(OkHttpNetworkFetchState state, int byteSize) {
        super.onFetchCompletion(state, byteSize);
        String url = state.getUri().toString();
        Log.e("WdOkHttpNetworkFetch", "success url:" + url);
        // Both lookups use the pipeline URI. The primary map yields the original URL and the
        // secondary map the URL actually sent. A key missing from either map is reported as null.
        ImageStatsReporter.reportFetch(byteSize + "", (state.fetchCompleteTime - state.submitTime) + "",
                ImageComponent.getInstance().getPrimaryHeaderMap().get(url),
                ImageComponent.getInstance().getSecondaryHeaderMap().get(url), "0");
    }

    // Handle failure by either cancelation if fetch was canceled or failure
    // via callback if fetch failed
    final void handleFailure(Call call, Exception exception, Callback callback, String primaryUrl, String secondUrl) {
        // When call.isCanceled() is true this is reported as a cancellation. Only the other branch reaches
        // the stats reporter and the log.
        if (call.isCanceled()) {
            callback.onCancellation();
        } else {
            callback.onFailure(exception);
            ImageStatsReporter.reportCacheHit(ImageComponent.getInstance().getPrimaryHeaderMap().get(primaryUrl),
                    secondUrl, exception.getMessage());
            Log.e("WdOkHttpNetworkFetch", "fail:" + exception.getMessage());
        }
    }

    /**
     * 只需要关心这里,为true的话请求会先替换ip再请求
     */
    private boolean useDomainReplacement() {
        // With URL headers on, a proxy set and debug off, this returns false. The same setup with
        // debug on returns true, so the IP is still used.
        boolean bUseReplacement = true;
        //当CacheName为true的时候，才有可能为true，当CacheName为false的时候为false
        if (ImageComponent.getInstance().isUseUrlHeaders()) {
            //当CacheName为true的时候：代理已被设置且不是debug时为false，否则为true
            bUseReplacement = !(isProxySet(ImageComponent.getInstance().getAppContext())
                    && !ImageComponent.getInstance().isDebug());
        } else {
            //当CacheName为false的时候，为false
            bUseReplacement = false;
        }
        return bUseReplacement;
    }

    /**
     * On API 14 and above the proxy comes from the http.proxyHost and http.proxyPort properties,
     * with a missing port counting as -1. A proxy counts as set only when there is a host and the
     * port is not -1.
     */
    public boolean isProxySet(Context context) {
        String host;
        int port;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = java.lang.System.getProperty("http.proxyHost");
            String portStr = java.lang.System.getProperty("http.proxyPort");
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            host = Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        return !(host == null || port == -1);
    }
}
