/*
 * Plain holder; every field starts as an empty string, not null.
 */
package com.braravik.brand5.model;

/** One picture of the home page's ad strip and the jump query it opens ("type=..&id=.."). */
public class Advertise {
	public String id = "";
	public String title = "";
	public String imageUrl = "";
	public String url = "";
}
