/*
 * Plain holder for the product data in a product message; openProduct reads url, productId and
 * productName.
 */
package com.fenvolin.lib.im.report;

import com.android.internal.util.Predicate;

/**
 * 商品消息内容结构
 */
public class ProductInfo {
    public String productName;
    public String productId;
    public String url;
    public String shopName;
    public String price;
    public String imageUrl;

    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
