package com.fenvolin.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.braravik.brand5.jsbridge.External;
import com.fenvolin.jsbridge.bridge.JsCallbackRequest;
import com.fenvolin.jsbridge.bridge.JsLoginHandler;
import com.fenvolin.jsbridge.callback.JsonCallback;
import com.fenvolin.jsbridge.view.WDWebView;
import com.qualator.configcenter.ConfigManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InjectedChromeClientTest {

    /**
     * A page the whitelist is expected to accept, loaded before each trusted prompt.
     */
    private static final String TRUSTED_PAGE = "https://m.site-a.example/order/list.html";

    private WDWebView webView;
    /**
     * Stays null unless a setPageTitle call reaches the host, which is how the whitelist test
     * proves the refusal.
     */
    private JSONObject titleAsked;

    @Before
    public void setUp() {
        // the app's start sets up the config centre the URL whitelist reads
        ConfigManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WDWebView(page);
        // handle returns true, and that value comes back to the page as data.result.
        JsBridgeManager.getInstance().setJsonCallback(new JsonCallback() {
            @Override
            public boolean handle(JSONObject respondData) {
                titleAsked = respondData;
                return true;
            }
        });
    }

    @After
    public void tearDown() {
        JsBridgeManager.getInstance().setJsonCallback(null);
        JsBridgeManager.getInstance().setLoginHandler(null);
    }

    @Test
    public void aPromptReachesTheHandlerAndThePageGetsTheReply() throws Exception {
        webView.loadUrl(TRUSTED_PAGE);
        prompt("hybrid://WDJSBridge:cb1/setPageTitle?{\"title\":\"我的订单\"}");

        assertEquals("我的订单", titleAsked.getString("title"));
        // The reply carries the callback id cb1, status code 0 and the handler's true result.
        assertEquals("javascript:Cambridge.onComplete(\"cb1\", {\"status\":{\"code\":0,\"msg\":\"SUCCESS\"},\"data\":{\"result\":true}});",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPageOffTheWhitelistIsRefused() throws Exception {
        // prompt passes webView.getUrl() as the origin, so loading this URL makes the bridge judge
        // the message as coming from an off-list page.
        webView.loadUrl("https://pages.other.example/list.html");
        String answer = prompt("hybrid://WDJSBridge:cb2/setPageTitle?{\"title\":\"x\"}");

        assertNull(titleAsked);
        assertTrue(answer.contains("is not trust"));
        // A refusal is still answered to the page, with status code 1 under the same callback id.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:Cambridge.onComplete(\"cb2\", {\"status\":{\"code\":1"));
    }

    @Test
    public void theHostsPluginsRegisterOnceAndAnswerThroughBothTransports() throws Exception {
        // the plugin WebViewActivity registers as "external"
        JsBridgeManager manager = JsBridgeManager.getInstance();
        // After this registration, re-using either the name "external" or the "WDJSBridge" name
        // returns false.
        manager.registerPlugin("external", External.class);
        assertFalse(manager.registerPlugin("external", IInject.class));
        assertFalse(manager.registerPlugin("WDJSBridge", External.class));

        webView.loadUrl(TRUSTED_PAGE);
        prompt("hybrid://external:cb3/log?{\"n\":1}");
        // External's log method writes its raw parameter JSON to the log under the "External" tag.
        assertEquals("{\"n\":1}", ShadowLog.getLogsForTag("External").get(0).msg);
        assertEquals("javascript:Cambridge.onComplete(\"cb3\", {\"status\":{\"code\":0,\"msg\":\"SUCCESS\"}});",
                shadowOf(webView).getLastLoadedUrl());

        // The previous answer left a javascript: URL as the view's URL, so the trusted page is
        // loaded again to restore the origin the next prompt reports.
        webView.loadUrl(TRUSTED_PAGE);
        // The kdbridge form carries module, identifier and URL-encoded param and bridgeParam
        // values. The callbackID inside bridgeParam comes back in the KDJSBridge2.onComplete
        // reply.
        prompt("kdbridge://call?module=external&identifier=log&param=%7B%22n%22%3A2%7D"
                + "&bridgeParam=%7B%22action%22%3A%22call%22%2C%22callbackID%22%3A%22k1%22%7D");
        String reply = shadowOf(webView).getLastLoadedUrl();
        assertTrue(reply, reply.startsWith("javascript:KDJSBridge2.onComplete("));
        assertTrue(reply, reply.contains("\"callbackID\":\"k1\""));
        assertEquals("{\"n\":2}", ShadowLog.getLogsForTag("External").get(1).msg);
    }

    @Test
    public void anUnknownMethodIsAnsweredWithAFailure() throws Exception {
        webView.loadUrl(TRUSTED_PAGE);
        String answer = prompt("hybrid://WDJSBridge:cb4/noSuchMethod?{}");

        // The prompt result is the failure text, and the page also receives status code 1.
        assertEquals("not found method(noSuchMethod) with valid parameters", answer);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"code\":1"));
    }

    @Test
    public void checkJsApiIsAnsweredOnceWithTheModulesHandlers() throws Exception {
        webView.loadUrl(TRUSTED_PAGE);
        // Each name in jsApiList is checked against the module's handlers, and the answer maps
        // each name to true or false in a single reply.
        prompt("hybrid://WDJSBridge:cb6/checkJsApi?{\"jsApiList\":[\"setPageTitle\",\"noSuchMethod\"]}");

        assertEquals("javascript:Cambridge.onComplete(\"cb6\", {\"status\":{\"code\":0,\"msg\":\"SUCCESS\"},"
                        + "\"data\":{\"setPageTitle\":true,\"noSuchMethod\":false}});",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLoginTheHostCompletesGoesBackToThePage() throws Exception {
        // The handler stands in for the host's login screen. handleLoginResult turns the intent's
        // uid extra into the data sent back to the page.
        JsBridgeManager.getInstance().setLoginHandler(new JsLoginHandler() {
            @Override
            public void requestLogin(WebView view, JSONObject json, JsCallback callback) {
                // the host's login screen answers at once with the signed-in user
                new JsCallbackRequest(view, json, callback)
                        .handleLoginResult(new Intent().putExtra("uid", "1001"));
            }
        });
        webView.loadUrl(TRUSTED_PAGE);
        prompt("hybrid://WDJSBridge:cb5/callNativeLogin?{}");

        assertEquals("javascript:Cambridge.onComplete(\"cb5\", {\"status\":{\"code\":0,\"msg\":\"SUCCESS\"},\"data\":{\"uid\":\"1001\"}});",
                shadowOf(webView).getLastLoadedUrl());
    }

    /** What the page's prompt() would return. */
    private String prompt(String message) {
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answer[0] = ((JsPromptResult) r).getStringResult();
            }
        });
        // The origin passed is the view's current URL, and onJsPrompt must report the prompt as
        // handled.
        assertTrue(webView.getWebChromeClient().onJsPrompt(webView, webView.getUrl(), message, "", result));
        return answer[0];
    }
}
