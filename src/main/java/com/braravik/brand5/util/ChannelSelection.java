/*
 * Keeps the home page's channel and gender in static fields, and the sort order in PrefUtils under
 * "sort_order". The channel is made lazily from defaultCategory. Setting null or calling reset
 * puts a fresh default in its place.
 */
package com.braravik.brand5.util;

import com.braravik.brand5.model.Category;

/**
 * The home page's current channel (a Category of the menu; "全部" when none is chosen), the list's
 * sort order (kept across runs) and the channel's gender (1: the men's look).
 */
public class ChannelSelection {

	private static Category current;
	private static int gender = 0;

	/** The category a start without a choice shows: every product. */
	public static Category defaultCategory() {
		Category c = new Category();
		c.id = "0";
		c.name = "全部";
		c.type = "CATEGORY";
		return c;
	}

	public static Category getCurrentCategory() {
		// The first read before any set builds the default.
		if (current == null) {
			current = defaultCategory();
		}
		return current;
	}

	/** null selects the default category. */
	public static void setCurrentCategory(Category category) {
		current = category != null ? category : defaultCategory();
	}

	/** Back to the default category. */
	public static void reset() {
		current = defaultCategory();
	}

	public static int getGender() {
		return gender;
	}


	/** The app's channel, as the search page's @id@ shows it. */
	public static String getChannelName() {
		return ActivityUtil.getChannelCode();
	}

	public static int getSortType() {
		// 0 when no order has been saved.
		return PrefUtils.getInt("sort_order", 0);
	}

	public static void saveSortOrder(int sortOrder) {
		PrefUtils.putInt("sort_order", sortOrder);
	}
}
