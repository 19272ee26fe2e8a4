/*
 * Collects one page's products and its extra data; products starts empty and grows through addAll.
 */
package com.braravik.brand5.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One page of a product list: its products, whether more pages follow, the filter data the server
 * sends with a first page, type (a theme's list style) and the params the page was asked with.
 */
public class ProductPage {
	public List<Product> products = new ArrayList<Product>();
	public boolean hasMore;
	public FilterData filterData;
	public int type;
	public Map params;

	public void addAll(List<Product> more) {
		// A null list is ignored, so a page with no product array keeps the products it has.
		if (more != null) {
			products.addAll(more);
		}
	}
}
