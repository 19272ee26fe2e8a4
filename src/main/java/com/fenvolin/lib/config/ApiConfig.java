package com.fenvolin.lib.config;

import com.android.internal.util.Predicate;

/**
 * suidUrl is fixed at class load, and IdentityUtil.debug picks the internal or the public
 * endpoint.
 */
public final class ApiConfig{
	
	/**
	 * 根据编译环境设置
	 */
	public static final String suidUrl = IdentityUtil.debug ? "http://10.1.22.21:9021/tongji_api/system/suid.do"
			: "https://tjsdk.api.example/system/suid.do";

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
}
