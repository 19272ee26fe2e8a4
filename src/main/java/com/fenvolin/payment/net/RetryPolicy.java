/*
 * Contract for retrying failed requests: retry receives the request and its error, and
 * onRequestStart takes the request as it starts. DefaultRetryPolicy returns normally when another
 * attempt is allowed and throws the error when it is not.
 */
package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.net.excepiton.RequestError;

/**
 * 网络请求重试策略
 * 超时、链接无法到达等异常情况 只需要实现此接口，并指定到需要重试的请求上
 * <p/>
 * 主要功能：支持网络请求重试
 *
 * 
 */
 
public interface RetryPolicy {
	
	/**
	 * 请求发生异常.
	 */
    void retry(HttpRequest request,RequestError error);

    /**
     * 请求开始
     */
    void onRequestStart(HttpRequest request);
    
    
    /**
     * Constant field set at initialisation from begin, which returns true.
     */
    public static boolean begun = begin();
	public static boolean begin(){
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}
}
