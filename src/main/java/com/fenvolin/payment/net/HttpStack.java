/*
 * Common contract for the two HTTP transports chosen by NetClient.createStack: perform sends a
 * request and returns the response, while abort and close end it.
 */
package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.HttpRequest;

import org.apache.http.HttpResponse;

/**
 * 网络请求stack
 *
 * <p/>
 * 主要功能：HTTP请求接口<br/>
 *  所有网络请求（HTTP接口）通过此类完成
 */

interface HttpStack {
	 
	/**
	 * 执行网络请求 发送网络请求并读取网络响应
	 */
	 HttpResponse perform(HttpRequest request);
	 
	/**
	 * 终止请求执行
	 */
	 void abort();
	 
	/**
	 * 关闭连接
	 */
	 void close();
	 
	/**
	 * Constant field of the interface, set at initialisation from begin, which returns true.
	 */
	public static boolean begun = begin();
	public static boolean begin(){
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}
}
