/*
 * The contract for objects that inspect a response and may turn it into a new request to send
 * next. They return null when they do not apply, and getPriority gives each parser's rank.
 */
package com.fenvolin.payment.net.handler;

import com.android.internal.util.Predicate;
import com.fenvolin.payment.net.HttpRequest;

import org.apache.http.HttpResponse;

public interface ResponseParser {
	
	static boolean initialized = initialize();
	
	/**
	 * 判断响应头是否能由此解析器处理，能处理则返回一个新的{@link HttpRequest}，否则返回null;
	 * request is the one that got response.
	 */
	public HttpRequest parse(HttpRequest request, HttpResponse response);
	
	/** 解析器器的优先级 */
	public int getPriority();
	
	static boolean initialize() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
		return true;
	}
	
}
