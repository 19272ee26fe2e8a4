/*
 * Holds a shop search page: the shop list, a total count kept as text, and a more-pages flag also
 * kept as text.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

import java.util.ArrayList;

public class SearchShopResult implements IJsonSeriable {
	public ArrayList<Shop> shops;
	public String shopAmounts;
	public String hasMore;

	 static {
		 if (Boolean.FALSE) System.out.println(Predicate.class);
	 }
}
