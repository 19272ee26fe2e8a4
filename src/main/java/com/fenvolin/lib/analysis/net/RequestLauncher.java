/*
 * Entry point for sending a Request. The asynchronous forms wrap the request in a RequestTask,
 * hand it to a new TaskDispatcher on the IO or business pool, and return a WeakTaskRef to the
 * task. The synchronous forms run the task on the calling thread. A missing handler is replaced by
 * a ByteArrayResponseHandler. createHttpStack picks HttpURLConnection on Gingerbread and later,
 * and Apache's client before that.
 */
package com.fenvolin.lib.analysis.net;

import android.os.Build;

import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.net.request.Request;
import com.fenvolin.lib.analysis.net.handler.ByteArrayResponseHandler;
import com.fenvolin.lib.analysis.net.handler.JsonResponseHandler;
import com.fenvolin.lib.analysis.net.handler.ProxyError;
import com.fenvolin.lib.analysis.net.handler.ResponseHandler;

import java.util.concurrent.Executor;

import org.apache.http.Header;
import org.json.JSONObject;

public final class RequestLauncher {

	private static Logger2 logger = MainThread.getLogger();

	public static WeakTaskRef execute(Request request, ResponseHandler response) {
		// Pool 0, the IO pool, is the default.
		return execute(request, response, 0);
	}

	public static WeakTaskRef execute(Request request, ResponseHandler response, int pool) {
		Executor executor = getExecutor(pool);
		return execute(request, response, executor);
	}

	public static WeakTaskRef execute(Request request, ResponseHandler response, Executor executor) {

		if (request == null) {
			// A null request fails at once; a null handler is not treated as an error.
			throw new RuntimeException("reuqest is null");
		} else if (response == null) {
			response = new ByteArrayResponseHandler();
		}

		RequestTask<byte[]> task = new RequestTask<byte[]>(request, response);
		// Each call builds its own dispatcher, but the pending-task table it uses is static, so
		// duplicate detection spans all calls.
		TaskDispatcher dispatcher = new TaskDispatcher(executor);
		dispatcher.enqueue(task);
		return new WeakTaskRef(task);
	}

	public static void executeSync(Request request, ResponseHandler response) {
		// A null request is not checked here; it is passed straight to RequestTask.
		if (response == null) {
			response = new ByteArrayResponseHandler();
		}
		RequestTask<byte[]> task = new RequestTask<byte[]>(request, response);
		// Runs on the calling thread without a dispatcher, so neither duplicate merging nor a pool
		// is involved.
		task.execute();
	}

	/**
	 * Runs on the calling thread and answers the listener before it returns: the JSON of an answer
	 * whose status block says success, else the error.
	 */
	public static void executeSync(Request request, final IResultListener listener) {
		executeSync(request, new JsonResponseHandler() {
			@Override
			public void onJsonObject(Request request, Header[] headers, JSONObject json) {
				listener.onResult(new RawResponse(json));
			}

			@Override
			public void onFailure(Request request, Header[] headers, ProxyError error) {
				listener.onError(error);
			}
		});
	}

	static RequestExecutor createHttpStack() {
		RequestExecutor executor;
		// Gingerbread is API level 9; earlier releases fall back to the Apache client.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			executor = new HttpUrlConnectionStack();
		} else {
			executor = new ApacheHttpStack();
		}
		return executor;
	}

	// 0: IO线程池, 1: 业务线程池, 其他值使用IO线程池
	private static Executor getExecutor(int pool) {
		Executor executor;
		switch (pool) {
		case 0:
			executor = ThreadPools.ioExecutor;
			break;
		case 1:
			executor = ThreadPools.businessExecutor;
			break;
		default:
			executor = ThreadPools.ioExecutor;
			break;
		}
		return executor;
	}
}
