/*
 * Runs requests against a loopback socket that accepts connections and never replies, and counts
 * the accepted connections to tell how many attempts reached the server. setUp opens the socket
 * and a daemon acceptor thread before each test, and tearDown closes both, so each test starts
 * counting from zero. Most tests hand a UrlRequest and a Recorder to HttpExecManager, then poll
 * the Recorder until a handler callback fires. The redirect test uses its own server socket, and
 * the last test calls ProxyResponseHandler.processBody directly with no network at all.
 */
package com.fenvolin.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.fenvolin.net.request.KeyedRequest;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.request.UrlRequest;
import com.fenvolin.net.response.ErrorInfo;
import com.fenvolin.net.response.ProxyResponseHandler;
import com.geili.fenvolin.util.SafeUtil;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPOutputStream;

import static com.braravik.brand5.AppTestSupport.redirectToNext;
import static com.braravik.brand5.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules a request run rests on: retry on timeout, cancel, duplicates, and the sealed / zipped
 * answer. A local socket that takes connections and never answers stands for a server that hangs.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Recreated for each test; the local port is picked by the system and read back through
     * silentUrl.
     */
    private ServerSocket silent;
    /**
     * Written by the acceptor thread while the test thread reads its size, hence a concurrent
     * list; its size is the number of attempts that reached the silent server.
     */
    private final List<Socket> accepted = new CopyOnWriteArrayList<Socket>();

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port, 50 is the backlog, and binding to loopback keeps the
        // socket local.
        silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        // Each accepted socket is kept open and never read or written, so the
                        // client waits until its own timeout.
                        accepted.add(silent.accept());
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            }
        });
        // As a daemon thread, a blocked acceptor cannot keep the JVM alive; it ends when tearDown
        // closes the server socket and accept throws.
        acceptor.setDaemon(true);
        acceptor.start();
    }

    @After
    public void tearDown() throws Exception {
        // The server socket is closed first so that the acceptor stops adding sockets while the
        // list below is being closed.
        silent.close();
        for (Socket s : accepted) {
            s.close();
        }
    }

    private String silentUrl(String path) {
        return "http://127.0.0.1:" + silent.getLocalPort() + path;
    }

    /**
     * Keeps the last callback in outcome: an ErrorInfo from handleError, or the string "cancelled"
     * from onCancel. Tests poll it until it is non-null.
     */
    static class Recorder extends ProxyResponseHandler {
        final AtomicReference<Object> outcome = new AtomicReference<Object>();

        @Override
        public void handleError(NetRequest request, Header[] headers, ErrorInfo errorInfo) {
            outcome.set(errorInfo);
        }

        @Override
        public void onCancel() {
            outcome.set("cancelled");
        }
    }

    @Test
    public void timeoutIsRetriedWithADoubledTimeoutButNotWhenTheNetworkIsDown() throws Exception {
        UrlRequest request = new UrlRequest(app, silentUrl("/hang"));
        // With a 300 ms timeout and one retry, the assertions below expect two connections and a
        // final timeout of 1200: 300 doubles to 600 for the retry, and to 1200 when that attempt
        // times out too.
        TimeoutRetryPolicy policy = new TimeoutRetryPolicy(300, 1);
        request.setRetryPolicy(policy);
        Recorder handler = new Recorder();

        HttpExecManager.execute(request, handler);
        // Blocks until the run has reported, so the connection count is final for this request.
        waitFor(handler.outcome::get);

        // Error code 13 is the one each timed-out run in these tests reports.
        assertEquals(13, ((ErrorInfo) handler.outcome.get()).getErrorCode());
        assertEquals(2, accepted.size());
        assertEquals(1200, policy.getTimeout());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network changes only the retry decision; the request still reaches
        // the loopback socket.
        shadowOf(cm).setActiveNetworkInfo(null);
        UrlRequest offline = new UrlRequest(app, silentUrl("/hang-offline"));
        // Three retries are allowed here, yet the count below rises by only one, from 2 to 3, so
        // no retry is made while offline.
        offline.setRetryPolicy(new TimeoutRetryPolicy(300, 3));
        Recorder offlineHandler = new Recorder();
        HttpExecManager.execute(offline, offlineHandler);
        waitFor(offlineHandler.outcome::get);
        assertEquals(3, accepted.size());
    }

    @Test
    public void cancelByTagEndsTheRunWithOnCancelOnly() throws Exception {
        UrlRequest request = new UrlRequest(app, silentUrl("/cancel"));
        // The 2000 ms timeout gives the cancel time to arrive before the run would time out on its
        // own.
        request.setRetryPolicy(new TimeoutRetryPolicy(2000));
        Recorder handler = new Recorder();

        CancelSignal signal = HttpExecManager.execute(request, handler);
        // Waits until the request is connected, so the cancel hits a run in flight rather than one
        // still queued.
        waitFor(() -> !accepted.isEmpty());
        // Requests made with the application context are tagged by that context's key.
        HttpExecManager.cancelByTag(AppContext.getContextKey(app));

        waitFor(handler.outcome::get);
        assertEquals("cancelled", handler.outcome.get());
        // The CancelSignal returned by execute reflects the cancel.
        assertTrue(signal.isCancelled());

        // executeAsync runs outside the dispatcher: cancelByTag does not reach it.
        UrlRequest async = new UrlRequest(app, silentUrl("/async"));
        async.setRetryPolicy(new TimeoutRetryPolicy(300));
        Recorder asyncHandler = new Recorder();
        HttpExecManager.executeAsync(async, asyncHandler);
        // This cancel is made right after executeAsync, but the async run still ends by its own
        // 300 ms timeout with error 13, not with onCancel.
        HttpExecManager.cancelByTag(AppContext.getContextKey(app));
        waitFor(asyncHandler.outcome::get);
        assertEquals(13, ((ErrorInfo) asyncHandler.outcome.get()).getErrorCode());
    }

    @Test
    public void aDuplicateRequestIsAnsweredByTheRunningOne() throws Exception {
        UrlRequest first = new UrlRequest(app, silentUrl("/same?id=1"));
        first.setRetryPolicy(new TimeoutRetryPolicy(800));
        // The second request has no retry policy of its own; it never opens a connection, because
        // it takes the first run's result.
        UrlRequest second = new UrlRequest(app, silentUrl("/same?id=1"));
        Recorder firstHandler = new Recorder();
        Recorder secondHandler = new Recorder();

        HttpExecManager.execute(first, firstHandler);
        // Queued while the first request with the same URL is still running.
        HttpExecManager.execute(second, secondHandler);
        waitFor(firstHandler.outcome::get);
        waitFor(secondHandler.outcome::get);

        assertEquals(13, ((ErrorInfo) firstHandler.outcome.get()).getErrorCode());
        assertEquals(13, ((ErrorInfo) secondHandler.outcome.get()).getErrorCode());
        // One connection for both requests shows that the duplicate was not sent.
        assertEquals(1, accepted.size());
    }

    @Test
    public void aDuplicateFromAnotherScreenRunsOnWhenTheRunningOneIsCancelled() throws Exception {
        UrlRequest first = new UrlRequest(app, silentUrl("/shared?id=2"));
        first.setRetryPolicy(new TimeoutRetryPolicy(2000));
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        // Same URL, but built from an Activity, so it carries a different context key from the
        // first request.
        UrlRequest second = new UrlRequest(screen, silentUrl("/shared?id=2"));
        second.setRetryPolicy(new TimeoutRetryPolicy(300));
        Recorder firstHandler = new Recorder();
        Recorder secondHandler = new Recorder();

        HttpExecManager.execute(first, firstHandler);
        HttpExecManager.execute(second, secondHandler);
        waitFor(() -> !accepted.isEmpty());
        // Cancels only the application-tagged first request; the duplicate's tag does not match.
        HttpExecManager.cancelByTag(AppContext.getContextKey(app));

        waitFor(firstHandler.outcome::get);
        waitFor(secondHandler.outcome::get);
        assertEquals("cancelled", firstHandler.outcome.get());
        assertEquals(13, ((ErrorInfo) secondHandler.outcome.get()).getErrorCode());
        // The second connection is the duplicate running on by itself after the first was
        // cancelled, and it ends by its own 300 ms timeout.
        assertEquals(2, accepted.size());
    }

    @Test
    public void aRedirectToAPathIsFollowedOnTheSameServer() throws Exception {
        // A second server for this test only, so the silent socket's count is not involved.
        final ServerSocket host = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // asked collects the request lines this server receives; the assertion below expects
        // exactly the first path, then the redirect target.
        final List<String> asked = redirectToNext(host);
        Recorder handler = new Recorder();
        HttpExecManager.execute(new UrlRequest(app, "http://127.0.0.1:" + host.getLocalPort() + "/first"), handler);
        waitFor(() -> asked.size() == 2);
        // Closed here because tearDown closes only the silent socket.
        host.close();
        assertEquals("[GET /first HTTP/1.1, GET /next HTTP/1.1]", asked.toString());
    }

    @Test
    public void sealedAndZippedAnswerIsOpenedWithTheRequestsKidThenUnzipped() throws Exception {
        String json = "{\"status\":{\"code\":0},\"result\":\"ok\"}";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(zipped);
        gz.write(json.getBytes("UTF-8"));
        gz.close();
        // The body is zipped first and sealed second, so the handler must open the seal before it
        // unzips.
        byte[] sealed = SafeUtil.encryptRequestData(app, zipped.toByteArray(), "3.0.1");
        // Both headers carry the value 1 to mark the body as sealed and zipped.
        Header[] headers = {new BasicHeader("encryStatus", "1"), new BasicHeader("GZIPTYPE", "1")};

        // Only the KeyedRequest supplies the kid that opens the sealed body.
        byte[] body = new ProxyResponseHandler().processBody(new KeyedRequest(app, silentUrl("/k")), headers, sealed);
        assertEquals(json, new String(body, "UTF-8"));

        // The lowercase header name is still taken as marking a zipped body, and bytes that are
        // not gzip data yield null rather than an exception.
        assertNull(new ProxyResponseHandler().processBody(new UrlRequest(app, silentUrl("/z")),
                new Header[] {new BasicHeader("gzipType", "1")}, "not zipped".getBytes("UTF-8")));
        // The same sealed bytes sent through a plain UrlRequest must throw, because that request
        // has no kid to open them.
        try {
            new ProxyResponseHandler().processBody(new UrlRequest(app, silentUrl("/u")),
                    new Header[] {new BasicHeader("encryStatus", "1")}, sealed);
            fail("a sealed answer needs the kid of a KeyedRequest");
        } catch (RuntimeException expected) {
            // no kid
        }
    }
}
