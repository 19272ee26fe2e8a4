/*
 * Helpers for reading and swapping the host part of a URL, using android.net.Uri for parsing and a
 * regular expression for replacement.
 */
package com.qualator.httpdns.util;

import android.net.Uri;

import com.android.internal.util.Predicate;

import java.util.regex.Pattern;

/**
 * url操作类
 * 
 */
public class UrlUtils {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	/**
	 * 从url中提取host
	 * @param url
	 * @return 如果传入null,返回空字符串""
	 */
	public static String extractHost(String url) {
		if (url == null) {
			return "";
		}

		String host = "";
		url = url.trim();
		String lowercaseUrl = url.toLowerCase();
		if (lowercaseUrl.startsWith("http://") || lowercaseUrl.startsWith("https://")) {
			host = Uri.parse(lowercaseUrl).getHost();
		} else {
			host = Uri.parse("http://" + url).getHost();
		}
		return host;
	}

	/**
	 * 替换域名
	 * @param url
	 * @param host
	 * @return
	 */
	public static String replaceHost(String url, String host, String newHost) {
		if (url == null) {
			throw new IllegalArgumentException("url can't be null");
		}
		if (host == null) {
			throw new IllegalArgumentException("host can't be null");
		}
		if (newHost == null) {
			throw new IllegalArgumentException("ip can't be null");
		}

		Pattern pattern = Pattern.compile(host);
		return pattern.matcher(url).replaceFirst(newHost);
	}
}
