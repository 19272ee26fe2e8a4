/*
 * Wraps a brand search's product page, which fastjson maps from the JSON keys items and hasMore,
 * and exposes it through the ProductListView getters.
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;
import com.braravik.brand5.contract.ProductListView;

import java.util.List;

public class SearchBrandResult implements IJsonSeriable, ProductListView {
    @JSONField(name = "items")
    public List<Product> productList;

    @JSONField(name = "hasMore")
    public boolean hasMoreProducts;

    static {
        if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    @Override
    public List<Product> getProductList() {
        return productList;
    }

    /**
     * Always returns 2, independent of the list contents.
     */
    public int getShowType() {
        return 2;
    }

    @Override
    public boolean hasMoreProducts() {
        return hasMoreProducts;
    }
}
