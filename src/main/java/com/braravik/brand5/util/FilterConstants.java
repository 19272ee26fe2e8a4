/*
 * Both constants hold the same value, so a test against either one matches the other.
 */
package com.braravik.brand5.util;

/** The key (FilterView) and id (list requests) of the filter panel's "all" item. */
public class FilterConstants {
	public static final String ALL_KEY = "all";
	public static final String ALL_PLATFORMS = "all";
}
