/*
 * Lets the product list read a page from either kind of reply: the products in this page and
 * whether another page can be asked for.
 */
package com.braravik.brand5.contract;

import com.braravik.brand5.bean.Product;

import java.util.List;

/**
 * A search or brand reply as the product list reads it: its page of products and whether more follow.
 */
public interface ProductListView {

    List<Product> getProductList();

    boolean hasMoreProducts();
}
