/*
 * Exercises JsBridge.dispatch with prompt urls built by prompt(), with WebViewHandler as the only
 * registered bridge. A call that passes routing reaches dispatch(), and its sendResult makes
 * JsBridge emit a javascript:KDJSBridge2.onComplete(...) string through loadUrl. Refused calls
 * emit the same wrapper but carry only a negative status code. The tests parse the last emitted
 * script back into JSON to check the callback id, the status and the payload.
 */
package com.qualator.lib.jsbridge.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qualator.lib.jsbridge.callback.BridgeHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /** Plays the web view (WDWebView) that answers "webview" calls and runs the javascript it gets. */
    static class WebViewHandler implements BridgeHandler {
        /**
         * Every script handed to loadUrl, in order; an empty list means JsBridge sent no answer at
         * all.
         */
        final List<String> loaded = new ArrayList<>();
        /**
         * Left null until dispatch runs, so the tests can assert that a refused call never got
         * this far.
         */
        String module;
        String identifier;
        JSONObject param;

        @Override
        public boolean canHandle(String module, String identifier) {
            // Only the webview module is claimed, so a call for share finds no handler and gives
            // the -5 case below.
            return "webview".equals(module);
        }

        @Override
        public void dispatch(String module, String identifier, JSONObject param, ResultDispatcher resultDispatcher) {
            this.module = module;
            this.identifier = identifier;
            this.param = param;
            try {
                // Answering inside dispatch makes the result arrive at once, so lastResult can be
                // read as soon as JsBridge.dispatch returns.
                resultDispatcher.sendResult(new JSONObject().put("version", "4.2"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void loadUrl(String jsCode) {
            loaded.add(jsCode);
        }

        JSONObject lastResult() throws Exception {
            String js = loaded.get(loaded.size() - 1);
            assertTrue(js, js.startsWith("javascript:KDJSBridge2.onComplete(") && js.endsWith(");"));
            // Cuts off the fixed prefix and the trailing ");" (two characters) to leave only the
            // JSON argument.
            return new JSONObject(js.substring("javascript:KDJSBridge2.onComplete(".length(), js.length() - 2));
        }
    }

    private WebViewHandler webView;

    @Before
    public void setUp() {
        webView = new WebViewHandler();
        JsBridge.getInstance().setBridge(webView);
    }

    private static String prompt(String scheme, String module, String identifier, String param, String action) throws Exception {
        // With a null module the module key is left out entirely, which gives the missing-module
        // case. The param and bridgeParam values are URL-encoded because they hold JSON quotes and
        // braces, and every call uses callbackID kdbridge_7.
        StringBuilder url = new StringBuilder(scheme).append("?");
        if (module != null) url.append("module=").append(module).append("&");
        url.append("identifier=").append(identifier)
                .append("&param=").append(URLEncoder.encode(param, "UTF-8"))
                .append("&bridgeParam=").append(URLEncoder.encode(
                        "{\"action\":\"" + action + "\",\"callbackID\":\"kdbridge_7\"}", "UTF-8"));
        return url.toString();
    }

    @Test
    public void callReachesHandlerAndResultGoesBackToThePage() throws Exception {
        JsBridge.getInstance().dispatch(prompt("kdbridge://", "webview", "getAppInfo", "{\"full\":true}", "call"));

        assertEquals("webview", webView.module);
        assertEquals("getAppInfo", webView.identifier);
        assertTrue(webView.param.getBoolean("full"));
        JSONObject result = webView.lastResult();
        JSONObject bridgeParam = result.getJSONObject("bridgeParam");
        assertEquals("kdbridge_7", bridgeParam.getString("callbackID"));
        assertEquals(0, bridgeParam.getJSONObject("status").getInt("status_code"));
        assertEquals("4.2", result.getJSONObject("param").getString("version"));
    }

    @Test
    public void pushedDataIsNotRefusedAsACall() throws Exception {
        JsBridge.getInstance().dispatch(prompt("kdbridge://", "webview", "getAppInfo", "{}", "pushData"));
        // A pushData action produces neither an onComplete script nor a handler dispatch.
        assertTrue(webView.loaded.isEmpty());
        assertNull(webView.identifier);
    }

    @Test
    public void refusedCallsAnswerWithTheirStatusAndNeverReachTheHandler() throws Exception {
        // Each row pairs a prompt with the status it must get back: another scheme gives -1, no
        // module -2, a module with no handler -5 and an unknown action -3.
        Object[][] cases = {
                {prompt("hybrid://", "webview", "getAppInfo", "{}", "call"), -1},
                {prompt("kdbridge://", null, "getAppInfo", "{}", "call"), -2},
                {prompt("kdbridge://", "share", "toWeixin", "{}", "call"), -5},
                {prompt("kdbridge://", "webview", "getAppInfo", "{}", "notify"), -3},
        };
        for (Object[] c : cases) {
            JsBridge.getInstance().dispatch((String) c[0]);
            JSONObject status = webView.lastResult().getJSONObject("bridgeParam").getJSONObject("status");
            // The prompt itself is the assertion message, so a failure names the row.
            assertEquals((String) c[0], ((Integer) c[1]).intValue(), status.getInt("status_code"));
        }
        // There is one answer per refused prompt, and a still-null identifier shows that none of
        // them reached dispatch.
        assertEquals(cases.length, webView.loaded.size());
        assertNull(webView.identifier);
    }
}
