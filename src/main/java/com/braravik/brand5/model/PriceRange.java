/*
 * Both bounds stay as typed text and start empty; nothing here parses them.
 */
package com.braravik.brand5.model;

import java.io.Serializable;

/** The filter panel's price bounds as typed (empty: no bound). */
public class PriceRange implements Serializable {
	public String minPrice = "";
	public String maxPrice = "";
}
