/*
 * Runs one request on an IO executor thread, retrying through an optional retry policy and
 * following the redirects the parser allows. The run path calls the handler directly on the thread
 * running the task. Repeats merged into the task wait in the repetitive list under its own lock,
 * and read or deliver drains them to answer from the same response. done and closed together
 * decide whether addRepetitive queues a repeat or runs it separately. finish sets done under that
 * same lock. Each attempt's stack is closed before the next is made, and the task leaves
 * RequestQueue on every exit.
 */
package com.fenvolin.payment.net;

import com.fenvolin.net.excepiton.NoConnectionError;
import com.fenvolin.net.excepiton.RequestError;
import com.fenvolin.net.excepiton.ServerError;
import com.fenvolin.net.excepiton.TimeoutError;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.net.handler.ResponseHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
 * Runs one request on the executor's thread: the http stack, the request's retry policy on each
 * error, redirects built by the handler's parser (at most its getPriority()), the body through
 * handler.parseResponse, then the handler's callbacks. Repeats merged into it by RequestQueue get
 * the same answer through their own handlers.
 */
public class RequestTask implements Runnable {
    private static final Logger2 log = UiThreadPoster.getLogger();

    private final HttpRequest request;
    private final ResponseHandler handler;
    /**
     * Repeats waiting for this task's answer, guarded by synchronizing on the list itself.
     */
    private final List<RequestTask> repetitive = new ArrayList<RequestTask>();
    private volatile boolean cancelled;
    /**
     * Written only in finish, under the repetitive lock.
     */
    private volatile boolean done;
    /** Set when the repeats to answer are taken: a later repeat runs on its own. */
    private boolean closed;
    /**
     * The stack of the attempt in flight, so cancel can abort it.
     */
    private volatile HttpStack stack;

    public RequestTask(HttpRequest request, ResponseHandler handler) {
        this.request = request;
        this.handler = handler;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDone() {
        return done;
    }

    /** A finished task takes no repeats: a repeat then runs on its own. */
    public boolean isMergeable() {
        return done;
    }

    public void addRepetitive(RequestTask task) {
        synchronized (repetitive) {
            // closed covers repeats arriving after the list was drained. done covers a run that
            // ended without draining, such as a cancelled one.
            if (!done && !closed) {
                repetitive.add(task);
                return;
            }
        }
        ExecutorHolder.ioExecutor.execute(task);
    }

    public void cancel() {
        // onCancel is called at once on the cancelling thread, before the running loop notices.
        // abort stops the perform in flight.
        cancelled = true;
        HttpStack current = stack;
        if (current != null) {
            current.abort();
        }
        handler.onCancel();
    }

    @Override
    public void run() {
        HttpRequest current = request;
        int redirects = 0;
        try {
            handler.onStart();
            RetryPolicy policy = request.getRetryPolicy();
            // cancelled is tested before each attempt, so a cancel between attempts stops the run
            // before the next request.
            while (!cancelled) {
                HttpStack exec = NetClient.createStack();
                stack = exec;
                try {
                    // The policy may be null. Then the start hook is skipped and the first failure
                    // ends the request.
                    if (policy != null) {
                        policy.onRequestStart(current);
                    }
                    HttpResponse response;
                    try {
                        response = exec.perform(current);
                    } catch (Throwable e) {
                        // A failure after a cancel returns without a failure callback. finally
                        // still closes the stack and finishes the task.
                        if (cancelled) {
                            return;
                        }
                        RequestError error = toRequestError(e);
                        handler.onError(error);
                        try {
                            if (policy == null) {
                                // Caught just below, so without a policy the first failure goes to
                                // every task.
                                throw error;
                            }
                            // Returning normally means retry, and a thrown RequestError stops the
                            // run with status 0.
                            policy.retry(current, error);
                        } catch (RequestError stop) {
                            deliver(0, null, null, stop);
                            return;
                        }
                        log.debug("retry " + current.getUrl());
                        continue;
                    }
                    int status = response.getStatusLine().getStatusCode();
                    // With getPriority() 2, a third 3xx in a row is read as the final response and
                    // handed on as a RequestError.
                    if (status / 100 == 3 && redirects < handler.getParser().getPriority()) {
                        HttpRequest next = handler.getParser().parse(current, response);
                        if (next != null) {
                            redirects++;
                            current = next;
                            continue;
                        }
                    }
                    read(response, status);
                    return;
                } finally {
                    // Runs after read has consumed the stream, and also on each continue, so a
                    // retry or redirect closes the old stack before creating a new one.
                    exec.close();
                }
            }
        } finally {
            // Marks the task done under the lock, so addRepetitive runs any later repeat
            // separately.
            finish();
            RequestQueue.removeTask(this);
        }
    }

    private void finish() {
        synchronized (repetitive) {
            done = true;
        }
    }

    /** Parses the body through every waiting handler and hands on the result: success for 2xx. */
    private void read(HttpResponse response, int status) {
        Header[] headers = response.getAllHeaders();
        HttpEntity entity = response.getEntity();
        // Sets closed and drains the list, fixing who gets this answer.
        List<RequestTask> tasks = tasks();
        // Counts the tasks whose parse finished, so the catch answers only the rest.
        int answered = 0;
        try {
            InputStream in = entity == null ? null : entity.getContent();
            int length = entity == null ? 0 : (int) entity.getContentLength();
            byte[] raw = null;
            // With repeats waiting, the body is buffered once and each handler reads its own copy
            // from the start.
            if (tasks.size() > 1 && in != null) {
                raw = readAll(in);
                length = raw.length;
            }
            Throwable error = null;
            // A 404 becomes a RequestError and a 503 a ServerError, and the parsed body still goes
            // to onFailure.
            if (status < 200 || status >= 300) {
                HttpResponseException cause = new HttpResponseException(status,
                        response.getStatusLine().getReasonPhrase());
                error = status >= 500 ? new ServerError(cause) : new RequestError(cause);
            }
            for (RequestTask task : tasks) {
                InputStream source = raw != null ? new ByteArrayInputStream(raw) : in;
                Object body = task.handler.parseResponse(request, headers, source, length, new RequestHandle(task));
                // Counted before the cancel check, so a cancelled repeat gets nothing here and is
                // not answered again by the catch.
                answered++;
                // A cancelled repeat is skipped while the others are still answered. Its handler
                // already had onCancel from cancel.
                if (task.cancelled) {
                    continue;
                }
                task.answer(status, headers, body, error);
            }
        } catch (Throwable e) {
            for (RequestTask task : tasks.subList(answered, tasks.size())) {
                task.answer(status, headers, null, e);
            }
        }
    }

    private void deliver(int status, Header[] headers, Object body, Throwable error) {
        for (RequestTask task : tasks()) {
            task.answer(status, headers, body, error);
        }
    }

    @SuppressWarnings("unchecked")
    private void answer(int status, Header[] headers, Object body, Throwable error) {
        // onFinish follows either outcome, on the thread running the task.
        if (error == null) {
            handler.onSuccess(request, status, headers, body);
        } else {
            handler.onFailure(request, status, headers, body, error);
        }
        handler.onFinish();
    }

    private List<RequestTask> tasks() {
        List<RequestTask> all = new ArrayList<RequestTask>();
        all.add(this);
        synchronized (repetitive) {
            // Setting closed under the lock before copying means addRepetitive then runs a repeat
            // separately. Clearing the list means a later call returns only this task.
            closed = true;
            all.addAll(repetitive);
            repetitive.clear();
        }
        return all;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads to end of stream in 4 KB chunks, holding the whole body in memory.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Timeouts become TimeoutError (the one DefaultRetryPolicy retries), no route NoConnectionError. */
    static RequestError toRequestError(Throwable e) {
        // A RequestError passes through unchanged. Failures that are neither timeouts nor
        // connection failures become a plain RequestError.
        if (e instanceof RequestError) {
            return (RequestError) e;
        }
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            return new TimeoutError(e);
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new NoConnectionError(e);
        }
        return new RequestError(e);
    }
}
