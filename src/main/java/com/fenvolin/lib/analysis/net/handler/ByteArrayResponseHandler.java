/*
 * Response handler whose callbacks are empty hooks for subclasses and whose parse step reads the
 * response stream into a byte array. parseResponse hands off to readBody. readBody copies the
 * stream in 1024-byte chunks and reports percentage progress. It stops once the task reference
 * reports done, and sends the collected bytes through processBody. Subclasses override processBody
 * to transform the bytes; here it returns them unchanged.
 */
package com.fenvolin.lib.analysis.net.handler;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.log.Logger2;
import com.fenvolin.lib.analysis.net.WeakTaskRef;
import com.fenvolin.lib.analysis.net.excepiton.RequestError;
import com.fenvolin.lib.analysis.net.request.Request;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.http.Header;

/**
 * 字节流处理
 */
public class ByteArrayResponseHandler extends ResponseHandler<byte[]> {

    protected static final Logger2 logger = Logger2.getLogger("analysis_net");

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * 开始请求
     */
    @Override
    public void onStart() {
    }

    /**
     * 请求完成
     */
    @Override
    public void onFinish() {
    }

    /**
     * 重试回调
     */
    @Override
    public void onRetry() {
    }

    /**
     * 请求进度回调，不必判断isCancelled
     *
     * @param progress 请求进度
     */
    @Override
    public void onProgress(int progress) {
    }

    /**
     * Fired when a request returns successfully. Override to handle in your own code.
     */
    @Override
    public void onSuccess(Request request, int statusCode, Header[] headers, byte[] responseBody) {
    }

    /**
     * Fired when a request fails. Override to handle in your own code.
     */
    @Override
    public void onFailure(Request request, int statusCode, Header[] headers, byte[] responseBody, Throwable
            error) {
    }

    @Override
    public void onRequestError(RequestError error) {
    }

    /**
     * 字节流处理
     */
    public byte[] processBody(Request request, Header[] headers, byte[] body) throws
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return body;
    }

    /**
     * Reads an InputStream response into a byte array, dispatching progress while reading.
     */
    public byte[] readBody(Request request, Header[] headers, InputStream is, int len,
                           WeakTaskRef ref) throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // A new pool is built on every call, so no buffers are shared between responses. Its
        // 4096-byte cap still admits the 1024-byte read buffer when it is returned.
        ByteArrayPool pool = new ByteArrayPool(4096);
        PooledByteArrayStream buffer = new PooledByteArrayStream(pool, len);
        byte[] tmp = null;
        int count = 0;
        int process = 0;
        try {
            if (is == null) {
                // A null stream is reported as an I/O failure, not as an empty body.
                throw new IOException("obtain nothing，something is wrong");
            }
            // The pool is still empty here, so this always allocates a fresh 1024-byte array.
            tmp = pool.getBuffer(1024);
            // The read runs before the done check, so a chunk read after cancellation is dropped
            // without being written or counted.
            while ((count = is.read(tmp)) != -1 && !ref.isDone()) {
                buffer.write(tmp, 0, count);
                process += count;
                if (!ref.isDone()) {
                    // The percentage is bytes read times 100 over len; for example, 512 of 2048
                    // bytes gives 25. A len of zero or less reports 100 on every chunk.
                    dispatchProgress(len <= 0 ? 100 : process * 100 / len);
                }
            }
            // A cancelled or collected task yields null and skips processBody entirely.
            if (ref.isDone()) {
                return null;
            }
            return processBody(request, headers, buffer.toByteArray());
        } catch (OutOfMemoryError error) {
            System.gc();
            throw new IOException("HTTP entity too large to be buffered in memory");
        } finally {
            // This runs on every path, including when tmp is still null because the stream was
            // null; returnBuffer ignores null.
            pool.returnBuffer(tmp);
            buffer.close();
        }
    }

    @Override
    public byte[] parseResponse(Request request, Header[] headers, InputStream is, int len, WeakTaskRef ref) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return readBody(request, headers, is, len, ref);
    }
}
