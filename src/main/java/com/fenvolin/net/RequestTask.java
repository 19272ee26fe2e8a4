/*
 * Runs one request on a pool thread and posts every handler callback to the main thread through
 * post, so handlers never run on the worker. The loop makes one attempt per turn, hands failures
 * to the retry policy, and follows 3xx responses while the parser allows. read then parses the
 * body once for each waiting handler before posting any result. Duplicates attach until tasks()
 * sets closed. A cancelled run answers the duplicates that share its tag and restarts the others.
 * finally always removes the task from the dispatcher and posts a monitor report of the run.
 */
package com.fenvolin.net;

import android.os.SystemClock;
import android.text.TextUtils;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.monitor.MonitorData;
import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.net.excepiton.NetworkError;
import com.fenvolin.net.excepiton.NoConnectionError;
import com.fenvolin.net.excepiton.RequestError;
import com.fenvolin.net.excepiton.ServerError;
import com.fenvolin.net.excepiton.TimeoutError;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.ResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * Runs one request on a worker thread: the executor of this platform, the request's retry policy
 * on each error, redirects the handler's parser builds (up to its getCode() of them), the body
 * through handler.parseResponse, and the handler's callbacks on the main thread
 * (onStart, then onSuccess / onFailure and onFinish, or onCancel). Tasks attached as duplicates get
 * the same answer through their own handlers. At the end the run is reported to the monitor.
 */
public class RequestTask implements Runnable {

    private static final Logger2 logger = LoggerFactory.getLogger();

    private final NetRequest request;
    private final ResponseHandler handler;
    /**
     * Duplicates, guarded by their own lock. tasks() never empties the list, so every call returns
     * the same duplicates.
     */
    private final List<RequestTask> attached = new ArrayList<RequestTask>();
    private volatile boolean cancelled;
    /** Set once the answer is being read: from then on a duplicate runs on its own. */
    private volatile boolean finished;
    /**
     * The stack of the attempt in flight, so cancel can abort it.
     */
    private volatile RequestExecutor executor;
    /**
     * Status of the last response received, written on the worker and read by report on the main
     * thread. It stays 0 when no response ever came.
     */
    private volatile int status;
    /** Set when the duplicates to answer are taken: no more can attach. */
    private boolean closed;

    public RequestTask(NetRequest request, ResponseHandler handler) {
        this.request = request;
        this.handler = handler;
    }

    public NetRequest getRequest() {
        return request;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancel() {
        // cancel only aborts the attempt in flight. The handler's onCancel comes later, from
        // cancelAlone on the worker's path.
        cancelled = true;
        RequestExecutor current = executor;
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * A duplicate that comes once the answer is already being handed out runs on its own.
     */
    public void attach(RequestTask task) {
        // Checking closed and adding under the same lock that tasks() uses means a duplicate is
        // either answered with this task or started alone, never dropped.
        synchronized (attached) {
            if (!closed) {
                attached.add(task);
                return;
            }
        }
        task.start();
    }

    /**
     * Runs on the IO pool, outside the dispatcher.
     */
    public void start() {
        ExecutorPools.IO_EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        // Elapsed realtime is monotonic, so the reported duration is unaffected by changes to the
        // wall clock.
        final long begin = SystemClock.elapsedRealtime();
        try {
            // A task cancelled before it runs gets onCancel without onStart, and its duplicates
            // are answered or restarted by tag.
            if (cancelled) {
                cancelAlone();
                return;
            }
            // Posted rather than called, so onStart reaches the handler on the main thread.
            post(CALL_START, 0, null, null, null);
            RetryPolicy policy = request.getRetryPolicy();
            policy.onStart(request);
            NetRequest current = request;
            int redirects = 0;
            // The loop does not test cancelled itself. A cancel is seen after a failed attempt or
            // once all bodies are parsed.
            while (true) {
                RequestExecutor exec = HttpExecManager.createExecutorImpl();
                executor = exec;
                HttpResponse response;
                try {
                    response = exec.execute(current);
                } catch (Throwable e) {
                    // The failed stack is released first, so cancel, give-up and retry all leave
                    // it released.
                    exec.release();
                    if (cancelled) {
                        cancelAlone();
                        return;
                    }
                    RequestError error = toRequestError(e);
                    // Each failed attempt posts onRequestError, including the one that ends the
                    // retries.
                    post(CALL_ERROR, 0, null, null, error);
                    try {
                        // Returning normally means retry. Any Throwable stops the run and is
                        // posted as a failure to every task with status 0.
                        policy.onError(current, error);
                    } catch (Throwable stop) {
                        deliver(0, null, null, stop);
                        return;
                    }
                    // No wait between attempts here; any delay belongs to the policy.
                    logger.debug("retry " + current);
                    continue;
                }
                try {
                    // Stored in the field so report sees the final response's status.
                    status = response.getStatusLine().getStatusCode();
                    // With getCode() 1, one hop is followed and a second 3xx is read as the final
                    // response, becoming a RequestError.
                    if (status / 100 == 3 && redirects < handler.getParser().getCode()) {
                        NetRequest next = handler.getParser().buildResponse(current, response);
                        if (next != null) {
                            redirects++;
                            current = next;
                            continue;
                        }
                    }
                    finished = true;
                    read(response, status);
                } finally {
                    // read consumes this stack's stream, so the release comes after it. A continue
                    // for a redirect also passes through here, so each stack is released before
                    // the next is made.
                    exec.release();
                }
                return;
            }
        } finally {
            // Also set on the cancel and give-up paths, which never reach read.
            finished = true;
            TaskDispatcher.removeTask(this);
            // After the callbacks, which may mark the request failed.
            LoggerFactory.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    report(begin);
                }
            });
        }
    }

    /**
     * Parses the body through every handler (one stream: the body is kept in memory when duplicates
     * wait for it) and hands on the result.
     */
    private void read(HttpResponse response, int status) {
        Header[] headers = response.getAllHeaders();
        HttpEntity entity = response.getEntity();
        List<RequestTask> tasks = tasks();
        CancelSignal signal = new CancelSignal(this);
        try {
            InputStream in = entity == null ? null : entity.getContent();
            int length = entity == null ? 0 : (int) entity.getContentLength();
            byte[] raw = null;
            if (tasks.size() > 1 && in != null) {
                raw = readAll(in);
                length = raw.length;
            }
            // Every body is parsed before any result is posted. A cancel during parsing therefore
            // suppresses every result, and a throw from any parse fails every task through the
            // catch.
            Object[] bodies = new Object[tasks.size()];
            for (int i = 0; i < tasks.size(); i++) {
                InputStream source = raw != null ? new ByteArrayInputStream(raw) : in;
                bodies[i] = tasks.get(i).handler.parseResponse(request, headers, source, length, signal);
            }
            // A cancel seen after parsing posts onCancel to same-tag tasks and restarts the
            // others, which request again.
            if (cancelled) {
                cancelAlone();
                return;
            }
            Throwable error = null;
            // A 404 becomes a RequestError and a 503 a ServerError, and the parsed body still goes
            // to onFailure.
            if (status < 200 || status >= 300) {
                HttpResponseException cause = new HttpResponseException(status,
                        response.getStatusLine().getReasonPhrase());
                error = status >= 500 ? new ServerError(cause) : new RequestError(cause);
            }
            for (int i = 0; i < tasks.size(); i++) {
                // Each task posts through its own handler with its own parsed body.
                tasks.get(i).post(error == null ? CALL_SUCCESS : CALL_FAILURE, status, headers, bodies[i], error);
            }
        } catch (Throwable e) {
            // A throw while reading the stream or parsing gives every task onFailure with the
            // status and headers and a null body.
            deliver(status, headers, null, e);
        }
    }

    private void deliver(int status, Header[] headers, Object body, Throwable error) {
        // postAll passes a null body, so the body argument here goes unused.
        postAll(CALL_FAILURE, status, headers, error);
    }

    private void postAll(int call, int status, Header[] headers, Throwable error) {
        for (RequestTask task : tasks()) {
            task.post(call, status, headers, null, error);
        }
    }

    /**
     * Cancels this task and the duplicates of its own tag: those of other tags run on their own.
     */
    private void cancelAlone() {
        for (RequestTask task : tasks()) {
            // TextUtils.equals treats two null tags as equal. For a task tagged a with duplicates
            // tagged a and b, the a duplicate gets onCancel and the b duplicate starts a fresh run
            // on the IO pool.
            if (task == this || TextUtils.equals(task.request.getTag(), request.getTag())) {
                task.post(CALL_CANCEL, 0, null, null, null);
            } else {
                task.start();
            }
        }
    }

    private List<RequestTask> tasks() {
        List<RequestTask> all = new ArrayList<RequestTask>();
        all.add(this);
        synchronized (attached) {
            // After this, attach starts new duplicates alone.
            closed = true;
            all.addAll(attached);
        }
        return all;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads to end of stream in 4 KB chunks, holding the whole body in memory.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Timeouts become TimeoutError (the one the timeout policy retries), no route to the host
     * NoConnectionError, other transport failures NetworkError.
     */
    static RequestError toRequestError(Throwable e) {
        // A RequestError thrown by the executor passes through unchanged, and timeouts are tested
        // before connection failures.
        if (e instanceof RequestError) {
            return (RequestError) e;
        }
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            return new TimeoutError(e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new NoConnectionError(e);
        }
        return new NetworkError(e);
    }

    /**
     * Codes that tell post which callback to run. CALL_ERROR is reached through the default
     * branch.
     */
    private static final int CALL_START = 0;
    private static final int CALL_SUCCESS = 1;
    private static final int CALL_FAILURE = 2;
    private static final int CALL_CANCEL = 3;
    private static final int CALL_ERROR = 4;

    @SuppressWarnings("unchecked")
    private void post(final int call, final int status, final Header[] headers, final Object body,
                      final Throwable error) {
        // The Runnable captures its arguments, so each queued call keeps its own status, headers,
        // body and error.
        LoggerFactory.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                switch (call) {
                    case CALL_START:
                        handler.onStart();
                        break;
                    case CALL_SUCCESS:
                        handler.onSuccess(request, status, headers, body);
                        handler.onFinish();
                        break;
                    case CALL_FAILURE:
                        handler.onFailure(request, status, headers, body, error);
                        handler.onFinish();
                        break;
                    case CALL_CANCEL:
                        handler.onCancel();
                        break;
                    default:
                        // Only CALL_ERROR reaches this branch, and its error always comes from
                        // toRequestError.
                        handler.onRequestError((RequestError) error);
                        break;
                }
            }
        });
    }

    /**
     * Url without its query, time taken, sizes, HTTP status, and 1 when the handler marked the
     * request failed (request_result).
     */
    private void report(long begin) {
        try {
            // Cancelled runs are not reported, nor is anything reported while the monitor is not
            // ready.
            if (!MonitorFacade.isReady() || cancelled) {
                return;
            }
            String url = request.getUrl();
            MonitorData data = new MonitorData();
            // The query is cut off, so /api/list?page=2 is reported as /api/list. A null url stays
            // null.
            data.interfaceName = url == null || url.indexOf('?') < 0 ? url : url.substring(0, url.indexOf('?'));
            data.consumeMillis = SystemClock.elapsedRealtime() - begin;
            data.reqSize = toLong(request.getExtras().get("request_length"));
            data.respSize = toLong(request.getExtras().get("response_length"));
            data.returnCode = status;
            // Only the exact string 1 counts as failed. A missing extra or any other value gives
            // 0.
            data.resultType = "1".equals(request.getExtras().get("request_result")) ? 1 : 0;
            MonitorFacade.recordNetworkEvent(data, request.isMonitored());
            SpeedTester.maybeTestSpeed(AppContext.getAppContext(), url);
        } catch (Exception e) {
            logger.error("report request error", e);
        }
    }

    private static long toLong(String value) {
        try {
            // For example, 1024 gives 1024, while null, an empty string or 12kb gives 0.
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
