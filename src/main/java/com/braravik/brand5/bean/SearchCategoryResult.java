/*
 * Maps a category search response from the JSON keys items, hasMore and filter onto fields via
 * fastjson. The ProductListView and FilterInfoProvider getters then return the stored references
 * unchanged, including null when a key was absent.
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;
import com.braravik.brand5.contract.FilterInfoProvider;
import com.braravik.brand5.contract.ProductListView;

import java.util.List;

/**
 * 搜索分类下的所有的商品结果封装
 */

public class SearchCategoryResult implements IJsonSeriable, ProductListView, FilterInfoProvider {

    // 商品列表
    @JSONField(name = "items")
    public List<Product> productList;

    // 是否有更多的商品
    @JSONField(name = "hasMore")
    public boolean hasMoreProducts;

    // 过滤项数据
    @JSONField(name = "filter")
    public FilterInfo filterInfo;

    static {
        if (Boolean.FALSE) System.out.println(Predicate.class);
    }

    @Override
    public List<Product> getProductList() {
        return productList;
    }

    /**
     * Fixed at 2, the same value the other search results in this package return.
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
