/*
 * Extends Shop with a public tags field that setTags writes and readers take directly.
 */
package com.braravik.brand5.model;

import com.braravik.brand5.bean.Shop;

/** The shop of a product detail: a bean.Shop (what ShopInfoView shows) with the product's tags. */
public class ShopInfo extends Shop {
	public String tags;

	public void setTags(String tags) {
		this.tags = tags;
	}
}
