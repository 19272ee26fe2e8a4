package com.braravik.brand5.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.braravik.brand5.AppTestSupport;
import com.braravik.brand5.R;
import com.braravik.brand5.app.TestBrand5Application;
import com.qualator.configcenter.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-app browser (WebViewActivity, as AppUtil.openWebView and the jump executors start it):
 * it loads the page it is given, and a page's bridge call to one of the plugins it registers is
 * answered back into the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrand5Application.class)
public class WebViewScreenTest extends AppTestSupport {

    /**
     * A page on a host that the test expects the config pattern to cover; the second test uses a
     * different host to get a refusal.
     */
    private static final String PAGE = "https://h5.shop.example/item/1001";

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        resetUsers(context);
        // the bridge trusts the pages the config centre's "wdURLPattern" names
        waitFor(() -> !ConfigManager.getInstance().fetch("wdURLPattern", String.class).isEmpty()); // "" until it arrives
    }

    private WebViewActivity open(Intent intent) {
        return start(WebViewActivity.class, intent);
    }

    @Test
    public void aGetPageIsLoadedAndAPluginCallIsAnswered() throws Exception {
        WebViewActivity activity = open(new Intent(context, WebViewActivity.class)
                .putExtra("webview_url", PAGE).putExtra("webview_http_method", "get")
                .putExtra("webview_title", "商品"));
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());

        WebChromeClient chrome = shadow.getWebChromeClient();
        // A one-element array lets the receiver lambda hand the prompt's result string back to the
        // test.
        final String[] returned = new String[1];
        JsPromptResult result = new JsPromptResult(r -> returned[0] = ((JsPromptResult) r).getStringResult());
        // In the message, "external" names the plugin, "cb7" is the callback id, "log" is the
        // method, and the JSON after "?" holds the parameters. onJsPrompt must return true to show
        // the prompt was handled.
        assertTrue(chrome.onJsPrompt(webView, PAGE, "hybrid://external:cb7/log?{\"message\":\"hello\"}", "", result));
        // A refusal puts "not trust" in the prompt result, and the result is passed as the failure
        // message so it shows up if the check fails.
        assertFalse(returned[0], returned[0].contains("not trust"));
        // The reply is delivered by loading a javascript: URL, so the last loaded URL is now the
        // answer and no longer PAGE.
        String answer = shadow.getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:"));
        assertTrue(answer, answer.contains("cb7"));
        assertTrue(answer, answer.contains("\"code\":0"));
    }

    @Test
    public void aPageOutsideTheTrustedHostsGetsNoPlugin() throws Exception {
        String other = "https://www.other.example/page.html";
        WebViewActivity activity = open(new Intent(context, WebViewActivity.class)
                .putExtra("webview_url", other).putExtra("webview_http_method", "get"));
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        final String[] returned = new String[1];
        JsPromptResult result = new JsPromptResult(r -> returned[0] = ((JsPromptResult) r).getStringResult());
        // The return value is ignored here; only the refusal text in the prompt result is checked.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, other, "hybrid://external:cb8/log?{}", "", result);
        assertTrue(returned[0], returned[0].contains("not trust"));
    }
}
