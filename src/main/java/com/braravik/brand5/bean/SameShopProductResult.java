/*
 * Holds one page of same-shop product items plus a text flag that says whether more pages exist.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

import java.util.ArrayList;

public class SameShopProductResult implements IJsonSeriable {
	public ArrayList<SameShopProductItem> items;
	 public String hasmore;
	 
	 static {
		 if (Boolean.FALSE) System.out.println(Predicate.class);
	 }
}
