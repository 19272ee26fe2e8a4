/*
 * Contract for a component that performs a NetRequest and returns its HttpResponse, with cancel
 * and release operations.
 */
package com.fenvolin.net;

import com.fenvolin.net.request.NetRequest;

import org.apache.http.HttpResponse;

/**
 * http请求接口
 */
interface RequestExecutor {

	public HttpResponse execute(final NetRequest request);
	
	public void cancel();
	
	public void release();

}
