/*
 * Pairs a context key with the sequence number that RequestQueue gives to requests from that
 * context.
 */
package com.fenvolin.payment.net;

import com.android.internal.util.Predicate;

/**
 * 主要功能：Context标志及其序号
 * 用处：顺序Queue 标志
 */


class RequestContext { 
	public String contextKey; 
	public int sequence = 0;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
