/*
 * Holds one search suggestion entry, with its count, name, score, type, split query and option
 * list, all stored as received with no conversion.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

import java.util.List;

public class SearchSuggestion implements IJsonSeriable {
	public static final String TYPE_NORMAL = "normal";// 一般提示
	public static final String TYPE_HISTORY = "history";// 历史记录

	public String count;
	public String name;
	public String score;

	public String type;

	public String querysplit;
	public List<String> options;

	 static {
		 if (Boolean.FALSE) System.out.println(Predicate.class);
	 }
}
