/*
 * Routes navigation for WDWebViewActivity's WebView according to the static
 * WDWebViewActivity.sourceTag. Four known tags each have their own app scheme and keyword rule,
 * and any other tag falls back to the monitoring superclass. Before the tag rules, empty URLs are
 * swallowed and the Nav router gets first chance. Matching URLs go to activity methods with the
 * URL's decoded query parameters, and the returned boolean decides whether WebView loads the URL
 * itself. The client also cancels every SSL error and turns image loading back on when a page
 * finishes.
 */
package com.fenvolin.jsbridge.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.android.internal.util.Predicate;
import com.fenvolin.jsbridge.view.MonitorWebViewClient;
import com.fenvolin.nav.Nav;

import java.util.HashMap;

class WDWebViewClient extends MonitorWebViewClient {
    final WDWebViewActivity activity;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    WDWebViewClient(WDWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // Cancelling stops loading any page with a certificate error, and super is not called.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // This stays false unless a branch sets it, so an unmatched URL under a known tag is
        // loaded by WebView itself.
        boolean intercepted = false;
        if (TextUtils.isEmpty(url)) {
            // Returning true tells WebView not to load, so an empty URL is dropped.
            return true;
        }
        // Nav sees every non-empty URL before any tag rule and takes it when navigate returns
        // true.
        if (Nav.from(activity).navigate(url)) {
            return true;
        }
        // Parsed once here and used only by the keyword branches below.
        HashMap<String, String> paraMap = WebUtils.parseQueryParams(url);
        switch (WDWebViewActivity.sourceTag) {
            case "com.fenvolin.haidai":
                boolean handled = false;
                boolean containsKeyWord = false;
                if (url.contains("kdssgtb") && url.contains("type")) {
                    containsKeyWord = true;
                }
                if ((url.startsWith("dgxc://") || url.startsWith("kdapp://"))) {
                    handled = true;
                }
                if (containsKeyWord) {
                    intercepted = activity.handleBackMap(paraMap);
                } else {
                    if (handled) {
                        intercepted = activity.jumpToOuterUrl(url);
                    }
                }
                break;

            case "com.fenvolin.qualator.buyer":
                boolean routeWords = false;
                if (url.contains("kdssgtb") && url.contains("type")) {
                    routeWords = true;
                }
                boolean routeSource = false;
                if (url.startsWith("weidianbuyer://")) {
                    routeSource = true;
                }
                if (routeWords) {
                    intercepted = activity.handleNoopMap(paraMap);
                } else {
                    if (routeSource) {
                        intercepted = activity.jumpWithH5Source(url, paraMap);
                    }
                }
                break;

            case "com.braravik.brand5":
                boolean route = false;
                if (url.contains("kdssgtb") && url.contains("type")) {
                    route = true;
                }
                boolean existSource = false;
                if (url.startsWith("jinribanjia://")) {
                    existSource = true;
                }
                if (route) {
                    intercepted = activity.handleJsCommand(paraMap);
                } else {
                    if (existSource) {
                        intercepted = activity.jumpWithEnterFrom(url);
                    } else {
                        if (url.toLowerCase().startsWith("tmall://")) {
                            intercepted = true;
                        } else {
                            // Dial links open an external activity; with no app that handles
                            // ACTION_VIEW the link is dropped.
                            if (url.startsWith("tel:")) {
                                Intent _intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(url));
                                try {
                                    activity.startActivity(_intent);
                                } catch (ActivityNotFoundException e) {
                                    // No app can dial on this device; the link is dropped.
                                }
                                // This returns true even when no app can dial, so WebView never
                                // tries to load a tel: URL itself.
                                intercepted = true;
                            } else {
                                // intercepted stays false here, so WebView still loads the URL
                                // after the callback runs.
                                if (activity.serverOuterChainAction != null) {
                                    activity.serverOuterChainAction.onServerOuterChain();
                                }
                            }
                        }
                    }
                }
                break;
            case "com.geili.fenvolin":
                boolean jumpMlsPage = false;
                if (url.contains("kdssgtb") && url.contains("type")) {
                    jumpMlsPage = true;
                }
                // Both spellings are matched. Here intercepted doubles as the scheme flag and is
                // then replaced by jumpDirect's result.
                if (url.startsWith("iShopping2://")
                        || url.startsWith("ishopping2://")) {
                    intercepted = true;
                }
                if (jumpMlsPage) {
                    intercepted = activity.handleDirectJumpMap(paraMap);
                } else {
                    if (intercepted) {
                        intercepted = activity.jumpDirect(url);
                    } else {
                        // Every other URL in this branch, ordinary http pages included, reaches
                        // the login callback and then still loads, since intercepted is false.
                        if (activity.h5LoginAction != null) {
                            activity.h5LoginAction.onLogin(url);
                        }
                    }
                }
                break;
            default:
                // about:blank is swallowed only for tags outside the four above.
                if ("about:blank".equals(url)) {
                    return true;
                }
                intercepted = super.shouldOverrideUrlLoading(webView, url);
                break;
        }
        return intercepted;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Images are switched back on after every finished page, whatever the setting was while it
        // loaded.
        if (!activity.webView.getSettings().getLoadsImagesAutomatically()) {
            activity.webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // The flag is cleared on each finished page, so a value set before a load lasts only until
        // that load completes.
        if (activity.useCustomTint) {
            activity.useCustomTint = false;
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(webView, request, error);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        return super.shouldInterceptRequest(webView, request);
    }
}
