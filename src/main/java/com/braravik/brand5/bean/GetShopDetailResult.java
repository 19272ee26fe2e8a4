/*
 * Serves as the JSON result for shop details: shop fields, share texts, service and tag lists, and
 * a page of products with a hasMore flag. It has no Parcel support and only holds parsed values.
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.List;

public class GetShopDetailResult implements IJsonSeriable {
    /**
     * Filled from the JSON key items rather than the field name.
     */
    @JSONField(name = "items")
    public ArrayList<Product> productList;
    public String favoriteAmount;
    public String notice;
    public boolean hasMore;
    public String productAmount;
    public Shop shopInfo;
    public String shareImg;
    public String shareTitle;
    public String shareWXFriendGroupTitle;
    public String shareWBTitle;
    public String shareDesc;
    public String shareUrl;
    public ShareInfo shareInfo;
    public String imUserID;
    public String shopId;
    public String shopName;
    public String platformLogo;
    public String platformSmallLogo;
    public String shopAppId;
    public String rate;
    public String shopType;
    public String shopLoc;
    public String shopLogo;
    public String shopPlatform;
    public String shopGrade;
    /**
     * shopServices and wdServices share the ShopService type but are filled from separate JSON
     * keys.
     */
    public List<ShopService> shopServices;
    public List<JalnelixShopTags> shopTags;
    public List<ShopService> wdServices;
    public String favor;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
