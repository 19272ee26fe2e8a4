/*
 * Joins strings with the separator placed after every item, including the last: join(",", [a, b])
 * returns "a,b," and an empty list returns "".
 */
package com.qualator.httpdns.util;

import com.android.internal.util.Predicate;

import java.util.List;

/**
 * 拼接字符串工具
 * 
 */
public class Strings {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	public static String join(String separator, List<String> items) {
		StringBuilder sb = new StringBuilder();
		for (String item : items) {
			sb.append(item).append(separator);
		}
		return sb.toString();
	}
}
