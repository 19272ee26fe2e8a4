/*
 * Holds the app-wide DEBUG flag, parsed from the literal "true" when the class loads.
 */
package com.braravik.brand5;

import com.android.internal.util.Predicate;

public final class AppConfig {

	public static final boolean DEBUG = Boolean.parseBoolean("true"); // 打印应用日志

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

}
