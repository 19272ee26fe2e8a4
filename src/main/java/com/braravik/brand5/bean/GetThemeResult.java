/*
 * Acts as the JSON result for a theme page and also implements ThemePageData, so callers can read
 * products, show type, the more-items flag, alert seconds and server time through that interface.
 * Each getter returns its parsed field directly; themeEndTime, the name and the share fields have
 * no getter here.
 */
package com.braravik.brand5.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.internal.util.Predicate;
import com.braravik.brand5.ui.presenter.ThemePageData;

import java.util.ArrayList;
import java.util.List;

public class GetThemeResult implements IJsonSeriable, ThemePageData {
    public boolean hasmoreItems;
    /**
     * Stays 2 when the JSON carries no showType.
     */
    public int showType = 2;
    public int preAlertSeconds;
    public long currentServerTimeStamp;
    public long themeEndTime;
    /**
     * Filled from the JSON key items and returned by getProductList.
     */
    @JSONField(name = "items")
    public ArrayList<Product> productList;

    public String name;
    public String shareUrl;
    public String shareTitle;
    public String shareImg;
    public String shareContent;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public List<Product> getProductList() {
        return productList;
    }

    @Override
    public int getShowType() {
        return showType;
    }

    @Override
    public boolean hasMoreProducts() {
        return hasmoreItems;
    }

    @Override
    public int getPreAlertSeconds() {
        return preAlertSeconds;
    }

    @Override
    public long getCurrentServerTimestamp() {
        return currentServerTimeStamp;
    }
}
