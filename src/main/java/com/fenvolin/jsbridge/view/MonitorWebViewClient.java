/*
 * Watches WebView page loads. It times each load from onPageStarted to onPageFinished or
 * onReceivedError and commits a tracking event through WDUT with the url, the elapsed milliseconds
 * and extra params. Resource requests are first offered to PhoenixManager matchers. A matching
 * local response gets permissive CORS headers and replaces the network load, and the hit is
 * recorded in loadedFromLocal for later events. Navigations are offered to Nav before the WebView
 * loads them itself, and the two shouldInterceptRequest overloads split by SDK level so each
 * request is matched once.
 */
package com.fenvolin.jsbridge.view;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.SparseArray;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.internal.util.Predicate;
import com.fenvolin.AppContext;
import com.fenvolin.nav.Nav;
import com.jalnelix.android.lib.ut.WDUT;
import com.jalnelix.android.lib.ut.bean.TrackEventBuilder;
import com.qualator.phoenix.PhoenixManager;
import com.qualator.phoenix.d.VisitRecorder;
import com.qualator.phoenix.matcher.ResourceMatcher;

import java.util.HashMap;
import java.util.Map;

public class MonitorWebViewClient extends WebViewClient {

    /**
     * Wall-clock start of the current page, written by onPageStarted and subtracted in both load
     * events to get the elapsed time.
     */
    private long pageStartTime;
    /**
     * Set to true by either shouldInterceptRequest overload whenever a matcher answers. No code in
     * this class sets it back to false, so it reports whether this client has served any local
     * response so far.
     */
    private boolean loadedFromLocal = false;
    private PhoenixManager phoenixManager;
    private ResourceMatcher resourceInterceptor;

    static {
        // Never runs; only keeps a reference to Predicate in this class.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public MonitorWebViewClient() {
        // The manager supplies the primary matcher below and, through getMatchers(), the fallback
        // matchers tried in interceptRequest.
        phoenixManager = PhoenixManager.getInstance(AppContext.getApplication());
        resourceInterceptor = phoenixManager.createMatcher();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A true result means Nav took the url, so returning true keeps the WebView from loading
        // it; otherwise the default decision applies.
        if (Nav.from(view.getContext()).toUri(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        TrackEventBuilder trackEventBuilder = new TrackEventBuilder();
        trackEventBuilder.setEventId(3104);
        trackEventBuilder.setEventName("loadSuccess");
        trackEventBuilder.setArg1(url);
        // Elapsed load time in milliseconds as a string, e.g. a page started at 1000 and finished
        // at 1850 gives "850".
        trackEventBuilder.setArg2(System.currentTimeMillis() - pageStartTime + "");

        VisitRecorder instance = VisitRecorder.getInstance();
        HashMap<String, String> param = new HashMap<>();
        if (instance.isVisited(url)) {
            param.put("webCached", "false");
        } else {
            instance.markVisited(url);
            param.put("webCached", "true");
        }
        param.put("fromLocal", String.valueOf(loadedFromLocal));

        trackEventBuilder.setParams(param);
        WDUT.commitEvent(trackEventBuilder);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        TrackEventBuilder trackEventBuilder = new TrackEventBuilder();
        trackEventBuilder.setEventId(3104);
        trackEventBuilder.setEventName("loadFailed");
        trackEventBuilder.setArg1(failingUrl);
        trackEventBuilder.setArg2(System.currentTimeMillis() - pageStartTime + "");

        HashMap<String, String> param = new HashMap<>();
        // The WebView's failure text goes into params under "error"; arg2 uses the same timing as
        // the success event.
        param.put("error", description);
        trackEventBuilder.setParams(param);
        WDUT.commitEvent(trackEventBuilder);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse ret = null;
        // On Lollipop and later this overload does the matching. Its default implementation calls
        // the String overload, which skips matching at these levels, so one request is never
        // matched twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ret = interceptRequest(view, request.getUrl().toString(), request);
            if (ret != null) {
                loadedFromLocal = true;
            }
        }
        // 如果命中缓存的话直接返回本地的响应
        return ret != null ? ret : super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse ret = null;
        // Below Lollipop only this overload is called, so it does the matching there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ret = interceptRequest(view, url, null);
            if (ret != null) {
                loadedFromLocal = true;
            }
        }
        return ret != null ? ret : super.shouldInterceptRequest(view, url);
    }

    private WebResourceResponse interceptRequest(WebView webView, String url, WebResourceRequest request) {
        WebResourceResponse ret = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            ret = resourceInterceptor.matchResource(webView, url, request);
        } else {
            ret = resourceInterceptor.matchResource(webView, url, null);
        }
        // When the primary matcher has no answer, the manager's other matchers are tried in turn,
        // and the first non-null response stops the search.
        if (ret == null) {
            SparseArray<ResourceMatcher> others = phoenixManager.getMatchers();
            for (int i=0, size=others.size(); i<size; i++) {
                ResourceMatcher m = others.get(i);
                ret = m.matchResource(webView, url, request);
                if (ret != null) {
                    break;
                }
            }
        }
        if (ret != null) {
            addCorsHeaders(ret);
        }
        return ret;
    }

    private void addCorsHeaders(WebResourceResponse ret ) {
        // The response header accessors exist only from Lollipop, so older responses go out
        // unchanged. A missing header map is replaced by a new one, which is why the map is set
        // back on the response.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Map<String, String> headers = ret.getResponseHeaders();
            if (headers == null) {
                headers = new HashMap<>();
            }
            headers.put("Access-Control-Allow-Origin", "*");
            headers.put("Timing-Allow-Origin", "*");
            ret.setResponseHeaders(headers);
        }
    }
}
