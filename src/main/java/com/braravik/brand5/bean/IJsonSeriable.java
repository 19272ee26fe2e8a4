/*
 * Marker interface that the bean classes implement to flag them as JSON-serializable; it declares
 * no abstract methods.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

/** 
 * 用于标识可以进行JSON序列化/反序列化的JAVA类
 */
public interface IJsonSeriable {
	boolean begin$ = begin$();

	static boolean begin$() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}

		return true;
	}
}
