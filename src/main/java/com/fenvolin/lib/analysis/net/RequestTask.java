/*
 * Runs one HTTP request to the end on whichever thread calls run or execute, retrying and
 * following redirects, then gives the single response to this task and to every duplicate attached
 * while it ran. cancel and attachDuplicate may come from other threads. They reach the running
 * loop through the volatile cancelled, done and executor fields and through a lock on the
 * duplicates list. Once tasks() has run, done is true and the list is empty, so later duplicates
 * run on their own. Each failed attempt goes to the retry policy, which either lets the loop go
 * round again or throws to end the run with a failure for every waiting task.
 */
package com.fenvolin.lib.analysis.net;

import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.net.excepiton.NetworkError;
import com.fenvolin.lib.analysis.net.excepiton.NoConnectionError;
import com.fenvolin.lib.analysis.net.excepiton.RequestError;
import com.fenvolin.lib.analysis.net.excepiton.ServerError;
import com.fenvolin.lib.analysis.net.excepiton.TimeoutError;
import com.fenvolin.lib.analysis.net.handler.ResponseHandler;
import com.fenvolin.lib.analysis.net.handler.ResponseParser;
import com.fenvolin.lib.analysis.net.request.Request;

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
 * Runs one request on the thread that runs the task: the platform's http stack, the request's
 * retry policy on each error, redirects built by the handler's parser (at most its getPriority()),
 * the body through handler.parseResponse, then the handler's callbacks. Duplicates that
 * TaskDispatcher attached get the same answer through their own handlers.
 */
public class RequestTask<T> implements Runnable {

	private static final Logger2 logger = MainThread.getLogger();

	private final Request request;
	private final ResponseHandler handler;
	/**
	 * Tasks waiting for this task's response. They are guarded by synchronizing on the list itself
	 * and drained by tasks().
	 */
	private final List<RequestTask> duplicates = new ArrayList<RequestTask>();
	private volatile boolean cancelled;
	private volatile boolean done;
	/**
	 * The stack of the attempt in flight, replaced on every turn of the loop so that cancel aborts
	 * whichever attempt is current. It is null until the first attempt.
	 */
	private volatile RequestExecutor executor;

	public RequestTask(Request request, ResponseHandler handler) {
		this.request = request;
		this.handler = handler;
	}

	public Request getRequest() {
		return request;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isDone() {
		return done;
	}

	public void cancel() {
		cancelled = true;
		// Reading the field once into a local keeps the null check and the call on the same object
		// while the loop swaps stacks. A cancel before the first attempt only sets the flag.
		RequestExecutor current = executor;
		if (current != null) {
			current.cancel();
		}
	}

	/**
	 * A duplicate that comes once the answer is out runs on its own.
	 */
	public void attachDuplicate(RequestTask task) {
		// The check and the add share the lock that tasks() uses to set done and drain the list,
		// so a duplicate is either drained with the others or run alone, never dropped between the
		// two.
		synchronized (duplicates) {
			if (!done) {
				duplicates.add(task);
				return;
			}
		}
		ThreadPools.ioExecutor.execute(task);
	}

	@Override
	public void run() {
		execute();
	}

	public void execute() {
		try {
			// onStart is called even when the task is already cancelled. The loop then never runs,
			// and finally still marks the task done and removes it.
			handler.onStart();
			RequestListener policy = request.getRetryPolicy();
			Request current = request;
			int redirects = 0;
			// Each turn is one attempt: the first, a retry or a redirect hop. cancelled is tested
			// here and after a failed attempt, but not while the body is read.
			while (!cancelled) {
				// Each attempt gets a new stack.
				RequestExecutor exec = RequestLauncher.createHttpStack();
				executor = exec;
				HttpResponse response;
				try {
					response = exec.execute(current);
				} catch (Throwable e) {
					// A failure that follows cancel's abort ends without any success or failure
					// callback.
					if (cancelled) {
						return;
					}
					RequestError error = toRequestError(e);
					handler.onRequestError(error);
					try {
						// onError returning normally means try again. A thrown RequestError stops
						// the run and goes to every waiting task with status 0, no headers and no
						// body.
						policy.onError(current, error);
					} catch (RequestError stop) {
						deliver(0, null, null, stop);
						return;
					}
					logger.debug("retry " + current.getUrl());
					handler.onRetry();
					continue;
				}
				int status = response.getStatusLine().getStatusCode();
				ResponseParser parser = handler.getMeta();
				// A 3xx is followed only while fewer than getPriority() hops have been made, and
				// only if parse builds a next request. With getPriority() 2, a third 3xx in a row
				// is read as the final response and, not being 2xx, handed on as a RequestError.
				if (status / 100 == 3 && redirects < parser.getPriority()) {
					Request next = parser.parse(current, response);
					if (next != null) {
						redirects++;
						current = next;
						continue;
					}
				}
				read(response, status);
				// read catches failures from parsing and callbacks itself, so once any response
				// has arrived the policy is told of success, whatever the status.
				policy.onSuccess(current);
				return;
			}
		} finally {
			done = true;
			// Runs on every exit, including when a handler callback throws.
			TaskDispatcher.removeTask(this);
		}
	}

	/**
	 * Parses the body through every waiting handler (kept in memory when duplicates wait for it)
	 * and hands on the result: success for a 2xx status, else failure.
	 */
	private void read(HttpResponse response, int status) {
		Header[] headers = response.getAllHeaders();
		HttpEntity entity = response.getEntity();
		// Fixes the set of receivers: from here on a new duplicate runs alone.
		List<RequestTask> tasks = tasks();
		// Counts the tasks whose parse finished, so the catch answers only the rest. With three
		// tasks where the second parse throws, answered is 1, and the second and third get
		// onFailure with a null body.
		int answered = 0;
		try {
			InputStream in = entity == null ? null : entity.getContent();
			// Per HttpEntity, this is negative when the length is unknown. It is 0 with no entity.
			int length = entity == null ? 0 : (int) entity.getContentLength();
			byte[] raw = null;
			// A single task reads the stream directly. With more than one, the body is buffered
			// once and each handler gets its own ByteArrayInputStream from the start, with length
			// set to the real byte count.
			if (tasks.size() > 1 && in != null) {
				raw = readAll(in);
				length = raw.length;
			}
			Throwable error = null;
			// A 404 becomes a RequestError and a 503 a ServerError. The body is still parsed and
			// passed to onFailure.
			if (status < 200 || status >= 300) {
				HttpResponseException cause = new HttpResponseException(status,
						response.getStatusLine().getReasonPhrase());
				error = status >= 500 ? new ServerError(cause) : new RequestError(cause);
			}
			for (RequestTask task : tasks) {
				InputStream source = raw != null ? new ByteArrayInputStream(raw) : in;
				Object body = task.handler.parseResponse(request, headers, source, length, new WeakTaskRef(task));
				// A cancel during a parse stops the fan-out, and the tasks not yet reached get no
				// callback.
				if (cancelled) {
					return;
				}
				answered++;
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
		synchronized (duplicates) {
			// Setting done under the lock before copying means attachDuplicate, after this point,
			// runs the duplicate alone. Clearing the list means a second call returns only this
			// task.
			done = true;
			all.addAll(duplicates);
			duplicates.clear();
		}
		return all;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads to end of stream in 4 KB chunks, so memory grows with the body size.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * Timeouts become TimeoutError (the one DefaultRetryPolicy retries), no route to the host
	 * NoConnectionError, other transport failures NetworkError; the cause is kept for ProxyError.
	 */
	static RequestError toRequestError(Throwable e) {
		// A RequestError thrown by the stack passes through unchanged, and timeouts are tested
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
}
