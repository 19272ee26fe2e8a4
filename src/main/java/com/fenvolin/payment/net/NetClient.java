/*
 * Entry point for sending requests. Each send wraps the request and handler in a RequestTask and
 * passes it through a RequestQueue onto the IO or compute pool from ExecutorHolder. It returns a
 * RequestHandle that the caller can use to check on or cancel the task. createStack picks the HTTP
 * transport by platform level.
 */
package com.fenvolin.payment.net;

import android.os.Build;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.log.Logger2;
import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.payment.net.handler.BytesResponseHandler;
import com.fenvolin.payment.net.handler.ResponseHandler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 网络请求客户端
 *
 * <p/>
 * 主要功能：处理请求  
 */
public final class NetClient {

    private static Logger2 log = UiThreadPoster.getLogger();

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
    
    
    public static RequestHandle send(HttpRequest request, ResponseHandler handler){
    	// Pool type 0 is the IO pool.
    	return send(request, handler, 0);
    }
    
    
    public static RequestHandle send(HttpRequest request, ResponseHandler handler, int poolType){
    	return send(request, handler, executorFor(poolType));
    }
    
    public static RequestHandle send(HttpRequest request, ResponseHandler handler, Executor executor) {
    	if (request == null) {
            // A null request fails at once, while a null handler is replaced by a
            // BytesResponseHandler.
            throw new RuntimeException("reuqest is null");
        }
        if (handler == null) { 
        	handler = new BytesResponseHandler();
        }
        
        RequestTask task = new RequestTask(request,handler);
        
        // A new queue per call still finds duplicates, because RequestQueue keeps them in a static
        // task map, so a request repeated across calls is still matched.
        RequestQueue queue = new RequestQueue(executor);
        
        queue.addTask(task); 
        
        // The handle holds the task only weakly.
        return new RequestHandle(task); 
    }
    
    
    // 0: IO线程池，1: 计算线程池
    private static Executor executorFor(int poolType){	
    	ExecutorService executor;
        // Any value other than 1, such as 2 or -1, falls back to the IO pool.
        switch (poolType){
        case 0:
              executor = ExecutorHolder.ioExecutor;
              break;
              
        case 1:
              executor = ExecutorHolder.computeExecutor;
              break;
              
        default:
        	executor = ExecutorHolder.ioExecutor;
        	break;
        }
        return executor;
    }
    
    
    static  HttpStack createStack() {
        // HttpURLConnection is used from API level 9 on, and Apache HttpClient below it.
        return Build.VERSION.SDK_INT >= 9 ? new HttpUrlConnectionStack()
                : new HttpClientStack();
    }
}
