/*
 * Default handler that reads the whole response body into a byte array and returns it unchanged;
 * its callbacks are empty hooks for subclasses. parseResponse reads through a pooled buffer,
 * reports percentage progress and stops early once the cancel signal is set. It records the
 * response length and processing time on the request, and it raises a monitor event when the
 * declared length is over 500000 bytes. Finally it hands the bytes to processBody, which
 * subclasses can override to transform them.
 */
package com.fenvolin.net.response;

import android.os.SystemClock;

import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.monitor.MonitorFacade;
import com.fenvolin.net.CancelSignal;
import com.fenvolin.net.excepiton.RequestError;
import com.fenvolin.net.request.NetRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 默认字节响应数据的处理器。可继承实现自定义返回数据的处理逻辑
 *
 */
public class ByteArrayResponseHandler extends ResponseHandler<byte[]> {

    protected static Logger2 log = Logger2.getLogger("kdnet");
    protected static int bufferSize = 4096;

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
    public void onProgressUpdate(int progress) {
        
    }
	
	@Override
    public void onSuccess(NetRequest request, int statusCode,
            Header[] headers, byte[] responseBody) {
        
    }

    @Override
    public void onFailure(NetRequest request, int statusCode,
            Header[] headers, byte[] responseBody, Throwable e) {
    }
    
    @Override
    public void onRequestError(RequestError error) {
        
    }

	/**
	 * Override point: it receives the full body and returns what parseResponse yields; the default
	 * passes the bytes through.
	 */
	public byte[] processBody(NetRequest request, Header[] headers, byte[] responseBody) {
		return responseBody;
	}
	
	@Override
    public byte[] parseResponse(NetRequest request, Header[] headers, InputStream in,
            int contentLength, CancelSignal cancelSignal) throws IOException {
        return readBytes(request, headers, in, contentLength, cancelSignal);
    }
	
	public byte[] readBytes(NetRequest request, Header[] headers, InputStream in,
            int contentLength, CancelSignal cancelSignal) throws IOException {
        // A fresh pool for each read, capped at bufferSize bytes, lends out the 1024-byte read
        // buffer and takes it back in the finally block.
        ByteArrayPool pool = new ByteArrayPool(bufferSize);
        BufferPoolOutputStream buffer = new BufferPoolOutputStream(pool, contentLength);
        byte[] b = null;
        byte[] content = null;
        int total = 0;
        try {
            // 返回数据为空
            if (in == null) {
                throw new IOException("obtain nothing，something is wrong");
            }
            b = pool.getBuf(1024);
            int n = 0;
            // The loop also ends when cancellation is seen after a read; the check below then
            // returns null instead of a partial body.
            while (((n = in.read(b)) != -1) && !cancelSignal.isCancelled()) {
                buffer.write(b, 0, n);
                total += n;
                if(!cancelSignal.isCancelled()){
                    // 进度更新
                    int progress = (contentLength <= 0 ? 100 : total * 100 / contentLength);
                    onProgress(progress);
                }
            }
            if(cancelSignal.isCancelled()){
                return null;
            }
            content= buffer.toByteArray();
            if(content != null){
                request.addStat("response_length",""+content.length);
                if(contentLength > 500000){
                    Map<String,String> stats = new HashMap<String, String>();
                    stats.put("url",request.getUrl()+"-[size:"+contentLength+"]");
                    MonitorFacade.recordEvent("response_tooLarge",stats,true);
                }
            }
            // 处理返回body数据（交给子类处理）
            long ltime = SystemClock.uptimeMillis();
            // The timing covers only processBody, not the network read above it.
            byte[] result = processBody(request, headers, content);
            request.addStat("dealwith_time", "" + (SystemClock.uptimeMillis() - ltime));
            return result;
        } catch (OutOfMemoryError e) {
            // Running out of memory while buffering is turned into an IOException, so callers
            // handle it as a failed read.
            System.gc();
            throw new IOException("HTTP entity too large to be buffered in memory");
        } finally {
            // Runs on every exit, including cancellation; b is still null if the stream was null,
            // and returnBuf ignores null.
            pool.returnBuf(b);
            buffer.close();
        }
    }

}
