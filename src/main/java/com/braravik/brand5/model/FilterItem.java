/*
 * Plain serializable holder; the strings start empty, count starts at 0 and selected starts false,
 * so a new item is off.
 */
package com.braravik.brand5.model;

import java.io.Serializable;

/**
 * One choice of the filter panel: id is what the list request sends, key the kind (FilterConstants
 * .ALL_KEY for "all"), label the text shown, count the goods it finds, selected whether it is on.
 */
public class FilterItem implements Serializable {
	public String id = "";
	public String key = "";
	public String label = "";
	public String imageUrl = "";
	public int count;
	public boolean selected;
}
