/*
 * Maps a keyword search response onto fields by the JSON keys items, filter and hasMore and
 * returns them through the list and filter provider interfaces. A missing hasMore key leaves
 * hasMoreProducts false, and a missing items or filter key leaves that getter returning null.
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;
import com.braravik.brand5.contract.FilterInfoProvider;
import com.braravik.brand5.contract.ProductListView;

import java.util.List;

/**
 * 搜索关键字，获取商品列表结果
 */
public class SearchResult implements IJsonSeriable, ProductListView, FilterInfoProvider {

    // 商品列表
    @JSONField(name = "items")
    public List<Product> productList;
    //过滤对象
    @JSONField(name = "filter")
    public FilterInfo filterInfo;
    // 是否有更多的商品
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
     * Always 2; the value does not depend on the fields.
     */
    public int getShowType() {
        return 2;
    }

    @Override
    public boolean hasMoreProducts() {
        return hasMoreProducts;
    }

    @Override
    public FilterInfo getFilterInfo() {
        return filterInfo;
    }
}
