/*
 * Keeps the filter panel's state and flattens it into one text for the event log.
 */
package com.braravik.brand5.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filter panel's state: its items (the platforms a list is narrowed to), the price range and
 * radio, the sort choice a page keeps when new filter data arrives.
 */
public class FilterData implements Serializable {
	public List<FilterItem> items = new ArrayList<FilterItem>();
	public PriceRange priceRange = new PriceRange();
	public int radio;

	/** The selected items' labels and the price range, as "a,b,min-max", for the event log. */
	public String getFilterText() {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (FilterItem item : items) {
				// Only selected items are written, each followed by a comma; selecting A and B
				// with range 10 to 50 gives "A,B,10-50".
				if (item.selected) {
					sb.append(item.label).append(',');
				}
			}
		}
		if (priceRange != null) {
			// The dash is written even for empty bounds, so no selection and no prices gives "-".
			sb.append(priceRange.minPrice).append('-').append(priceRange.maxPrice);
		}
		return sb.toString();
	}
}
