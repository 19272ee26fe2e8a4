/*
 * Static entry points for sending NetRequests. The asynchronous path wraps the request and a
 * response handler in a RequestTask, picks an executor by pool index and hands the task to a
 * TaskDispatcher, returning a CancelSignal; tags allow later bulk cancellation. The synchronous
 * path picks a RequestExecutor by platform level and runs it on the calling thread. It returns
 * either the raw response or the body read into a UTF-8 string. Errors on the synchronous path are
 * logged and turned into a null result.
 */
package com.fenvolin.net;

import android.os.Build;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.response.ByteArrayResponseHandler;
import com.fenvolin.net.response.ResponseHandler;

import java.io.InputStream;
import java.util.concurrent.Executor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.ByteArrayBuffer;

public final class HttpExecManager {

    private static Logger2 logger = LoggerFactory.getLogger();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static CancelSignal execute(NetRequest netRequest,
                                       ResponseHandler responseHandler) {
        // Default path: pool index 0, the IO executor.
        return executeOnPool(netRequest, responseHandler,
                0);

    }

    public static CancelSignal executeOnPool(NetRequest netRequest,
                                             ResponseHandler responseHandler, int poolIndex) {
        Executor usedExecutor = selectExecutor(poolIndex);
        return executeWith(netRequest, responseHandler, usedExecutor);
    }

    public static CancelSignal executeWith(NetRequest netRequest,
                                           ResponseHandler responseHandler, Executor executor) {
        // A null request fails at once, before anything is queued.
        if (netRequest == null) {
            throw new RuntimeException("reuqest is null");
        }
        if (responseHandler == null) {
            // 若回调处理器为空则缺省使用ByteArrayResponseHandler
            responseHandler = new ByteArrayResponseHandler();
        }
        RequestTask task = new RequestTask(netRequest, responseHandler);
        // A fresh dispatcher per call is enough because pending tasks are tracked in
        // TaskDispatcher's static map; a request whose key is already running gets attached to
        // that task instead of being sent again.
        TaskDispatcher dispatch = new TaskDispatcher(executor);
        dispatch.submit(task);
        // The signal wraps the submitted task even when it was merged into an earlier one.
        return new CancelSignal(task);
    }

    public static void cancelByTag(String tag) {
        TaskDispatcher.cancelTasks(tag);
    }

    public static HttpResponse doRequest(NetRequest netRequest) {

        HttpResponse response = null;
        try {
            // Blocks the calling thread; the executor type depends on the platform level, see
            // createExecutorImpl.
            RequestExecutor executor = createExecutorImpl();
            response = executor.execute(netRequest);
        } catch (Exception e) {
            logger.error(
                    "Error occurred when calling doRequest() in HttpExecManager");
        }

        return response;
    }

    public static void executeAsync(NetRequest netRequest,
                                    ResponseHandler responseHandler) {
        if (responseHandler == null) {
            // 若回调处理器为空则缺省使用ByteArrayResponseHandler
            responseHandler = new ByteArrayResponseHandler();
        }

        RequestTask task = new RequestTask(netRequest, responseHandler);
        // Starts the task directly rather than through TaskDispatcher, so no duplicate-key check
        // is made here.
        task.start();
    }

    public static String doRequestForString(NetRequest netRequest) {

        String resultStr = null;
        HttpEntity entity = null;
        InputStream instream = null;
        try {
            HttpResponse response = doRequest(netRequest);
            // The status code is not inspected, so the body of an error response is returned the
            // same way.
            if (response != null && response.getEntity() != null) {
                entity = response.getEntity();
                instream = entity.getContent();
                if (instream != null) {
                    // Lengths above Integer.MAX_VALUE can't fit one array, so they are only logged
                    // and the result stays null.
                    if (entity.getContentLength() > Integer.MAX_VALUE) {
                        logger.error("HTTP entity too large to be buffered in memory");
                    } else {
                        int size = (int) entity.getContentLength();
                        // -1 means the length is unknown; the buffer then starts at 4096 bytes and
                        // grows as chunks are appended.
                        if (size < 0) {
                            size = 4096;
                        }

                        ByteArrayBuffer buffer = new ByteArrayBuffer(size);
                        try {
                            byte[] tmp = new byte[4096];
                            int l;
                            while ((l = instream.read(tmp)) != -1) {
                                buffer.append(tmp, 0, l);
                            }
                        } finally {
                            // The stream is closed even when a read fails; the failure then
                            // reaches the outer catch and null is returned.
                            instream.close();
                        }
                        // Bytes are always decoded as UTF-8, whatever charset the response
                        // declares.
                        resultStr = new String(buffer.toByteArray(), "UTF-8");

                    }
                }

            }
        } catch (Exception e) {
            logger.error(
                    "Error occurred when calling doRequest() in HttpExecManager",
                    e);
        }
        return resultStr;
    }

    // Utility methods

    private static Executor selectExecutor(int type) {
        Executor executor = null;
        // Index 1 selects the priority executor; every other value, negatives included, falls back
        // to the IO executor.
        switch (type) {
            case 0:
                executor = ExecutorPools.IO_EXECUTOR;
                break;
            case 1:
                executor = ExecutorPools.PRIORITY_EXECUTOR;
                break;
            default:
                executor = ExecutorPools.IO_EXECUTOR;
                break;
        }
        return executor;
    }

    static RequestExecutor createExecutorImpl() {
        // Platform level 9 and above uses HttpURLConnection; older devices use the Apache client.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            return new UrlConnectionExecutor();
        }

        return new ApacheHttpExecutor();
    }
}
