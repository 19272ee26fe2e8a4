/*
 * Plain serializable holder; the string fields start empty and iconRes starts at 0 until the page
 * sets an icon.
 */
package com.braravik.brand5.model;

import java.io.Serializable;

/**
 * A channel of the home page's menu: a category (type "CATEGORY", the default) or a HOT_CHANNEL
 * (flag "0": themes; id "-1000": brands). passBackType "1" lists its goods through the pass-back
 * call. iconRes is the menu icon the page sets.
 */
public class Category implements Serializable {
	public String id = "";
	public String name = "";
	public String type = "";
	public String flag = "";
	public String passBackType = "";
	public String extra = "";
	public int iconRes;
}
