/*
 * Turns a response body into a byte array. parseResponse hands the stream to readStream, which
 * copies it through a pooled read buffer into a PooledByteArrayStream and posts progress
 * percentages while reading. It then passes the collected bytes through filterBytes, the hook a
 * subclass overrides to transform them. The callbacks here are empty, so a subclass supplies any
 * behaviour it needs.
 */
package com.fenvolin.payment.net.handler;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.net.RequestHandle;
import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.net.excepiton.RequestError;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

/**
 * 把response全部转换成byte字节的处理器
 */
public class BytesResponseHandler extends ResponseHandler<byte[]>{
	protected static Logger2 logger = Logger2.getLogger("");
	/**
	 * Used as the maximum size of each per-call pool, so that pool keeps only buffers of at most
	 * 4096 bytes for reuse.
	 */
	protected static int bufferSize = 1024 * 4; //4KB

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void onSuccess(HttpRequest request, int statusCode, Header[] headers, byte responseBody[]) {
		
	}

	@Override
	public void onFailure(HttpRequest request, int statusCode, Header[] headers, byte responseBody[], Throwable error) {
		
	}

	@Override
	public void onError(RequestError error) {
	}
	
	@Override
	public byte[] parseResponse(HttpRequest request, Header[] headers, InputStream pureStream, int streamLength, RequestHandle handle) throws IOException{
		return readStream(request, headers, pureStream, streamLength, handle);
	}
	
	public byte[] filterBytes(HttpRequest request, Header[] headers, byte[] bytes){
		return bytes;
	}

	/** 
	 * 读取数据流
	 * @param request 	请求对象
	 * @param headers	返回的请求头
	 * @param pureStream	数据流
	 * @param streamLength	字节长度
	 * @param handle	请求控制器
	 * @return byte[] 读取后对应的字节数组
	 * @throws IOException
	 */
	public byte[] readStream(HttpRequest request, Header[] headers, InputStream pureStream, int streamLength, RequestHandle handle) throws IOException{
		byte[] bytes = null;
		// A new pool is made for each call, so buffers are shared only between the read buffer and
		// the output stream of this one read.
		ByteArrayPool pool = new ByteArrayPool(bufferSize);
		// The expected stream length sizes the first output buffer, which the stream raises to at
		// least 256 bytes.
		PooledByteArrayStream bos = new PooledByteArrayStream(pool, streamLength);
		byte[] buffer = null;
		
		try {
			if (pureStream != null) {
				buffer  = pool.takeBuffer(1024);
				int count = 0;
				int len = 0;
				// Reading stops at end of stream or once the handle reports done; because the done
				// check follows the read, one more chunk may be read before stopping.
				while (-1 != (len = pureStream.read(buffer)) && !handle.isDone()) {
					bos.write(buffer, 0, len);
					count += len;
					if(!handle.isDone()) {
						// Reading 512 of an expected 2048 bytes reports 25; an unknown length of
						// zero or less always reports 100.
						int streamPercent = streamLength > 0 ? count * 100 / streamLength : 100;
						postProgress(streamPercent);
					}
				}
			} else {
				// A missing stream becomes an IOException, and the finally block still runs.
				throw new IOException("obtain nothing，something is wrong");
			}

			// A handle that is already done yields null instead of partially read bytes.
			if(handle.isDone()) {
				return null;
			}

			// 对字节进行处理，如解密等
			bytes = filterBytes(request, headers, bos.toByteArray());
			
		} catch (OutOfMemoryError e) {
			// Running out of memory is turned into an IOException, so callers handle it like any
			// other read failure.
			System.gc();
			throw new IOException("HTTP entity too large to be buffered in memory");

		} finally {
			// Both the read buffer and the stream's current buffer go back to the pool; recycle
			// ignores the null read buffer left when the stream was missing.
			pool.recycle(buffer);
			bos.close();
		}
		
		return bytes;
	}
}
