package com.fenvolin.lib.im;

import com.android.internal.util.Predicate;

/**
 * 用户类型定义（买家/卖家）
 */
public enum IMConstants$LoginUserType {
	/**
	 * 买家
	 */
	USER_TYPE_BUYERS,
	
	/**
	 * 卖家
	 */
	USER_TYPE_SELLER;

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
}
