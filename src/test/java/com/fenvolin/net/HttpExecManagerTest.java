/*
 * Runs HttpExecManager against AppTestSupport's local server and sorts each answer through a
 * Recorder: a JSONObject on success, an ErrorInfo on failure. It covers a KeyedRequest search and
 * the thread its answer arrives on, and a body status code that comes back as a proxy error. It
 * also covers an HTTP 404 and an unknown host as codes 19 and 11, the Apache executor when SDK_INT
 * is forced to 8, and the blocking doRequestForString.
 */
package com.fenvolin.net;

import android.app.Application;
import android.os.Looper;

import com.braravik.brand5.AppTestSupport;
import com.fenvolin.net.request.KeyedRequest;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.request.UrlRequest;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.net.response.ProxyResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's API calls through HttpExecManager against the local server: a sealed (KeyedRequest)
 * search, and how answers map to success, proxy errors and HTTP errors.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpExecManagerTest extends AppTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Keeps only the last outcome. Callbacks not overridden here fall back to
     * ProxyResponseHandler.
     */
    static class Recorder extends ProxyResponseHandler {
        /**
         * An AtomicReference, because the callback runs on a different thread from the one that
         * polls for the outcome.
         */
        final AtomicReference<Object> outcome = new AtomicReference<Object>();

        @Override
        public void handleJsonObject(NetRequest request, Header[] headers, JSONObject json) {
            outcome.set(json);
        }

        @Override
        public void handleError(NetRequest request, Header[] headers, ErrorInfo errorInfo) {
            outcome.set(errorInfo);
        }
    }

    @Test
    public void sealedSearchIsOpenedByTheServerAndItsResultComesBackOnTheMainThread() throws Exception {
        KeyedRequest request = new KeyedRequest(app, "https://deals.shop-platform.example/deals/so.do");
        request.addParam("keyword", "Pardo");
        request.addParam("page", "0");
        // Records the thread the success callback ran on, checked at the end of the test.
        final AtomicReference<Thread> thread = new AtomicReference<Thread>();
        Recorder handler = new Recorder() {
            @Override
            public void handleJsonObject(NetRequest request, Header[] headers, JSONObject json) {
                thread.set(Thread.currentThread());
                super.handleJsonObject(request, headers, json);
            }
        };

        HttpExecManager.execute(request, handler);
        // Waits until either callback has stored something.
        waitFor(handler.outcome::get);

        // The failure message is the outcome's text, so a failed run shows the ErrorInfo that came
        // back in place of JSON.
        assertTrue(String.valueOf(handler.outcome.get()), handler.outcome.get() instanceof JSONObject);
        JSONObject json = (JSONObject) handler.outcome.get();
        assertEquals(0, json.getJSONObject("status").getInt("code"));
        JSONArray items = json.getJSONObject("result").optJSONArray("items");
        assertNotNull(json.toString(), items);
        assertEquals(3, items.length());
        for (int i = 0; i < items.length(); i++) {
            // Every returned item must contain the keyword, which shows the server read the sealed
            // parameters.
            assertTrue(items.getJSONObject(i).toString(), items.getJSONObject(i).toString().contains("Pardo"));
        }
        // The success callback must run on the main looper's thread, not on the thread that did
        // the network call.
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void statusCodeOfTheBodyIsAProxyError() throws Exception {
        KeyedRequest request = new KeyedRequest(app, "https://api.buyer.shop-platform.example/getBasicUserInfo.do");
        request.addParam("userID", "nobody");
        Recorder handler = new Recorder();

        HttpExecManager.execute(request, handler);
        waitFor(handler.outcome::get);

        ErrorInfo error = (ErrorInfo) handler.outcome.get();
        // The HTTP exchange succeeded, but the body's own status code turns it into a proxy error
        // that carries the server's code and message.
        assertTrue(error.isProxyError());
        assertEquals(-2, error.getErrorCode());
        assertEquals("not logged in", error.getErrorMessage());
        // The request keeps request_result in its extras, and a proxy error leaves it at 1.
        assertEquals("1", request.getExtras().get("request_result"));
    }

    @Test
    public void httpStatusAndUnreachableHostMapToHttpErrorCodes() throws Exception {
        Recorder notFound = new Recorder();
        HttpExecManager.execute(new UrlRequest(app, "https://deals.shop-platform.example/deals/none.do"), notFound);
        waitFor(notFound.outcome::get);
        ErrorInfo error = (ErrorInfo) notFound.outcome.get();
        assertFalse(error.isProxyError());
        // A 404 maps to code 19 with a message that begins statusCode:404, and it is not a proxy
        // error.
        assertEquals(19, error.getErrorCode());
        assertTrue(error.getErrorMessage(), error.getErrorMessage().startsWith("statusCode:404"));

        Recorder noHost = new Recorder();
        HttpExecManager.execute(new UrlRequest(app, "https://no-such-host.invalid/x"), noHost);
        waitFor(noHost.outcome::get);
        // The .invalid top-level domain is reserved and never resolves, so the call fails before
        // any HTTP status exists, giving code 11.
        assertEquals(11, ((ErrorInfo) noHost.outcome.get()).getErrorCode());
    }

    @Test
    public void theApacheClientPathIsTakenBelowGingerbread() throws Exception {
        // The real value is saved so the finally block can restore it; otherwise later tests in
        // the same run would see SDK 8.
        int sdk = android.os.Build.VERSION.SDK_INT;
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 8);
        try {
            // createExecutorImpl is asked only after SDK_INT is set, so it sees the changed value.
            assertTrue(HttpExecManager.createExecutorImpl() instanceof ApacheHttpExecutor);
            Recorder handler = new Recorder();
            // Plain http, and a second keyword, so this answer differs from the first test's three
            // items.
            KeyedRequest request = new KeyedRequest(app, "http://deals.shop-platform.example/deals/so.do");
            request.addParam("keyword", "Sonet");
            HttpExecManager.execute(request, handler);
            waitFor(handler.outcome::get);
            assertTrue(String.valueOf(handler.outcome.get()), handler.outcome.get() instanceof JSONObject);
            assertEquals(2, ((JSONObject) handler.outcome.get()).getJSONObject("result").getJSONArray("items").length());
        } finally {
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void doRequestForStringReadsTheAnswerOnTheCallingThread() throws Exception {
        UrlRequest request = new UrlRequest(app, "https://deals.shop-platform.example/deals/listClassifyCategory.do");

        // This blocks the calling thread and returns the body as text. The last assertion shows it
        // returns null for a host that cannot be reached.
        String text = HttpExecManager.doRequestForString(request);

        assertNotNull(text);
        assertEquals(0, new JSONObject(text).getJSONObject("status").getInt("code"));
        assertEquals(null, HttpExecManager.doRequestForString(new UrlRequest(app, "https://no-such-host.invalid/x")));
    }
}
